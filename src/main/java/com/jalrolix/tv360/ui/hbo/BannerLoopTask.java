package com.jalrolix.tv360.ui.hbo;

import java.util.List;

/**
 * Steps viewPager every bannerInterval. A step is skipped while a swipe is in progress, but the
 * task always reschedules itself.
 */
public final class BannerLoopTask implements Runnable {
    public final HomeBoxHboAdapter adapter;
    public final List bannerList;
    public final HomeBoxHboAdapter.ViewHolder holder;

    public BannerLoopTask(HomeBoxHboAdapter adapter, List bannerList, HomeBoxHboAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bannerList = bannerList;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (adapter.bannerPosition == 0) { // nếu ko scroll
            // currentPosition returns to 0 once it equals bannerList.size(). With 3 banners it goes 1,
            // 2, 3, then 0.
            if (bannerList.size() == adapter.currentPosition) {
                adapter.currentPosition = 0;
            } else {
                adapter.currentPosition++;
            }
            holder.viewPager.setCurrentItem(adapter.currentPosition, true);
        }
        adapter.bannerHandler.postDelayed(this, adapter.bannerInterval);
    }
}
