package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click, so repeat taps arriving before the debounce resets do not call onDeleteAllPhone
 * again.
 */
public final class DeleteClickListener extends DebouncingOnClickListener {
    public final MappingAccountDialog dialog;

    public DeleteClickListener(MappingAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View p0) {
        dialog.onDeleteAllPhone();
    }
}
