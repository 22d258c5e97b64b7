/*
 * Mirrors a ViewPager's paging into a HomeBoxVideoAdapter: the pixel offset of the latest scroll
 * goes to slideCount and the selected page goes to currentBanner, which ViewPagerAutoScrollTask
 * reads to decide whether and where to advance.
 */
package com.jalrolix.tv360.ui.video;

import androidx.viewpager.widget.ViewPager;

public final class AdapterPageChangeListener implements ViewPager.OnPageChangeListener {

    public final HomeBoxVideoAdapter adapter;

    public AdapterPageChangeListener(HomeBoxVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        adapter.slideCount = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        adapter.currentBanner = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
