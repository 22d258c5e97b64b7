/*
 * Level-filtered logging: each level method passes its message lambda to log, which checks the
 * level against LOG_LEVEL, builds the full text with logBuilder and hands it to the sink. The
 * lambda runs only when the level passes, so callers skip building messages that would be dropped.
 * LOG_LEVEL starts at OFF and sink at a console sink; both are plain vars that code in the module
 * can reassign.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal object SRLogger {
    const val TAG = "[SR-KT]"
    val logBuilder: LogBuilder = LogBuilder()
    var sink: LogSink = ConsoleLogSink()
    var LOG_LEVEL = LumenLogLevel.OFF

    /**
     * A message passes when its level value does not exceed LOG_LEVEL's level value.
     */
    fun shouldLog(logLevel: LumenLogLevel): Boolean = logLevel.level <= LOG_LEVEL.level

    inline fun log(
        logLevel: LumenLogLevel,
        block: () -> Any,
        exception: Throwable?,
        scopes: Array<out LogScope>
    ) {
        if (shouldLog(logLevel)) {
            sink.write(
                logLevel, TAG,
                logBuilder.makeFullLog(logLevel, message = block(), exception = exception, scopes = scopes)
            )
        }
    }

    fun debug(block: () -> String, vararg scopes: LogScope) =
        log(LumenLogLevel.DEBUG, block, null, scopes)

    fun debug(block: () -> String, exception: Throwable?, vararg scopes: LogScope) =
        log(LumenLogLevel.DEBUG, block, exception, scopes)

    fun info(block: () -> String, vararg scopes: LogScope) =
        log(LumenLogLevel.INFO, block, null, scopes)

    fun info(block: () -> String, exception: Throwable?, vararg scopes: LogScope) =
        log(LumenLogLevel.INFO, block, exception, scopes)

    fun warn(block: () -> String, vararg scopes: LogScope) =
        log(LumenLogLevel.WARNING, block, null, scopes)

    fun warn(block: () -> String, exception: Throwable?, vararg scopes: LogScope) =
        log(LumenLogLevel.WARNING, block, exception, scopes)

    fun error(block: () -> String, vararg scopes: LogScope) =
        log(LumenLogLevel.ERROR, block, null, scopes)

    fun error(block: () -> String, exception: Throwable?, vararg scopes: LogScope) =
        log(LumenLogLevel.ERROR, block, exception, scopes)

    /**
     * These overloads log nothing when the exception is null, and then return null rather than
     * Unit.
     */
    fun warn(exception: Throwable?, vararg scopes: LogScope): Unit? =
        exception?.let { log(LumenLogLevel.WARNING, { "WARN ->>>> " }, exception, scopes) }

    fun error(exception: Throwable?, vararg scopes: LogScope): Unit? =
        exception?.let { log(LumenLogLevel.ERROR, { "ERROR ->>>> " }, exception, scopes) }
}
