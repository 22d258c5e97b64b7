/*
 * Auto-advances the banner ViewPager. Each run moves bannerPage forward, wrapping it to 0 when it
 * equals the box count, and animates to that page, unless the last scroll offset was non-zero. It
 * always re-posts itself on bannerHandler after bannerIntervalMs.
 */
package com.jalrolix.tv360.ui.film;

import java.util.List;

public final class ViewPagerAutoScrollTask implements Runnable {
  public final HomeBoxFilmAdapter adapter;
  public final List boxes;
  public final HomeBoxFilmAdapter.ViewHolder holder;

  public ViewPagerAutoScrollTask(HomeBoxFilmAdapter adapter, List boxes, HomeBoxFilmAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.boxes = boxes;
    this.holder = holder;
  }

  @Override
  public final void run() {
    // Advance only while the pager is not being dragged
    if (this.adapter.lastPosition == 0) {
      if (this.boxes.size() == this.adapter.bannerPage) {
        this.adapter.bannerPage = 0;
      } else {
        this.adapter.bannerPage++;
      }
      this.holder.viewPager.setCurrentItem(this.adapter.bannerPage, true);
    }
    // This is re-posted even when the step was skipped, so the loop runs until its callbacks are
    // removed from bannerHandler.
    this.adapter.bannerHandler.postDelayed((Runnable)this, this.adapter.bannerIntervalMs);
  }
}
