/*
 * Result listener for the profile error dialog that ignores which button was chosen.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import com.seltevo.tv360.ui.dialog.InfoDialog;

public final class ProfileDialogListener implements InfoDialog.ResultListener {
    @Override
    public final void onResult(int which) {}
}
