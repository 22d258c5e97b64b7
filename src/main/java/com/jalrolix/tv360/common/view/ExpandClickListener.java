/*
 * Debounced click listener that forwards a tap to the header view's onClickExpand.
 * DebouncingOnClickListener drops extra taps that come right after one it has handled.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExpandClickListener extends DebouncingOnClickListener {
    public final BottomPlayerHeaderView target;

    public ExpandClickListener(BottomPlayerHeaderView bottomPlayerHeaderView) {
        this.target = bottomPlayerHeaderView;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClickExpand();
    }
}
