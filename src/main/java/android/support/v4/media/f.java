package android.support.v4.media;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.FilmDetail;

/**
 * Helper outlines: interpolation, ids, preference flags and text checks.
 */
public final class f {

    /** The value at fraction t between start and end. */
    public static float a(float end, float start, float t, float base) {
        return (end - start) * t + base;
    }

    /** Number of parts of the film. */
    public static int c(FilmDetail filmDetail) {
        return filmDetail.getParts().getContents().size();
    }

    /** The content's id, appended to the builder with a suffix. */
    public static String h(Content content, StringBuilder builder, String suffix) {
        builder.append(content.getId());
        builder.append(suffix);
        return builder.toString();
    }

    public static String k(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder p(Object start, String next) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(next);
        return builder;
    }

    public static void r(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Whether the field holds no text once trimmed. */
    public static boolean u(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}
