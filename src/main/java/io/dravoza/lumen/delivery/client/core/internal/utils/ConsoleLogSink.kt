/*
 * Implements LogSink with a write that ignores the tag and message and emits nothing, since each
 * level, OFF included, has an empty branch.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal class ConsoleLogSink: LogSink {

    override fun write(logLevel: LumenLogLevel, tag: String, message: String) {
        // No console output for any level
        when(logLevel)
        {
            LumenLogLevel.CRITICAL -> {}
            LumenLogLevel.ERROR -> {}
            LumenLogLevel.WARNING -> {}
            LumenLogLevel.INFO -> {}
            LumenLogLevel.DEBUG -> {}
            LumenLogLevel.TRACE -> {}
            LumenLogLevel.OFF -> {}
        }
    }

}
