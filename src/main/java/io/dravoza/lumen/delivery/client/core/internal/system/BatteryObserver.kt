/*
 * Keeps the device's plugged state and low-battery flag current from system broadcasts, and sums
 * the time spent plugged and unplugged. onReceive feeds status changes into those sums.
 * powerMetrics adds the time since the last change, returns both sums in whole seconds and zeroes
 * them. Both lock the same instance, so a broadcast cannot slip in between that final add and the
 * reset.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import io.dravoza.lumen.delivery.client.core.internal.TimerClock

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BatteryObserver(
	initPowerStatus: PowerStatus,
	private val timer: TimerClock = TimerClock()
) : BroadcastReceiver() {

	private val lowBattery = AtomicBoolean()
	@Volatile private var currentPowerStatus: PowerStatus = initPowerStatus
	@Volatile private var timeSpentPluggedInMs = 0L
	@Volatile private var timeSpentUnpluggedInMs = 0L

	private val listening = AtomicBoolean(false)
	private fun intentFilter() = IntentFilter().apply {
		addAction(Intent.ACTION_BATTERY_LOW)
		addAction(Intent.ACTION_BATTERY_OKAY)
		addAction(Intent.ACTION_POWER_CONNECTED)
		addAction(Intent.ACTION_POWER_DISCONNECTED)
	}

	/**
	 * getAndSet returns the previous flag, so only the first call after creation or after
	 * stopListening registers the receiver; later calls do nothing and return null.
	 */
	fun listen(ctx: Context) = listening
		.takeUnless { it.getAndSet(true) }
		?.let { ctx.registerReceiver(this, intentFilter()) }

	fun stopListening(ctx: Context) = listening
		.takeIf { it.getAndSet(false) }
		?.let { ctx.unregisterReceiver(this) }

	/**
	 * The elapsed time is charged to the status being left, not the new one: a switch to PLUGGED
	 * adds the interval to the unplugged total.
	 */
	@Synchronized private fun powerStatusChange(currentPowerStatus: PowerStatus) {
		// Save time passed in each status
		when (this.currentPowerStatus) {
			PowerStatus.PLUGGED -> timeSpentPluggedInMs += timer.elapsedMillis()
			else -> timeSpentUnpluggedInMs += timer.elapsedMillis()
		}
		// Save current status
		this.currentPowerStatus = currentPowerStatus
	}

	val powerStatus: PowerStatus
		get() = currentPowerStatus

	@get:Synchronized
	val powerMetrics
		get() : PowerMetrics {
			// Make sure we save last status
			powerStatusChange(currentPowerStatus)
			// Save time and reset it
			val pluggedValue: Long = TimeUnit.MILLISECONDS.toSeconds(timeSpentPluggedInMs).also { timeSpentPluggedInMs = 0 }
			val unPluggedValue: Long = TimeUnit.MILLISECONDS.toSeconds(timeSpentUnpluggedInMs).also { timeSpentUnpluggedInMs = 0 }
			return PowerMetrics(pluggedValue, unPluggedValue)
		}

	override fun onReceive(context: Context, intent: Intent) {
		when (intent.action) {
			Intent.ACTION_POWER_DISCONNECTED -> powerStatusChange(PowerStatus.UNPLUGGED)
			Intent.ACTION_POWER_CONNECTED -> powerStatusChange(PowerStatus.PLUGGED)
			Intent.ACTION_BATTERY_LOW -> lowBattery.set(true)
			Intent.ACTION_BATTERY_OKAY -> lowBattery.set(false)
		}
	}

	fun isLowBattery() = lowBattery.get()
}
