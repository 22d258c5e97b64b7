/*
 * Scroll listener that only passes onScrolled on to the base class; the adapter adds it to each
 * RecyclerView it is attached to.
 */
package com.jalrolix.tv360.ui.collection.film;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
