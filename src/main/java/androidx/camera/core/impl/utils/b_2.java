/*
 * Each static method passes its arguments unchanged to a single platform call on notification
 * channels, icons, window insets, GNSS status, bubble metadata or the shortcut manager, and
 * returns that call's result if there is one.
 */
package androidx.camera.core.impl.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.location.GnssStatus;
import android.net.Uri;
import android.view.WindowInsets;

import java.util.List;

/**
 * Thin wrappers around Android system APIs.
 */
public final class b_2 {

    public static boolean q(NotificationChannel notificationChannel) {
        return notificationChannel.isImportantConversation();
    }

    public static String j(NotificationChannel notificationChannel) {
        return notificationChannel.getParentChannelId();
    }

    public static Icon d(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static void o(WindowInsets.Builder builder, int type, boolean visible) {
        builder.setVisible(type, visible);
    }

    /**
     * The index selects one satellite in the status report, and the value is the baseband
     * carrier-to-noise density in dB-Hz as the platform returns it.
     */
    public static float a(GnssStatus gnssStatus, int satelliteIndex) {
        return gnssStatus.getBasebandCn0DbHz(satelliteIndex);
    }

    public static String i(Notification.BubbleMetadata bubbleMetadata) {
        return bubbleMetadata.getShortcutId();
    }

    /**
     * Returns the raw, untyped list of shortcuts that match the given flags.
     */
    public static List k(ShortcutManager shortcutManager, int matchFlags) {
        return shortcutManager.getShortcuts(matchFlags);
    }

    /**
     * The list goes straight to the platform, and nothing here checks its elements.
     */
    public static void l(ShortcutManager shortcutManager, List list) {
        shortcutManager.removeLongLivedShortcuts(list);
    }
}
