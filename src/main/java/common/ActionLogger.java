/*
 * Static helper that writes info-level entries to Logcat.
 */
package common;

import android.util.Log;

/**
 * Writes a user action (a button tap) to the log.
 */
public final class ActionLogger {
    private static final String TAG = "ActionLogger";

    /**
     * The private constructor prevents instances, since all use is through the static method.
     */
    private ActionLogger() {
    }

    /** tag names the screen; null logs under the default tag. */
    public static void log(String tag, String action) {
        Log.i(tag != null ? tag : TAG, action);
    }
}
