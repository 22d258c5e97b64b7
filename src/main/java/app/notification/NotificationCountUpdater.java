/*
 * Asks the server for the unread-notification count and broadcasts it, behind two throttles: a
 * one-second in-memory guard and a persisted interval taken from the app settings. The persisted
 * timestamp is written only after a successful response. A failed request therefore leaves the
 * interval open, and the next call more than a second later tries again. Request details go to
 * HomeBoxActivity's request log whenever that activity instance exists.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

public final class NotificationCountUpdater {
    /**
     * Process-wide time of the last call that passed the one-second guard. It is set before the
     * interval check, so calls that stop there still restart the guard.
     */
    public static long lastCheckTime = 0;

    public static void checkUnreadNotifications(final Context context) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 1000) return;
        lastCheckTime = now;

        final AppSettings appSettings = AppPrefs.getAppSettings(context);
        // Value in seconds. Only a positive setting replaces it, so a zero or negative setting
        // keeps 120.
        int timeUpdate = 120; // default 120 seconds
        if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getTimeUpdateNotify() > 0) {
            timeUpdate = appSettings.getSetting().getTimeUpdateNotify();
        }
        now = System.currentTimeMillis();
        SharedPreferences preferences = AppPrefs.getPreferences(context);
        long timePrev = preferences != null ? preferences.getLong("time_update_notify", 0L) : 0L;
        // The multiply by 1000L is done in long arithmetic. Example: with a 120 s interval, a last
        // update at 100000 ms and now at 200000 ms, 100000 < 120000, so no request is sent.
        // Without preferences timePrev is 0, so the check passes.
        if (now - timePrev < (timeUpdate * 1000L)) return;

        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getService().getCountNotificationUnread()
                .enqueue(new BaseCallback<Integer>() {
                    @Override
                    public void onRequest(String url, String retryCount, String status, String bodyMessage, boolean tokenExpire) {
                        super.onRequest(url, retryCount, status, bodyMessage, tokenExpire);
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(url);
                            requestAPI.setHc(retryCount);
                            requestAPI.setRc(status);
                            requestAPI.setMs(bodyMessage);
                            requestAPI.setIrt(tokenExpire);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onResponse(Integer data) {
                        Intent intent = new Intent("ACTION_CLICK");
                        intent.putExtra("ACTION_HOME", 9);
                        intent.putExtra("COUNT_UNREAD_NOTIFICATION", data);
                        // The count is carried in COUNT_UNREAD_NOTIFICATION on an ACTION_CLICK
                        // broadcast tagged with ACTION_HOME 9.
                        context.sendBroadcast(intent);

                        long updatedAt = System.currentTimeMillis();
                        SharedPreferences savedPreferences = AppPrefs.getPreferences(context);
                        if (savedPreferences != null) {
                            SharedPreferences.Editor editor = savedPreferences.edit();
                            editor.putLong("time_update_notify", updatedAt);
                            editor.apply();
                        }
                    }
                });
    }
}
