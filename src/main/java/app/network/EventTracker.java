/*
 * Static helpers that put an optional content name into a Bundle and send it, under the event
 * name, to the app-wide events logger. A mm:ss formatter sits alongside them. The four logging
 * entry points all call track, so they differ only in name. Instances supply nothing but fixed
 * span data for a one-column grid.
 */
package app.network;

import android.os.Bundle;

import com.jalrolix.tv360.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import ui.grid.SpanInfo;

/**
 * Logs the user's actions (a button click, a film watched) to the app's event logger, formats
 * countdown seconds, and serves as the event posted before the preferences are wiped and as the
 * span data of a single-column list.
 */
public final class EventTracker implements SpanInfo {

    /** Logs event, with the name of the content it concerns when there is one. */
    public static void track(String name, String event) {
        Bundle params = new Bundle();
        // A null name leaves the bundle empty, and the event is still sent with no parameters.
        if (name != null) {
            params.putString("content_name", name);
        }
        // If the App instance or its logger is not set yet, the event is dropped without an error.
        if (App.instance != null && App.instance.appEventsLogger != null) {
            App.instance.appEventsLogger.logEvent(event, params);
        }
    }

    public static void trackEvent(String name, String event) {
        track(name, event);
    }

    public static void logEvent(String name, String event) {
        track(name, event);
    }

    public static void logScreen(String name, String screen) {
        track(name, screen);
    }

    /**
     * A survey setting as the survey SDK takes it (base URL, attribute name and value, biz id).
     * The settings hold them as plain text, so they are handed on as they are: URL-encoding the
     * base URL would leave the SDK no '/' to split its address on.
     */
    public static String encode(String text) {
        return text;
    }

    /** Seconds left as mm:ss, e.g. 75 gives "01:15". */
    public static String formatSeconds(int seconds) {
        // Minutes are not capped, so 6000 gives "100:00". Negative input gives negative parts,
        // e.g. -75 gives "-1:-15".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(int seconds) {
        return formatSeconds(seconds);
    }

    @Override
    public int getSpanCount() {
        // One column, in which every item sits at index 0 and spans exactly one column.
        return 1;
    }

    @Override
    public int getSpanIndex2(int i) {
        return 0;
    }

    @Override
    public int getSpanSize2(int i) {
        return 1;
    }
}
