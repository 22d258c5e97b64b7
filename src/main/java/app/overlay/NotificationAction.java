/*
 * Parses one overlay message eagerly in the constructor, so a malformed message fails at
 * construction and never later.
 */
package app.overlay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message the overlay web page posts to the app: a JSON object whose "action" names the
 * {@link Type} and whose "data" object carries the action's arguments.
 */
public final class NotificationAction {

    public final Type action;
    public final JSONObject data;

    public NotificationAction(String json) throws JSONException {
        JSONObject message = new JSONObject(json);
        // valueOf needs the exact, case-sensitive constant name, and an unknown name throws
        // IllegalArgumentException rather than JSONException.
        action = Type.valueOf(message.getString("action"));
        JSONObject args = message.optJSONObject("data");
        // A data entry that is missing or not an object becomes an empty object, so data is never
        // null.
        data = args != null ? args : new JSONObject();
    }

    public enum Type {
        LOAD_CONFIG_SUCCESS,
        TOKEN_EXPIRE,
        OVERLAY_VISIBILITY_CHANGE,
        ADS_REQUEST_START,
        ADS_REQUEST_SUCCESS,
        ADS_REQUEST_ERROR,
        CLOSE_PROFILE_PAGE,
        LOGIN,
        DETAIL_VIDEO,
        DETAIL_CATEGORY,
        /**
         * The spelling must match the page's action text exactly, because valueOf looks the
         * constant up by name.
         */
        OVELAY_DISPLAY,
        ADS_EVENT
    }
}
