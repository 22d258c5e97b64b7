/*
 * A RecyclerView scroll listener whose onScrolled only calls the base class, so attaching it
 * changes no scrolling behavior.
 */
package com.jalrolix.tv360.ui.video;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener
{
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
