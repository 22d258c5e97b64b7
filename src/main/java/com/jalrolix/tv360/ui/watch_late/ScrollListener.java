/*
 * Scroll listener that the adapter attaches to its RecyclerView. onScrolled only forwards to the
 * base class, so scrolling triggers no extra work.
 */
package com.jalrolix.tv360.ui.watch_late;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
