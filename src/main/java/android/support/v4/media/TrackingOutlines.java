/*
 * Forwards tracking calls to ApiOutlines: building a user action, tagging content with its box
 * type and setting a menu icon. It adds no logic of its own, so each call behaves exactly as its
 * ApiOutlines counterpart.
 */
package android.support.v4.media;

import android.content.Context;
import android.view.MenuItem;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;

/**
 * Helper outlines: tracking actions, content tags and menu icons.
 */
public final class TrackingOutlines {

    /** A user action with its id, type and page. */
    public static UserAction userAction(String ai, String at, String pt) {
        return ApiOutlines.userAction(ai, at, pt);
    }

    /** Tags the content with the type of the box it is shown in. */
    public static void tagZone(Box box, Content content) {
        // Throws on a null box or box type, as the ApiOutlines call does.
        ApiOutlines.tagZone(box, content);
    }

    /** Sets a menu item's icon. */
    public static void setMenuIcon(Context context, int drawableId, MenuItem item) {
        ApiOutlines.setMenuIcon(context, drawableId, item);
    }
}
