/*
 * Static helpers for interpolation, film and content ids, string building, boolean preferences and
 * blank-field checks; none keeps state.
 */
package android.support.v4.media;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.FilmDetail;

/**
 * Helper outlines: interpolation, ids, preference flags and text checks.
 */
public final class TextOutlines {

    /** The value at fraction t between start and end. */
    public static float interpolate(float end, float start, float t, float base) {
        // The result is offset by base, not by start: end 10, start 2, t 0.5 and base 2 give 6,
        // the true midpoint only because base equals start.
        return (end - start) * t + base;
    }

    /** Number of parts of the film. */
    public static int partCount(FilmDetail filmDetail) {
        // Counts the entries in the parts list; the chain throws if any link along it is null.
        return filmDetail.getParts().getContents().size();
    }

    /** The content's id, appended to the builder with a suffix. */
    public static String appendContentId(Content content, StringBuilder builder, String suffix) {
        builder.append(content.getId());
        builder.append(suffix);
        // Returns the builder's whole text, including what it held before.
        return builder.toString();
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Both parts are appended as text, with null printed as "null".
     */
    public static StringBuilder newBuilder(Object start, String next) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(next);
        return builder;
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Whether the field holds no text once trimmed. */
    public static boolean isBlank(EditText editText) {
        // Text made only of whitespace counts as blank.
        return editText.getText().toString().trim().isEmpty();
    }
}
