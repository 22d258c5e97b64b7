/*
 * Scroll listener that the adapter attaches to its host RecyclerView; onScrolled only passes the
 * call to the base class and adds nothing.
 */
package com.jalrolix.tv360.ui.film;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeBoxFilmAdapter$ScrollListener extends RecyclerView.OnScrollListener {
   public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
