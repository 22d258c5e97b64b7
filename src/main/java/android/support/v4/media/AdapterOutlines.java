/*
 * Static helpers that the adapters call in place of inline code: inflation, Gson conversion,
 * tagging content for tracking, list access from the end, string building and a boolean preference
 * write. None keeps state, and each throws as its wrapped call does when given null.
 */
package android.support.v4.media;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.FilmDetail;

import java.util.List;

/**
 * Helper outlines shared by the app's adapters, views and preference writers.
 */
public final class AdapterOutlines {

    /** Inflates a layout for a parent view, without attaching it unless asked. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, but the view is attached to root, not parent,
        // and only when attachToRoot is true.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Turns a Gson map (a content detail read back as a map) into a JSON object. */
    public static JsonObject toJsonObject(LinkedTreeMap map) {
        // A new Gson is made on each call; a null map becomes JsonNull, whose getAsJsonObject
        // throws.
        return new Gson().toJsonTree(map).getAsJsonObject();
    }

    /**
     * Tags the content with the tracking action id, type and page, and returns a new payload for
     * the caller to fill.
     */
    public static JsonObject tagContentAndNewPayload(Content content, String ai, String at, String pt) {
        content.setAi(ai);
        content.setAt(at);
        content.setPt(pt);
        return new JsonObject();
    }

    /** The item at position size - fromEnd (1 = the last one). */
    public static Object itemFromEnd(List list, int fromEnd) {
        // E.g. size 4 and fromEnd 1 give index 3; a fromEnd of 0 or one larger than the size is
        // out of range and throws.
        return list.get(list.size() - fromEnd);
    }

    /** The film's id, appended to the builder with a suffix. */
    public static String appendFilmId(FilmDetail filmDetail, StringBuilder builder, String suffix) {
        // Returns the builder's whole text, including what it held before, not just the id and
        // suffix.
        builder.append(filmDetail.getFilm().getId());
        builder.append(suffix);
        return builder.toString();
    }

    public static String textWithValue(String text, Object value) {
        return text + value;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(Object first, String middle, Object last) {
        // Null parts print as "null".
        return first + middle + last;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply writes in the background: readers of the same preferences see the value at once,
        // but it may not be on disk yet.
        preferences.edit().putBoolean(key, value).apply();
    }
}
