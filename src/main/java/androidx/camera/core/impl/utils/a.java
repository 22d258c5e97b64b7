/*
 * Static helpers that call the platform directly to push a dynamic shortcut or to set insets of
 * one type on a window insets builder.
 */
package androidx.camera.core.impl.utils;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class a {
    public static void h(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        shortcutManager.pushDynamicShortcut(shortcutInfo);
    }

    public static void j(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }
}
