/*
 * Routes a debounced tap on the trailer view to the fragment's doWatchTrailer. The view binding
 * creates it and keeps it until unbind.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WatchTrailerClickListener extends DebouncingOnClickListener {
    public final AlticastBottomPlayerFragmentFilm fragment;

    public WatchTrailerClickListener(AlticastBottomPlayerFragmentFilm fragment) {
        this.fragment = fragment;
    }

    /**
     * Called by the debouncing base class in place of onClick, only for a tap that is not
     * swallowed as a quick repeat.
     */
    @Override
    public final void doClick(View view) {
        this.fragment.doWatchTrailer();
    }
}
