/*
 * Channel selection callback that asks the current LiveScheduleFragment instance, if one exists,
 * to refresh.
 */
package com.jalrolix.tv360.ui.livetv;

import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;

public final class LiveScheduleRefreshListener implements ChannelAdapter.ChannelSelectionListener {

    @Override
    public final void onChannelSelected() {
        if(LiveScheduleFragment.getInstance() != null){
            LiveScheduleFragment.getInstance().refresh();
        }
    }
}
