/*
 * Clears Firebase Analytics data through the app's shared instance; the class holds only this
 * static step and cannot be instantiated.
 */
package analytics;

import com.jalrolix.tv360.App;

/**
 * Analytics state that follows the signed-in user.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /**
     * Called after a sign-in: the analytics data of the previous user is cleared.
     */
    public static void reset() {
        App.instance.firebaseAnalytics.resetAnalyticsData();
    }
}
