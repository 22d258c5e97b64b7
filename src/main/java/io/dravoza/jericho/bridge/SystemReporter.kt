/*
 * Supplies battery, memory and CPU readings for SystemResourceReporter from three system services,
 * each built lazily on first use. Every build goes through logServiceInit, which times it and
 * writes a debug log line when that level is enabled. The builders are kept as separate Lazy
 * fields so stop() can tell whether the battery service was ever created.
 */
package io.dravoza.jericho.bridge

import android.content.Context
import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.system.BatteryService
import io.dravoza.lumen.delivery.client.core.internal.system.CpuService
import io.dravoza.lumen.delivery.client.core.internal.system.MemoryService
import io.dravoza.lumen.delivery.client.core.internal.system.resolveCpuObserver
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.getAndroidService

internal class SystemReporter(private val ctx: Context) : SystemResourceReporter() {

    private val memoryServiceBuilder = lazy {
        logServiceInit { MemoryService(androidService(Context.ACTIVITY_SERVICE)) }
    }

    private val batteryServiceBuilder = lazy {
        logServiceInit { BatteryService(ctx, androidService(Context.POWER_SERVICE)) }
    }

    private val cpuServiceBuilder = lazy {
        logServiceInit { CpuService(resolveCpuObserver()) }
    }

    override fun getBatteryInfo(): BatteryLevel = batteryService.run {
        // The raw level is divided by 100f, so a reading of 85 becomes 0.85f.
        BatteryLevel(getBatteryLevel() / 100f, isPlugged(), isLowBattery(), isPowerSaveModeOn())
    }

    override fun getMemoryUsage() = memoryService.run {
        MemoryUsage(getAvailableMemory(), getUsedMemory())
    }

    override fun getSystemCpuUsage() = cpuService.run {
        // One usage reading fills four of the five CpuUsage slots, and only the core count,
        // narrowed to Short, differs.
        CpuUsage(usage, usage, usage, coreCount.toShort(), usage)
    }

    fun stop() {
        // Checking isInitialized first keeps stop() from building the battery service, and doing
        // its system lookup, only to stop it.
        if (batteryServiceBuilder.isInitialized()) {
            batteryService.stop()
        }
    }

    /**
     * These delegates read the builder fields above, which are initialized earlier in declaration
     * order, so the builders must stay declared before them.
     */
    private val memoryService by memoryServiceBuilder

    private val batteryService by batteryServiceBuilder

    private val cpuService by cpuServiceBuilder

    private fun <T> androidService(type: String): T = ctx.getAndroidService(type)

    private fun <T> logServiceInit(block: () -> T): T {
        val st = System.nanoTime()

        val service = block()

        val level = LumenLogLevel.DEBUG
        if (SRLogger.shouldLog(level)) {
            // Nanoseconds divided by 1000 give whole microseconds, so 2,345,678 ns is logged as
            // 2345us.
            val lapse = (System.nanoTime() - st) / 1000
            val log = SRLogger.logBuilder.makeFullLog(
                level,
                "SystemReporter service ${service!!::class.java.simpleName} was initialized in ${lapse}us",
                null,
                emptyArray<LogScope>()
            )
            SRLogger.sink.write(level, "[SR-KT]", log)
        }

        return service
    }

}
