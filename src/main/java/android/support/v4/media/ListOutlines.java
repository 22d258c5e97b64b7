/*
 * Forwards inflation and access from the list's end to AdapterOutlines, so both classes behave
 * alike, and a change there changes these callers too.
 */
package android.support.v4.media;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Helper outlines: item views and list ends.
 */
public final class ListOutlines {

    /** Inflates a layout for a parent view, without attaching it unless asked. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return AdapterOutlines.inflate(parent, layoutId, root, attachToRoot);
    }

    /** The item at position size - fromEnd (1 = the last one). */
    public static Object itemFromEnd(List list, int fromEnd) {
        return AdapterOutlines.itemFromEnd(list, fromEnd);
    }
}
