/*
 * Holds no state: every read of usage gives NaN, and isDeviceCompatible is always true.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

/**
 * Used when no way of measuring the CPU works on this device: the usage is unknown (NaN), which
 * CpuService reports as 0.
 */
internal class CpuObserverFallback : CpuObserver {
    override val usage: Double
        get() = Double.NaN

    override val isDeviceCompatible: Boolean
        get() = true
}
