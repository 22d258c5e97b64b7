/*
 * Registered as activity lifecycle callbacks, it calls onUIStartingCB just once, with the first
 * activity created after registration, and ignores every later lifecycle event.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class SRLifecycleInitWatcher(val onUIStartingCB: (Activity) -> Unit) :
    Application.ActivityLifecycleCallbacks {

    private var uiStarted: Boolean = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!uiStarted) {
            // The flag is set before the callback runs, so a callback that creates another
            // activity cannot fire it a second time.
            uiStarted = true
            onUIStartingCB(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
