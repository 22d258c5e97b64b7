/*
 * A scroll listener that the live adapter attaches to its host list; onScrolled only defers to the
 * base class.
 */
package com.jalrolix.tv360.ui.livetv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeBoxLiveAdapter$ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
