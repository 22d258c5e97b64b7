/*
 * Reports this process's CPU share by building a top command, handing it to execute with a parser
 * for its output lines, and reading the %CPU column of the row that begins with this process's
 * PID. The value is divided by availableProcessors. usage logs a warning and returns 0.0 on any
 * exception. isDeviceCompatible fails only when measuring throws, so a NaN result (no matching
 * row) still counts as compatible.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

import android.os.Process
import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import io.dravoza.lumen.delivery.client.core.internal.utils.execute

@Suppress("unused")
internal class CpuTopObserver : CpuObserver {
    /**
     * Trimmed top rows start with the PID column, so this text picks out this process's row.
     */
    private val processLinePrefix = Process.myPid().toString()
    /**
     * Splits on runs of spaces because top pads its columns: "1234   5.3" gives ["1234", "5.3"].
     */
    private val splitRegex = Regex(" +")

    override val usage: Double
        get() = getCpuUsage()

    override val isDeviceCompatible: Boolean
        get() = try {
            // Only an exception makes this false; a NaN measurement still returns true.
            measureCpuUsage()
            true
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
            // Failures are reported as zero usage rather than passed to the caller.
            0.0
        }
    }

    private fun measureCpuUsage(): Double {
        val usage =
            execute(listOf("sh", "-c", "top -m 1000 -d 1 -n 2 -o PID,%CPU").toTypedArray()) {
                parseTopOutput(it)
            }
        // For example, 80.0 on 4 processors gives 20.0.
        return if (usage.isNaN()) Double.NaN else usage / availableProcessors
    }

    private fun parseProcessLine(line: String): Double? {
        if (!line.startsWith(processLinePrefix)) return null
        // drop(1) skips the PID field; a missing or non-numeric second field gives null, so that
        // row is skipped.
        return splitRegex.split(line).asSequence().drop(1).firstOrNull()
            ?.toDoubleOrNull()
    }

    /**
     * The first parsable row in output order wins, and if no row matches the result is NaN.
     */
    private fun parseTopOutput(lines: Sequence<String>): Double =
        lines
            .map { it.trim() }
            .mapNotNull { parseProcessLine(it) }
            .firstOrNull()
            ?: Double.NaN
}
