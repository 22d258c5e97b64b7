/*
 * Static text helpers: a minutes:seconds countdown and a null-or-empty test.
 */
package com.useinsider.insider;

import java.util.Locale;

/**
 * Helper outlines for text.
 */
public final class StringOutlines {

    /** Countdown text mm:ss for a number of seconds. */
    public static String countdownText(int seconds) {
        // Example: 125 seconds gives 2 and 5, formatted as "02:05". Minutes are not capped, so
        // 6000 gives "100:00". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
