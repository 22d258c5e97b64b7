/*
 * The loaded ConfigData is passed whole to clearPendingCallbacks.
 */
package listeners

import app.overlay.ConfigData

/** Told when the overlay page has loaded its configuration. */
interface ConfigListener {
    fun clearPendingCallbacks(config: ConfigData)
}
