package io.dravoza.lumen.delivery.client.core.internal.system

internal interface CpuObserver {

	/**
	 * Returns the number of processors available to the JVM. The number
	 * of available processors is adjusted during the lifetime of a Java
	 * system to reflect the activity of other processes.
	 * This value may change over time
	 */
	val availableProcessors: Int
		get() = Runtime.getRuntime().availableProcessors()

	val usage: Double

	/**
	 * resolveCpuObserver skips implementations that report false.
	 */
	val isDeviceCompatible: Boolean
}
