/*
 * Feeds ViewPager events back into the adapter: the pixel offset of any in-progress scroll goes to
 * lastPosition and the selected page goes to bannerPage, both of which ViewPagerAutoScrollTask
 * reads.
 */
package com.jalrolix.tv360.ui.film;

import androidx.viewpager.widget.ViewPager;

public final class AdapterPageChangeListener implements ViewPager.OnPageChangeListener {
  public final HomeBoxFilmAdapter adapter;

  public AdapterPageChangeListener(HomeBoxFilmAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffSet, int positionOffSetPixels) {
    // The offset is zero only while the pager rests on a page, so the auto-scroll task skips a
    // step when this is non-zero.
    this.adapter.lastPosition = positionOffSetPixels;
  }

  @Override
  public final void onPageSelected(int position) {
    this.adapter.bannerPage = position;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {}
}
