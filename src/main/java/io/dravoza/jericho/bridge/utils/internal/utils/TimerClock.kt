/*
 * Measures milliseconds since construction or the last reset, using an injectable clock, and both
 * methods synchronize on the instance.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

class TimerClock(
    private val clock: Clock = SystemClock
) {

    @Volatile
    private var lastTime = clock.currentTimeMillis()

    @Synchronized
    fun elapsedMillis(): Long =
        clock.currentTimeMillis() - lastTime

    @Synchronized
    fun reset() {
        lastTime = clock.currentTimeMillis()
    }
}
