/*
 * A JavaPlatformThreads subtype whose only addition is a companion holding the main Looper, looked
 * up once when the companion is loaded.
 */
package io.dravoza.jericho.bridge

import android.os.Looper

class AndroidPlatformThreads : JavaPlatformThreads {
    companion object {
        private val sMainLooper: Looper? = Looper.getMainLooper()
    }

    constructor(name: String, func: ThreadFn?) : super(name, func)
}
