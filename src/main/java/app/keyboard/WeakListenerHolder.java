/*
 * Keeps the activity and its layout listener only through weak references, so holding this object
 * does not keep either alive. The lifecycle cleanup reads both and then clears them.
 */
package app.keyboard;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakListenerHolder implements LandscapeBannerLoadListener {
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakListenerHolder(Activity activity, GlobalLayoutKeyboardListener listener) {
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
    }
}
