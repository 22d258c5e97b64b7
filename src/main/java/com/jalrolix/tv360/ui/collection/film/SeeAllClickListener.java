/*
 * Passes its box to the adapter host's openBox when the see-all view is clicked.
 */
package com.jalrolix.tv360.ui.collection.film;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Event click on See All button
 */
public final class SeeAllClickListener implements View.OnClickListener {
    public final Box box;
    public final CategoryFilmAdapter adapter;

    public SeeAllClickListener(CategoryFilmAdapter adapter, Box box) {
        this.adapter = adapter;
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        // host is read at click time and may be null, in which case the click does nothing; a
        // non-null host must be a HomeBoxActivity.
        if (adapter.host != null) {
            ((HomeBoxActivity)adapter.host).openBox(this.box);
        }
    }
}
