/*
 * Debounced click handler that forwards header clicks to the fragment's onClickExpand to toggle
 * the detail sections.
 */
package com.jalrolix.tv360.filmdetail.fragment.part;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExpandClickListener extends DebouncingOnClickListener {
    public final FilmPartsFragment fragment;

    public ExpandClickListener(FilmPartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickExpand();
    }
}
