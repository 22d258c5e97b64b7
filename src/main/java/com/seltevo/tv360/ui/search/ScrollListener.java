package com.seltevo.tv360.ui.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener class for the SearchAdapter
 *
 * @see SearchAdapter
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * It only forwards to the base class, so scrolling adds no behaviour here.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

}
