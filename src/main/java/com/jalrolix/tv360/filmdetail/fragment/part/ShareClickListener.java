/*
 * Debounced click handler that forwards share-icon clicks to the fragment's onShareClick.
 */
package com.jalrolix.tv360.filmdetail.fragment.part;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
    public final FilmPartsFragment fragment;

    public ShareClickListener(FilmPartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onShareClick();
    }
}
