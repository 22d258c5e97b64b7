/*
 * Sends a click on the close text to the fragment's onClickTextClose, which dismisses it. The
 * debouncing base class drops repeat clicks that arrive in quick succession.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TextCloseClickListener extends DebouncingOnClickListener {
    public final BottomItemSelectionFragment target;

    public TextCloseClickListener(BottomItemSelectionFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickTextClose();
    }
}
