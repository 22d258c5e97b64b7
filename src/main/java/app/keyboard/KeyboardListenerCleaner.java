/*
 * Concrete lifecycle callback that pairs an activity with the weak holder the base class reads and
 * clears on destroy.
 */
package app.keyboard;

import android.app.Activity;

public final class KeyboardListenerCleaner extends ActivityLifecycleBase {

    public final LandscapeBannerLoadListener refs;

    public KeyboardListenerCleaner(Activity activity, WeakListenerHolder refs) {
        super(activity);
        this.refs = refs;
    }
}
