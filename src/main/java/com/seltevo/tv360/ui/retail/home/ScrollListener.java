/*
 * Scroll listener that HomeBoxRetailAdapter registers on attach; onScrolled only calls the base
 * class, so scrolling is unchanged.
 */
package com.seltevo.tv360.ui.retail.home;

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
