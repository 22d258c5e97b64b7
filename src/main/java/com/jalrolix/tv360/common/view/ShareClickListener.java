/*
 * Debounced click listener that passes a tap on to the header view's onShareClick. The
 * DebouncingOnClickListener base ignores repeat taps that arrive right after a handled one.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
    public final BottomPlayerHeaderView target;

    public ShareClickListener(BottomPlayerHeaderView bottomPlayerHeaderView) {
        this.target = bottomPlayerHeaderView;
    }

    @Override
    public final void doClick(View view) {
        this.target.onShareClick();
    }
}
