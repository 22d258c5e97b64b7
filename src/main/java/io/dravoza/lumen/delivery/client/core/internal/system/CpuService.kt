/*
 * Exposes CPU facts: core count (read once) and architecture from Cpu, usage from the observer,
 * and a label for the observer's type.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

class CpuService internal constructor(
    private val cpuObserver: CpuObserver,
    private val cpu: Cpu = RuntimeCpu()
) {
    val coreCount: Int by lazy { cpu.coreCount }
    val architectureType get() = cpu.architectureType
    /**
     * NaN becomes 0.0, then percent becomes a fraction, e.g. 25.0 gives 0.25.
     */
    val usage get() = (cpuObserver.usage.takeIf { !it.isNaN() } ?: 0.0) / 100.0
    val measurementType by lazy {
        when (cpuObserver) {
            is CpuObserverFallback -> "fallback"
            is CpuTopObserver -> "top"
            is CpuUpTimeObserver -> "upTime"
            is CpuProcStatObserver -> "procStat"
            else -> "unknown"
        }
    }
}
