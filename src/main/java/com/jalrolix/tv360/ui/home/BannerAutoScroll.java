/*
 * Moves the holder's banner carousel forward one item each time it runs, then reposts itself on
 * the adapter's handler after the adapter's banner delay. A single post therefore starts a
 * repeating loop.
 */
package com.jalrolix.tv360.ui.home;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

/* Autoscroll banner handler */
public final class BannerAutoScroll implements Runnable {
    public final HomeBoxAdapter adapter;
    public final List items;
    public final HomeBoxAdapter.ViewHolder holder;

    public BannerAutoScroll(HomeBoxAdapter adapter, List list, HomeBoxAdapter.ViewHolder holder) {
        this.adapter = adapter;
        items = list;
        this.holder = holder;
    }

    @Override
    public final void run() {
        try {
            // The loop goes on only while there are at least two items and the banner view has an
            // adapter with items. If any check fails, nothing is reposted and scrolling stops
            // until something posts this runnable again. An exception thrown before the repost is
            // swallowed, which also ends the loop.
            if (items.size() > 1 && holder.rcvBanner.getAdapter() != null && holder.rcvBanner.getAdapter().getItemCount() > 0) {
                DiscreteScrollView rcvBanner = holder.rcvBanner;
                rcvBanner.smoothScrollToPosition(rcvBanner.getCurrentItem() + 1);
                this.adapter.handler.postDelayed(this, this.adapter.bannerDelay);
            }
        } catch (Exception e) {
            // Do Nothing
        }
    }
}
