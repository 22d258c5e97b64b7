/*
 * Runnable that moves a DiscreteScrollView banner forward one item and then reposts itself on the
 * adapter's handler after bannerIntervalMs, so the banner keeps sliding while the checks below
 * hold.
 */
package com.jalrolix.tv360.ui.video;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

public final class BannerAutoScrollTask implements Runnable {
    public final HomeBoxVideoAdapter adapter;
    public final List items;
    public final HomeBoxVideoAdapter.ViewHolder holder;

    public BannerAutoScrollTask(HomeBoxVideoAdapter adapter, List items, HomeBoxVideoAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public void run() {
        // If the list has one item or fewer, or the view's adapter is missing or empty, the repost
        // is skipped and the loop stops until something posts the task again.
        if (items.size() > 1 && holder.rcvBanner.getAdapter() != null && holder.rcvBanner.getAdapter().getItemCount() > 0) {
            DiscreteScrollView rcvBanner = holder.rcvBanner;
            rcvBanner.smoothScrollToPosition(rcvBanner.getCurrentItem() + 1);
            adapter.handler.postDelayed(this, adapter.bannerIntervalMs);
        }
    }
}
