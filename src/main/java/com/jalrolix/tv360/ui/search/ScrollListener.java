/*
 * Scroll listener that SearchAdapter adds to its RecyclerView; onScrolled only forwards to the
 * base class and adds no behaviour of its own.
 */
package com.jalrolix.tv360.ui.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
