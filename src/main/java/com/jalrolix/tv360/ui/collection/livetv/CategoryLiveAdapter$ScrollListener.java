/*
 * Scroll listener the adapter adds to its host list; onScrolled only passes each event on to the
 * base class.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryLiveAdapter$ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
