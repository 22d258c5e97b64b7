/*
 * Periodic task that calls loadSettings(false), then schedules the activity's adapterHolder on
 * mainHandler after a delay taken from the stored app settings.
 */
package app.home;

import android.text.format.DateUtils;

import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

public final class ScheduleUpdateTask implements Runnable {
    public final HomeBoxActivity activity;

    public ScheduleUpdateTask(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadSettings(false);

        //check config
        AppSettings appSettings = AppPrefs.getAppSettings(activity);

        // timeUpdateSetting is in seconds: a value of 120 gives 120 × 1000 = 120000 ms. Missing
        // settings, or a value of zero or less, fall back to 5 minutes.
        if (null != appSettings && null != appSettings.getSetting() && appSettings.getSetting().getTimeUpdateSetting() > 0) {
            activity.mainHandler.postDelayed(activity.adapterHolder, appSettings.getSetting().getTimeUpdateSetting() * DateUtils.SECOND_IN_MILLIS);
        } else {
            activity.mainHandler.postDelayed(activity.adapterHolder, 5 * DateUtils.MINUTE_IN_MILLIS);
        }
    }
}
