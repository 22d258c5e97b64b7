/*
 * Estimates CPU usage from the load average printed by uptime. The field third from the end of the
 * first output line is scaled by 100 and divided by availableProcessors. Unlike the top-based
 * observer, isDeviceCompatible also rejects a NaN result. usage logs a warning and returns 0.0 on
 * exceptions.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.execute

@Suppress("unused")
internal class CpuUpTimeObserver : CpuObserver {
    override val usage: Double
        get() {
            return getCpuUsage()
        }

    override val isDeviceCompatible: Boolean
        get() = try {
            // NaN, from unparsable or empty output, counts as incompatible here.
            !measureCpuUsage().isNaN()
        } catch (e: Exception) {
            false
        }

    private fun getCpuUsage(): Double {
        return try {
            this.measureCpuUsage()
        } catch (e: Exception) {
            val level = LumenLogLevel.WARNING
            if (SRLogger.shouldLog(level)) {
                val log = SRLogger.logBuilder.makeFullLog(level, "Couldn't fetch cpu usage", e, arrayOf<LogScope>())
                SRLogger.sink.write(level, "[SR-KT]", log)
            }
            0.0
        }
    }

    private fun measureCpuUsage() =
        execute(listOf("uptime").toTypedArray()) { parseUpTimeOutput(it) }.run {
            if (isNaN()) {
                this
            } else {
                // A load of 2.0 on 4 processors gives 2.0 * 100 / 4 = 50.0.
                this * 100 / availableProcessors
            }
        }

    private fun parseUpTimeLine(line: String): Double? {
        // For "... load average: 0.50, 0.40, 0.30", splitting on ':' and ',' and reversing puts "
        // 0.30" and " 0.40" first, so drop(2) picks the " 0.50" field.
        return line.split(':', ',').asReversed().asSequence().drop(2).firstOrNull()?.toDoubleOrNull()
    }

    private fun parseUpTimeOutput(lines: Sequence<String>): Double {
        // Only the first line is read; empty output gives NaN.
        return lines.firstOrNull()?.let { parseUpTimeLine(it) } ?: Double.NaN
    }

}
