/*
 * Periodic task that refreshes Wiin info, then schedules the activity's cacheUserTask on
 * cacheUserHandler after a delay taken from the stored app settings.
 */
package app.home;

import android.text.format.DateUtils;

import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

public final class ScheduleCacheTask implements Runnable {
    public final HomeBoxActivity activity;

    public ScheduleCacheTask(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchWiinInfo();

        //check config
        AppSettings appSettings = AppPrefs.getAppSettings(activity);

        // timeCacheUser is in seconds: a value of 30 gives 30 × 1000 = 30000 ms. Missing settings,
        // or a value of zero or less, fall back to 10 minutes.
        if (null != appSettings && null != appSettings.getSetting() && appSettings.getSetting().getTimeCacheUser() > 0) {
            activity.cacheUserHandler.postDelayed(activity.cacheUserTask, appSettings.getSetting().getTimeCacheUser() * DateUtils.SECOND_IN_MILLIS);
        } else {
            activity.cacheUserHandler.postDelayed(activity.cacheUserTask, 10 * DateUtils.MINUTE_IN_MILLIS);
        }
    }
}
