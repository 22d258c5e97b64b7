/*
 * Filters log messages by level, then formats them and passes them to a replaceable sink. Every
 * error, warn, debug and info overload reaches log, either directly or through another overload,
 * with its own fixed level. log checks shouldLog first. Only if that passes does it run the
 * message lambda, build the text with the shared logBuilder and write it to sink under TAG.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel

internal object SRLogger {

    const val TAG = "[SR-KT-Utils]"

    /**
     * Mutable threshold read through shouldLog on every call, so changing it affects all later
     * messages.
     */
    var LOG_LEVEL = LumenLogLevel.DEBUG

    /**
     * Each message that passes the filter goes to whichever sink is set at the moment of the call.
     */
    var sink: LogSink = ConsoleLogSink()
    val logBuilder = LogBuilder()

    /**
     * A message passes when its numeric level is at most the threshold's. For example, a threshold
     * level of 3 admits level 2 and drops level 4.
     */
    fun shouldLog(logLevel: LumenLogLevel): Boolean {
        return logLevel.level <= LOG_LEVEL.level
    }

    /**
     * Inlined so that block runs only after the level check passes, which means a filtered message
     * never builds its text. The scopes are spread back into makeFullLog as varargs.
     */
    inline fun log(logLevel: LumenLogLevel, block: () -> Any?, exception: Throwable?, scopes: Array<out LogScope>) {
        if(!shouldLog(logLevel)) return

        val finalLog = logBuilder.makeFullLog(logLevel, block(), exception, *scopes)
        sink.write(logLevel, TAG, finalLog)
    }

    /**
     * Returns null and logs nothing when exception is null. Otherwise it logs at error level with
     * a fixed text, leaving the detail to the exception.
     */
    fun error(exception: Throwable?,
              vararg scopes: LogScope): Unit? =
        exception?.let { error({ "ERROR ->>>> " }, exception, *scopes) }

    inline fun error(block: () -> String,
                     vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.ERROR,
            block = block,
            exception = null,
            scopes = scopes
        )
    }

    inline fun error(block: () -> String,
                     exception: Throwable?,
                     vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.ERROR,
            block = block,
            exception = exception,
            scopes = scopes
        )
    }

    /**
     * Same null handling as the exception-only error overload, at warning level.
     */
    fun warn(exception: Throwable?,
             vararg scopes: LogScope): Unit? =
        exception?.let { warn({ "WARN ->>>> " }, exception, *scopes) }

    inline fun warn(block: () -> String,
                    vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.WARNING,
            block = block,
            exception = null,
            scopes = scopes
        )
    }

    inline fun warn(block: () -> String,
                    exception: Throwable?,
                    vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.WARNING,
            block = block,
            exception = exception,
            scopes = scopes
        )
    }

    inline fun debug(block: () -> String,
                     vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.DEBUG,
            block = block,
            exception = null,
            scopes = scopes
        )
    }

    inline fun debug(block: () -> String,
                     exception: Throwable?,
                     vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.DEBUG,
            block = block,
            exception = exception,
            scopes = scopes
        )
    }

    inline fun info(block: () -> String,
                    vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.INFO,
            block = block,
            exception = null,
            scopes = scopes
        )
    }

    inline fun info(block: () -> String,
                    exception: Throwable?,
                    vararg scopes: LogScope) {
        log(
            logLevel = LumenLogLevel.INFO,
            block = block,
            exception = exception,
            scopes = scopes
        )
    }
}
