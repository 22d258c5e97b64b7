/*
 * Forwards clicks on the trailer view to the held fragment's doWatchTrailer; Butter Knife's
 * debouncing base drops rapid repeat clicks, and the listener keeps the fragment reachable until
 * it is detached.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlticastBottomPlayerFragmentFilm_ViewBinding$WatchTrailerClickListener extends DebouncingOnClickListener {
    public final AlticastBottomPlayerFragmentFilm fragment;

    public AlticastBottomPlayerFragmentFilm_ViewBinding$WatchTrailerClickListener(AlticastBottomPlayerFragmentFilm fragment) {
        super();
        this.fragment = fragment;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.fragment.doWatchTrailer();
    }
}
