/*
 * Gives InfoDialog a listener that ignores every action it reports.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import com.jalrolix.tv360.ui.dialog.InfoDialog;

public final class InfoDialogCallback implements InfoDialog.OnActionListener {
    @Override
    public final void onAction(int action) {
    }
}
