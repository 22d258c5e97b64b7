package com.jalrolix.tv360.ui.hbo;

import androidx.viewpager.widget.ViewPager;

/**
 * Feeds BannerLoopTask. A non-zero scroll offset marks a drag in progress, and selection keeps
 * currentPosition in step with manual swipes.
 */
public final class OnBannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeBoxHboAdapter adapter;

    public OnBannerPageChangeListener(HomeBoxHboAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        adapter.bannerPosition = positionOffsetPixels;
    }

    @Override
    public final void onPageSelected(int position) {
        adapter.currentPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
