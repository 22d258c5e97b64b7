/*
 * Reports CPU usage from /proc/stat. The first read stores a baseline of counters for each core.
 * Each later usage read parses the file again and subtracts the stored counters per core. It then
 * replaces the baseline and averages each core's used-over-total percentage. Any failure is logged
 * as a warning and yields 0.0.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.lineSequence
import io.dravoza.lumen.delivery.client.core.internal.utils.percentageOf
import java.io.RandomAccessFile

internal class CpuProcStatObserver : CpuObserver {

    private val splitRegex = " +".toRegex()
    private val procStatFile by lazy { RandomAccessFile("/proc/stat", "r") }
    /**
     * Indexed by core number. measureCpu overwrites each entry after taking its delta, so each
     * reading covers the time since the previous one.
     */
    private val coreMetrics: MutableList<CoreMetrics> by lazy {
        procStatFile.lineSequence().parseProcStatContent().toMutableList()
    }

    override val usage get() = getCpuUsage()

    override val isDeviceCompatible: Boolean get() =
        try {
            // Compatible only if /proc/stat opens and yields a line; any exception means
            // incompatible.
            RandomAccessFile("/proc/stat", "r").readLine() != null
        } catch (e: Exception) {
            false
        }

    private fun getCpuUsage() = try {
        procStatFile.lineSequence().measureCpu(coreMetrics)
    } catch (e: Exception) {
        val level = LumenLogLevel.WARNING
        if (SRLogger.shouldLog(level)) {
            val log = SRLogger.logBuilder.makeFullLog(level, "Couldn't fetch cpu usage", e, emptyArray<LogScope>())
            SRLogger.sink.write(level, "[SR-KT]", log)
        }
        0.0
    }

    private fun Sequence<String>.measureCpu(previousCoreMetrics: MutableList<CoreMetrics>): Double =
        parseProcStatContent { previousCoreMetrics[it] }.mapIndexed { i, latestCoreMetrics ->
            val latest = latestCoreMetrics.minus(previousCoreMetrics.set(i, latestCoreMetrics))
            // NaN percentages are dropped before averaging; if every core is dropped, the average
            // of the empty sequence is NaN.
            latest.used.percentageOf(latest.total)
        }.filterNot { it.isNaN() }.average()

    // Skips the aggregate first line; cores without a matching line fall back to [block]
    private fun Sequence<String>.parseProcStatContent(block: (Int) -> CoreMetrics = {
        CoreMetrics()
    }): Sequence<CoreMetrics> =
        drop(1).take(availableProcessors).filter { it.contains("cpu") }.let { coreMeasures ->
            0.until(availableProcessors).asSequence().map { core ->
                coreMeasures.mapNotNull { it.parseCoreLine(core) }.firstOrNull() ?: block(core)
            }
        }

    private fun String.parseCoreLine(coreNum: Int): CoreMetrics? {
        if (!contains("cpu$coreNum")) return null
        return split(splitRegex).asSequence().drop(1).map {
            it.toLongOrNull() ?: 0L
        }.toMutableList().run {
            // Tokens after the label that are not numbers become 0, and the list is padded to ten,
            // e.g. "cpu0 100 0 50 800" gives 100, 0, 50, 800 and six zeros.
            while (size < 10)
                add(0)
            CoreMetrics(
                get(0),
                get(1),
                get(2),
                get(3),
                get(4),
                get(5),
                get(6),
                get(7),
                get(8),
                get(9),
            )
        }
    }
}
