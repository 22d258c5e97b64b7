/*
 * Adds showStats to the stats and state callbacks, so the view both receives updates and displays
 * them.
 */
package io.dravoza.lumen.delivery.client.utils

import io.dravoza.lumen.delivery.client.core.LumenStreamStatsStateListener

/**
 * A view that shows the stats (T) and state (V) of a delivery client.
 */
interface LumenStatsViewInterface<T, V> : LumenStreamStatsStateListener<T, V> {
    fun showStats()
}
