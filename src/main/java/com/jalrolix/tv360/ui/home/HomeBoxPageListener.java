/*
 * Copies banner pager state into two adapter fields that ViewPagerAutoSlide reads: the pixel
 * offset of the current scroll and the index of the selected page.
 */
package com.jalrolix.tv360.ui.home;

import androidx.viewpager.widget.ViewPager;

/* Page changing callback for the banner view pager */
public final class HomeBoxPageListener implements ViewPager.OnPageChangeListener {
    public final HomeBoxAdapter adapter;

    public HomeBoxPageListener(HomeBoxAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the pixel offset, not the page position. ViewPagerAutoSlide advances only when
        // this value is 0, meaning no page is partly scrolled.
        this.adapter.lastPosition = positionOffsetPixels;
    }

    @Override
    public final void onPageSelected(int position) {
        this.adapter.bannerIndex = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
