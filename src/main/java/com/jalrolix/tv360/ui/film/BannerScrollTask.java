/*
 * Advances a DiscreteScrollView banner one item forward, then re-posts itself on the adapter's
 * bannerHandler after bannerIntervalMs. The re-post happens only inside the guarded branch, so the
 * loop stops on the first run that finds one box or fewer, or a missing or empty banner adapter.
 */
package com.jalrolix.tv360.ui.film;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

public final class BannerScrollTask implements Runnable {
  public final HomeBoxFilmAdapter adapter;
  public final List boxes;
  public final HomeBoxFilmAdapter.ViewHolder holder;

  public BannerScrollTask(HomeBoxFilmAdapter adapter, List boxes, HomeBoxFilmAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.boxes = boxes;
    this.holder = holder;
  }

  @Override
  public final void run() {
    if (this.boxes.size() > 1 && holder.rcvBanner.getAdapter() != null && holder.rcvBanner.getAdapter().getItemCount() > 0) {
      DiscreteScrollView rcvBanner = holder.rcvBanner;
      rcvBanner.smoothScrollToPosition(rcvBanner.getCurrentItem() + 1);
      adapter.bannerHandler.postDelayed((Runnable)this, adapter.bannerIntervalMs);
    }

  }
}
