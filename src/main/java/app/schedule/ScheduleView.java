/*
 * Schedule operations implemented by SchedulePresenter. Results come back through
 * ScheduleViewContract rather than as return values.
 */
package app.schedule;

import app.base.Presenter;

public interface ScheduleView extends Presenter {
    void loadScheduleForDate(long channelId, String date, boolean useCache, boolean keepPosition);

    void loadSchedule(long channelId);
}
