/*
 * A scroll listener that adds nothing to RecyclerView's default handling, since onScrolled only
 * forwards to its superclass.
 */
package com.jalrolix.tv360.ui.history;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BoxScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
