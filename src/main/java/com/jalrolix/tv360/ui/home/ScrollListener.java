/*
 * A scroll listener that HomeBoxAdapter attaches to its RecyclerView. onScrolled only delegates to
 * the base class, so it adds no behaviour.
 */
package com.jalrolix.tv360.ui.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
        }
    }
