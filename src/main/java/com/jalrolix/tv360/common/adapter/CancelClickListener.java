/*
 * Sends a close-icon click to the fragment's onClickCancel, which dismisses it. The debouncing
 * base class drops repeat clicks that arrive in quick succession.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final BottomItemSelectionFragment target;

    public CancelClickListener(BottomItemSelectionFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickCancel();
    }
}
