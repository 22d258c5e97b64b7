/*
 * Picks a CPU usage source. Below Android O it tries the proc-stat observer, otherwise the top
 * observer, then the uptime observer, each only if compatible, and else the fallback.
 */
@file:JvmName("CpuObserverKt")

package io.dravoza.lumen.delivery.client.core.internal.system

import android.os.Build

internal fun resolveCpuObserver(): CpuObserver {
	val cpuTopObserver = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
		CpuProcStatObserver().takeIf { it.isDeviceCompatible }
	} else {
		CpuTopObserver().takeIf { it.isDeviceCompatible }
	}
	val cpuObserver = cpuTopObserver
		?: CpuUpTimeObserver().takeIf { it.isDeviceCompatible }
		?: CpuObserverFallback()
	return cpuObserver
}
