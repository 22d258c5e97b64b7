/*
 * Scroll listener whose onScrolled only passes the event on to the base class, adding nothing of
 * its own.
 */
package com.seltevo.tv360.ui.watch_late;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class WatchLateScrollListener extends RecyclerView.OnScrollListener {
  @Override
  public final void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
    super.onScrolled(recyclerView, i, i2);
  }
}
