/*
 * Scroll listener whose onScrolled only calls the base class, so attaching it changes no scrolling
 * behaviour.
 */
package com.seltevo.tv360.ui.list_video;

import androidx.recyclerview.widget.RecyclerView;

public final class ListVideoAdapter$ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
