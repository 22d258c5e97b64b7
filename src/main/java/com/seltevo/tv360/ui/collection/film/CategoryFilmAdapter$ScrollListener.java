/*
 * Scroll listener that the film adapter adds to its RecyclerView and removes on detach; onScrolled
 * only defers to the base class.
 */
package com.seltevo.tv360.ui.collection.film;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryFilmAdapter$ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
