/*
 * Lifecycle callback tied to one activity. Every callback is final and empty except the destroy
 * callback. When that activity is destroyed, it unregisters itself from the application and
 * detaches the stored global-layout listener. It reads the listener and activity from the
 * subclass's refs field through a cast to KeyboardListenerCleaner, so any other subclass would
 * fail that cast.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class ActivityLifecycleBase implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    public ActivityLifecycleBase(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The application sends these callbacks for every activity, so this identity check limits
        // cleanup to the activity bound here.
        if (activity == this.activity) {
            // Unregistering first means this cleanup runs at most once per registration.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            WeakListenerHolder refs = (WeakListenerHolder) ((KeyboardListenerCleaner) this).refs;
            Activity refActivity = refs.activityRef.get();
            ViewTreeObserver.OnGlobalLayoutListener listener = refs.listenerRef.get();
            // If either weak reference has already been collected, removal is skipped.
            if (refActivity != null && listener != null) {
                // Detach the layout listener from the first child of the content view.
                ((ViewGroup) refActivity.findViewById(android.R.id.content)).getChildAt(0).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(listener);
            }
            // Both references are cleared whether or not removal ran, so later reads return null.
            refs.activityRef.clear();
            refs.listenerRef.clear();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
