package com.seltevo.tv360.ui.miniplay;

import com.seltevo.tv360.ui.dialog.InfoDialog;

/**
 * Result listener for an InfoDialog that ignores whichever option the user picks.
 */
public final class AlticastTopPlayerFragmentBase$InfoDialogCallback
      implements InfoDialog.ResultListener {
    @Override
    public final void onResult(int choose) {
        // Nothing to do with the dialog result.
    }
}
