/*
 * Answers battery and power questions for a context and power manager that it holds only weakly.
 * Level, plugged state and battery presence come from the sticky battery-changed broadcast, and
 * power-save mode comes from the power manager. The low-battery flag comes from a BatteryObserver
 * that starts listening on construction. Once the context or manager has been collected, the
 * queries return 0 or false.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager

import java.lang.ref.WeakReference

class BatteryService(
	context: Context,
	powerManager: PowerManager
) {

	private val weakContext = WeakReference(context)
	private val weakPowerManager = WeakReference(powerManager)
	/**
	 * Must stay below weakContext, because isPlugged reads it during construction and would
	 * otherwise see it before it is set.
	 */
	private val batteryObserver = BatteryObserver(if (isPlugged()) PowerStatus.PLUGGED else PowerStatus.UNPLUGGED).apply { listen(context) }
	val hasBattery by lazy { hasBattery(context) }

	fun stop() {
		weakContext.get().let {
			if (it != null) batteryObserver.stopListening(it)
		}
	}

	/**
	 * Returns battery level percent ( 0 <= batteryLevel <= 100)
	 */
	fun getBatteryLevel(): Int {
		var batteryLevel: Int? = null
		weakContext.get()?.let {
			val batteryIntent = it.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
			batteryIntent?.let { intent ->
				val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
				val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
				if (level != -1 && scale != -1) {
					// For example, level 45 on scale 50 gives 90; a missing extra leaves the
					// result at 0.
					batteryLevel = (((level.toFloat() / scale.toFloat()) * 100.0f).toInt())
				}
			}
		}
		return batteryLevel ?: 0
	}

	fun isLowBattery() = batteryObserver.isLowBattery()

	fun isPlugged(): Boolean {
		weakContext.get()?.let {
			val batteryIntent = it.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
			val mode = batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
			return mode == BatteryManager.BATTERY_PLUGGED_AC
					|| mode == BatteryManager.BATTERY_PLUGGED_USB
					|| mode == BatteryManager.BATTERY_PLUGGED_WIRELESS

		}
		return false
	}

	fun isPowerSaveModeOn(): Boolean {
		weakPowerManager.get()?.let {
			return it.isPowerSaveMode
		}
		return false
	}

	companion object {
		/**
		 * With no sticky battery intent available, it assumes a battery is present.
		 */
		fun hasBattery(ctx: Context): Boolean = ctx.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
			?.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)
			?: true
	}
}
