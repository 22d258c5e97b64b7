package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.ui.dialog.InfoDialog;

/**
 * Every dialog action is ignored whatever its code; this only supplies a listener.
 */
public final class AlticastTopPlayerFragmentBase$InfoDialogIgnoreListener implements InfoDialog.OnActionListener {
    @Override
    public final void onAction(final int action) {
    }
}
