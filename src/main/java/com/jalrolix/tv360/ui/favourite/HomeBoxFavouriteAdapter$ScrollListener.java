/*
 * A scroll listener that the favourites adapter attaches to its host RecyclerView; its onScrolled
 * only defers to the base class.
 */
package com.jalrolix.tv360.ui.favourite;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeBoxFavouriteAdapter$ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
