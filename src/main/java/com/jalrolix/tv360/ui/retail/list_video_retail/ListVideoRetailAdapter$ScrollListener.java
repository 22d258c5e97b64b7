package com.jalrolix.tv360.ui.retail.list_video_retail;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener attached by the adapter; it only forwards to the default behavior.
 */
public final class ListVideoRetailAdapter$ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // No paging or up-button handling here, unlike the fragment's listeners.
        super.onScrolled(recyclerView, dx, dy);

    }
}
