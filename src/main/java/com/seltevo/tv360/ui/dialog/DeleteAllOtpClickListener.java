/*
 * Forwards each click that gets through the debouncing base class to onDeleteAllOtp on the
 * PackageBuyPartDialog given at construction.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteAllOtpClickListener extends DebouncingOnClickListener {
    public final PackageBuyPartDialog dialog;

    public DeleteAllOtpClickListener(PackageBuyPartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        dialog.onDeleteAllOtp();
    }
}
