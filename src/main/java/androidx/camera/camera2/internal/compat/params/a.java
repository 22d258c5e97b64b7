/*
 * Static one-line wrappers that pass their arguments straight to platform calls on notification
 * styles, notification builders and camera input configurations.
 */
package androidx.camera.camera2.internal.compat.params;

import android.app.Notification;
import android.hardware.camera2.params.InputConfiguration;

public final class a {
    public static void b(Notification.BigPictureStyle bigPictureStyle, boolean show) {
        bigPictureStyle.showBigPictureWhenCollapsed(show);
    }

    public static void c(Notification.Builder builder, int behavior) {
        builder.setForegroundServiceBehavior(behavior);
    }

    /**
     * Returns the platform's answer on whether this input configuration has multiple resolutions.
     */
    public static boolean e(InputConfiguration inputConfiguration) {
        return inputConfiguration.isMultiResolution();
    }
}
