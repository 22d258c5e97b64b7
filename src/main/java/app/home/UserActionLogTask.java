/*
 * Periodic flush of the activity's queued download user actions to the log service. When a config
 * with a non-empty user-action url exists and downloadActionList has entries, it sends a copy of
 * the list with DownloadUserActionLogCallback, then clears the list. That callback may re-queue
 * the batch into the same list after two failed attempts. Every run re-posts downloadTimeLimitTask
 * on refreshHandler.
 */
package app.home;

import android.text.format.DateUtils;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;

public final class UserActionLogTask implements Runnable {
    public final HomeBoxActivity activity;
    public final KPILogConfig config;

    public UserActionLogTask(HomeBoxActivity activity, KPILogConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        // Without a config, the next run is scheduled after one minute; otherwise it is scheduled
        // after maxDownloadTimeLimit seconds, e.g. 60 gives 60000 ms.
        if (config != null) {
            if (config.getUserActionUrl() != null && !"".equals(config.getUserActionUrl())) {
                if (activity.downloadActionList != null && activity.downloadActionList.size() > 0) {
                    // playerDataLog is created, or given a download list, only when it has none;
                    // an existing list is kept.
                    if (activity.playerDataLog == null) {
                        activity.playerDataLog = new PlayerDataLog();
                        activity.playerDataLog.setUserActionDownloadList(activity.downloadActionList);
                    } else if (activity.playerDataLog.getUserActionDownloadList() == null) {
                        activity.playerDataLog.setUserActionDownloadList(activity.downloadActionList);
                    }

                    // A copy is sent, so clearing the live list below does not empty the batch in
                    // flight.
                    ArrayList values = new ArrayList<>(activity.downloadActionList);
                    String url = config.getUserActionUrl();
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logUserAction(values, url)
                                .enqueue(new DownloadUserActionLogCallback(activity, values, url));
                    }
                    // The list is cleared whether or not a log service was available to send the
                    // copy.
                    activity.downloadActionList.clear();
                }
            }
            // reset lai time
            activity.refreshHandler.postDelayed(activity.downloadTimeLimitTask, config.getMaxDownloadTimeLimit() * DateUtils.SECOND_IN_MILLIS);
        } else {
            // config empty
            activity.refreshHandler.postDelayed(activity.downloadTimeLimitTask, DateUtils.MINUTE_IN_MILLIS);
        }
    }
}
