/*
 * Destination for finished log lines: level, tag and message.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal interface LogSink {
    fun write(logLevel: LumenLogLevel, tag: String, message: String)
}
