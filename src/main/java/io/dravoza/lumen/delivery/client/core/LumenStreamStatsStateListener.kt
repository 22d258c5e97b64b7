/*
 * Adds stats delivery to LumenSdkStateListener, so one object receives both streams of updates.
 */
package io.dravoza.lumen.delivery.client.core

/**
 * Receives the stats (T) and the states (V) of a delivery client; stats may be null while none
 * are available.
 */
interface LumenStreamStatsStateListener<T, V> : LumenSdkStateListener<V> {
    fun onNewStats(stats: T?)
}
