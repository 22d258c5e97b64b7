/*
 * Callbacks the schedule presenter drives: a full schedule, a per-date schedule with the caller's
 * keepPosition flag passed through unchanged, or an error message.
 */
package app.schedule;

import com.jalrolix.tv360.network.dto.LiveSchedule;

import app.base.BaseView;

public interface ScheduleViewContract extends BaseView<ScheduleView> {
    void showSchedule(LiveSchedule liveSchedule);

    void showContentSchedule(LiveSchedule.ContentLiveSchedule content, boolean keepPosition);

    void showError(String message);
}
