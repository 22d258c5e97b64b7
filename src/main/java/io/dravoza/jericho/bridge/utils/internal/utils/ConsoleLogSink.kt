/*
 * A LogSink whose write matches every LumenLogLevel value, including OFF, and does nothing in any
 * branch, so tag and message are discarded whatever the level.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal class ConsoleLogSink : LogSink {
    // Console output is disabled: every level is accepted and ignored.
    override fun write(logLevel: LumenLogLevel, tag: String, message: String) {
        when (logLevel) {
            LumenLogLevel.CRITICAL -> {

            }
            LumenLogLevel.ERROR -> {

            }
            LumenLogLevel.WARNING -> {

            }
            LumenLogLevel.INFO -> {

            }
            LumenLogLevel.DEBUG -> {

            }
            LumenLogLevel.TRACE -> {

            }
            LumenLogLevel.OFF -> {

            }
        }
    }
}
