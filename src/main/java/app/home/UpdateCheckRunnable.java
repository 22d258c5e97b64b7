/*
 * Periodic check. While online it starts HomeBoxActivity.checkExpiredDownloads at most once per
 * lastBackTime seconds and posts itself again. When offline it only sets updateCheckPending and
 * does not repost.
 */
package app.home;

import android.content.SharedPreferences;

import androidx.camera.video.DeferredTask;

import app.network.CommonUtils;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class UpdateCheckRunnable implements Runnable {

    public final HomeBoxActivity activity;

    public UpdateCheckRunnable(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!CommonUtils.isNetworkConnected(activity)) {
            activity.updateCheckPending = true;
        } else {
            // Runs when no time is stored or the interval has passed. With lastBackTime 600, a
            // last run 11 minutes ago triggers it and one 9 minutes ago does not.
            if (getLastTimeGetLastUpdate(activity) == 0L
                    || System.currentTimeMillis() - getLastTimeGetLastUpdate(activity) > activity.lastBackTime * 1000L) {
                HomeBoxActivity.checkExpiredDownloads(activity);
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences preferences = AppPrefs.getPreferences(activity);
                if (preferences != null) {
                    // Without preferences nothing is stored, so the reader returns 0 and every run
                    // starts the check.
                    preferences.edit().putLong("last_time_get_last_update", currentTimeMillis).apply();
                }
            }

            activity.retryHandler.postDelayed(new DeferredTask(this, 11), activity.lastBackTime * 1000L);
        }
    }

    private static long getLastTimeGetLastUpdate(HomeBoxActivity activity) {
        SharedPreferences preferences = AppPrefs.getPreferences(activity);
        return preferences != null ? preferences.getLong("last_time_get_last_update", 0L) : 0L;
    }
}
