/*
 * Moves the holder's banner pager on one page when the pager is at rest. It always reposts itself
 * on the adapter's handler after the banner delay, so once posted it never stops on its own.
 */
package com.jalrolix.tv360.ui.home;

import java.util.List;

/* Auto slide handler for the banner view pager */
public final class ViewPagerAutoSlide implements Runnable {
    public final HomeBoxAdapter adapter;
    public final List items;
    public final HomeBoxAdapter.ViewHolder holder;

    public ViewPagerAutoSlide(HomeBoxAdapter adapter, List list, HomeBoxAdapter.ViewHolder holder) {
        this.adapter = adapter;
        items = list;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if(adapter.lastPosition == 0 ) {
            // Wraps to 0 only once the index equals the item count. Starting at 0 with 3 items,
            // the indexes set are 1, 2, 3, then 0.
            if (items.size() == adapter.bannerIndex) {
                adapter.bannerIndex = 0;
            } else {
                adapter.bannerIndex = adapter.bannerIndex + 1;
            }
            holder.viewPager.setCurrentItem(adapter.bannerIndex, true);
        }
        // The repost also happens when the pager was mid-scroll, so a skipped tick simply tries
        // again after the next delay.
        adapter.handler.postDelayed(this, adapter.bannerDelay);
    }
}
