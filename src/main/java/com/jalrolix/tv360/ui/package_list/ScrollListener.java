/*
 * PackageAdapter attaches this listener to its list; onScrolled only calls the base
 * implementation.
 */
package com.jalrolix.tv360.ui.package_list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
