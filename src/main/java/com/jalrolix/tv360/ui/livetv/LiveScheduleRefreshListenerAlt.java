/*
 * Responds to a channel selection by refreshing the LiveScheduleFragment instance, and does
 * nothing when none exists.
 */
package com.jalrolix.tv360.ui.livetv;

import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;

public final class LiveScheduleRefreshListenerAlt implements ChannelAdapter.ChannelSelectionListener {

    @Override
    public final void onChannelSelected() {
        if(LiveScheduleFragment.getInstance() != null){
            LiveScheduleFragment.getInstance().refresh();
        }
    }
}
