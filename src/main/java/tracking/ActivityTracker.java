/*
 * Logs a screen-view analytics event that names the activity by its simple and its full class
 * name.
 */
package tracking;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrolix.tv360.App;

/**
 * Reports the screen that comes to the front.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void track(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, activity.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getName());
        // App.instance and its firebaseAnalytics must already be set; neither is checked here.
        App.instance.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
