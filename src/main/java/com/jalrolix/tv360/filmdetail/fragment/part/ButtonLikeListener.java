/*
 * Debounced click handler that forwards clicks on the like view to the fragment's
 * buttonLikeClicked.
 */
package com.jalrolix.tv360.filmdetail.fragment.part;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ButtonLikeListener extends DebouncingOnClickListener {
    public final FilmPartsFragment fragment;

    public ButtonLikeListener(FilmPartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.buttonLikeClicked();
    }
}
