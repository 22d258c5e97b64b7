/*
 * Static helpers for network calls and tracking: stamping a request and returning the shared
 * service, building a user action, parsing JSON with Gson, and small string and menu steps. A
 * request is stamped while it is being prepared, before the service is handed out, so rt marks the
 * start of the call.
 */
package android.support.v4.media;

import android.content.Context;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;

/**
 * Helper outlines: the API service, tracking actions and JSON parsing.
 */
public final class ApiOutlines {

    /** Stamps the request's start time and hands out the API service. */
    public static OttVideoService startRequest(RequestAPI requestAPI) {
        // rt is wall-clock milliseconds, so it moves if the device clock is changed.
        requestAPI.setRt(System.currentTimeMillis());
        return ServiceBuilder.getService();
    }

    /** A user action with its id, type and page. */
    public static UserAction userAction(String ai, String at, String pt) {
        UserAction userAction = new UserAction();
        userAction.setAi(ai);
        userAction.setAt(at);
        userAction.setPt(pt);
        return userAction;
    }

    public static Object fromJson(String json, Class<?> type) {
        // Returns null for null or empty JSON and throws JsonSyntaxException on malformed text;
        // the three parse helpers behave alike.
        return new Gson().fromJson(json, type);
    }

    public static Object fromJsonTree(JsonElement json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    public static Object parseJson(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        // Returns the builder's whole text, including what it held before.
        return builder.toString();
    }

    public static String finishWith(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Tags the content with the type of the box it is shown in. */
    public static void tagZone(Box box, Content content) {
        // Stores the string form of the box type; a null box or type throws.
        content.setVtZone(box.getType().toString());
    }

    /** Sets a menu item's icon. */
    public static void setMenuIcon(Context context, int drawableId, MenuItem item) {
        // The drawable is resolved against the given context, so that context's theme applies.
        item.setIcon(ContextCompat.getDrawable(context, drawableId));
    }
}
