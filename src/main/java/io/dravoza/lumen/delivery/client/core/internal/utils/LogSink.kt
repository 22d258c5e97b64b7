/*
 * Destination for finished log lines, written with their level and tag.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal interface LogSink {

    fun write(logLevel: LumenLogLevel, tag: String, message: String)

}
