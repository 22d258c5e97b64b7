/*
 * Accepts any action code from an info dialog and does nothing with it.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.ui.dialog.InfoDialog;

public final class AlticastTopPlayerFragmentBase$InfoDialogSilentListener implements InfoDialog.OnActionListener {
    @Override
    public final void onAction(final int n) {
    }
}
