/*
 * Same shape as the bridge's Clock, but a separate type in another package, so the two are not
 * interchangeable.
 */
package io.dravoza.lumen.delivery.client.core.internal

/**
 * Source of the current time in milliseconds, so TimerClock can be given another one.
 */
interface Clock {
    fun currentTimeMillis(): Long
}

/**
 * The system's wall clock.
 */
object SystemClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
