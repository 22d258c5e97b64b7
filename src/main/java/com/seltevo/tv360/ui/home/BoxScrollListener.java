/*
 * RecyclerView scroll listener whose onScrolled only forwards each event to the base class, adding
 * nothing.
 */
package com.seltevo.tv360.ui.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class BoxScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
