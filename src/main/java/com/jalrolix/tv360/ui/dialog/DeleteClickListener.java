/*
 * Passes clicks on the delete view to the dialog's onDeleteAllPhone; the butterknife base class
 * debounces, dropping taps that follow too quickly.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
    private final MappingAccountDialog dialog;

    public DeleteClickListener(MappingAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        dialog.onDeleteAllPhone();
    }
}
