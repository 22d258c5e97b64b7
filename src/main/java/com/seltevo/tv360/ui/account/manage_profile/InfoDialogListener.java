/*
 * Dialog result listener that ignores every result code.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import com.seltevo.tv360.ui.dialog.InfoDialog;

public final class InfoDialogListener implements InfoDialog.ResultListener {
    @Override
    public final void onResult(final int n) {
    }
}
