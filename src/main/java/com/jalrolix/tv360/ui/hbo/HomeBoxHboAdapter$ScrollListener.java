/*
 * Scroll listener that HomeBoxHboAdapter adds to its host RecyclerView on attach and removes on
 * detach; onScrolled only forwards to the base class.
 */
package com.jalrolix.tv360.ui.hbo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeBoxHboAdapter$ScrollListener extends RecyclerView.OnScrollListener {

  @Override
  public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
