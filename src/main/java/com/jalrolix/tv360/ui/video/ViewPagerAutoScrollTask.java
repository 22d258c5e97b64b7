/*
 * Runnable that pages a ViewPager banner on a fixed interval, using the currentBanner and
 * slideCount values that AdapterPageChangeListener keeps in the adapter, and reposting itself
 * after every bannerIntervalMs.
 */
package com.jalrolix.tv360.ui.video;

import java.util.List;

public final class ViewPagerAutoScrollTask implements Runnable {

    public final HomeBoxVideoAdapter adapter;
    public final List items;
    public final HomeBoxVideoAdapter.ViewHolder holder;

    public ViewPagerAutoScrollTask(HomeBoxVideoAdapter adapter, List items, HomeBoxVideoAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Advances only while slideCount is 0; currentBanner wraps to 0 once it equals
        // items.size(), e.g. with 3 items from 0 it goes 1, 2, 3, then 0.
        if(adapter.slideCount == 0) {//when user not slide banner, then auto scroll
            if (items.size() == adapter.currentBanner) {
                adapter.currentBanner = 0;
            } else {
                adapter.currentBanner++;
            }
            holder.viewPager.setCurrentItem(adapter.currentBanner, true);
        }
        // The repost sits outside the check, so the loop keeps running while the user drags and
        // resumes paging when slideCount returns to 0.
        adapter.handler.postDelayed(this, adapter.bannerIntervalMs);
    }

}
