/*
 * When a channel is selected, refreshes the schedule fragment's shared instance if one exists;
 * otherwise the event is ignored.
 */
package app.livetv.presenter;

import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;

public final class LiveScheduleRefresher implements ChannelAdapter.ChannelSelectionListener {

    @Override
    public void onChannelSelected() {
        if (LiveScheduleFragment.getInstance() != null) {
            LiveScheduleFragment.getInstance().refreshSchedule();
        }
    }
}
