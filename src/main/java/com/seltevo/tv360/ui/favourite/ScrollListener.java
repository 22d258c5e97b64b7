/*
 * A RecyclerView scroll listener whose onScrolled only calls the base method;
 * HomeBoxFavouriteAdapter shares one instance across its attached lists.
 */
package com.seltevo.tv360.ui.favourite;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NonNull RecyclerView recyclerView, int i2, int i3) {
        super.onScrolled(recyclerView, i2, i3);
    }
}
