/*
 * Scroll listener the adapter adds to its host RecyclerView; onScrolled only defers to the base
 * class and adds no behavior.
 */
package com.jalrolix.tv360.ui.collection.video;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryVideoAdapter$ScrollListener extends RecyclerView.OnScrollListener {
   @Override
   public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
