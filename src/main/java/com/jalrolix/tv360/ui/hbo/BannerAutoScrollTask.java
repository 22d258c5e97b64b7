package com.jalrolix.tv360.ui.hbo;

import java.util.List;

/**
 * Moves rcvBanner one item forward and reschedules itself every bannerInterval. It stops for good
 * once there is at most one banner or the banner adapter is absent or empty.
 */
public final class BannerAutoScrollTask implements Runnable {
    public final HomeBoxHboAdapter adapter;
    public final List bannerList;
    public final HomeBoxHboAdapter.ViewHolder holder;

    public BannerAutoScrollTask(HomeBoxHboAdapter adapter, List bannerList, HomeBoxHboAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.bannerList = bannerList;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (bannerList.size() > 1) {
            if (holder.rcvBanner.getAdapter() != null && holder.rcvBanner.getAdapter().getItemCount() > 0) {
                holder.rcvBanner.smoothScrollToPosition(holder.rcvBanner.getCurrentItem() + 1);
                adapter.bannerHandler.postDelayed(this, adapter.bannerInterval);
            }
        }
    }
}
