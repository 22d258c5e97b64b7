/*
 * Installed as an uncaught-exception handler, it schedules a one-shot alarm that relaunches
 * HomeBoxActivity with a "crash" extra about 100 ms later. It then finishes the given activity and
 * ends the process with status 2, so the app comes back in a fresh task instead of staying down.
 */
package app.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class CrashRestartHandler implements Thread.UncaughtExceptionHandler {
    public Activity activity;
    public CrashRestartHandler(Activity activity){
        this.activity = activity;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent mStartActivity = new Intent(this.activity, HomeBoxActivity.class);
        mStartActivity.putExtra("crash",true);
        // CLEAR_TASK only takes effect together with NEW_TASK; both are needed so the relaunch,
        // fired from the alarm rather than from an activity, starts on an empty task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(App.instance.getBaseContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) App.instance.getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The alarm must be registered before System.exit below, or nothing would relaunch; RTC
        // uses wall-clock time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        this.activity.finish();
        System.exit(2);
    }
}
