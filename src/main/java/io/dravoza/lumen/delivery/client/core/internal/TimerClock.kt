/*
 * Measures milliseconds since construction or the last reset, using the given Clock, and
 * synchronizes reads and resets on the instance.
 */
package io.dravoza.lumen.delivery.client.core.internal

class TimerClock(private val clock: Clock = SystemClock) {
	@Volatile
	private var lastTime: Long = clock.currentTimeMillis()
	
	@Synchronized
	fun elapsedMillis() : Long {
		return clock.currentTimeMillis() - lastTime
	}
	
	@Synchronized
	fun reset() {
		lastTime = clock.currentTimeMillis()
	}
}
