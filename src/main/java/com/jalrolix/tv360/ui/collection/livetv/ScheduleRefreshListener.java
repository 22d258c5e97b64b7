/*
 * Channel-selection listener that asks the current LiveScheduleFragment, when one exists, to
 * refresh its schedule; with none, selection does nothing.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;

public final class ScheduleRefreshListener implements ChannelAdapter.ChannelSelectionListener {
    @Override
    public final void onChannelSelected() {
        if (LiveScheduleFragment.getInstance() != null) {
            LiveScheduleFragment.getInstance().refreshSchedule();
        }
    }
}
