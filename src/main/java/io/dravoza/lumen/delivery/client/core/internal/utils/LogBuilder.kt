/*
 * Formats a log line as a UTC timestamp, the level's spaced label, one bracketed tag per scope,
 * then " : " and the message. makeMessage turns any value plus an optional exception into text,
 * findLogLength presizes the builder, and the shared formatter is locked around each use.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class LogBuilder
{

    // 27 covers the fixed parts: the 24 characters the timestamp pattern prints plus the 3 of " :
    // ". The result only sets StringBuilder capacity.
    fun findLogLength(logLevel: LumenLogLevel, message: String, scopes: Array<out LogScope>): Int = STATIC_LOG_LENGTH + logLevel.spaced.length + message.length + scopes.fold(0) { acc, scope -> acc + scope.bracketted.length }

    fun makeFullLog(logLevel: LumenLogLevel, message: Any?, exception: Throwable? = null, scopes: Array<out LogScope>): String
    {
        val msg = makeMessage(message, exception)
        // With no scopes given, the line is tagged [misc].
        val computedScopes = if (scopes.isEmpty()) DEFAULT_SCOPE_AS_ARRAY else scopes

        return StringBuilder(findLogLength(logLevel, msg, computedScopes))
                .append(synchronized(dateFormatter) { dateFormatter.format(Date()) })
                .append(logLevel.spaced)
                .apply { computedScopes.forEach { append(it.bracketted) } }
                .append(" : ").append(msg)
                .toString()
    }


    // A null message becomes "Null", and an exception appends " - " and its message, so 42 with an
    // exception whose message is "x" gives "42 - x".
    fun makeMessage(message: Any?, exception: Throwable? = null): String =
            (message?.let { if (it is String) it else it.toString() } ?: "Null")
                    .run { exception?.let { "$this - ${it.message}" } ?: this }

    companion object
    {
        private val DEFAULT_SCOPE = LogScope.MISC
        private val DEFAULT_SCOPE_AS_ARRAY = arrayOf(DEFAULT_SCOPE)
        private const val DATE_TIME_ZONE = "UTC"
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val STATIC_LOG_LENGTH = 27

        private val dateFormatter = SimpleDateFormat(DATE_FORMAT, Locale.US).apply {
            timeZone = TimeZone.getTimeZone(DATE_TIME_ZONE)
        }
    }

}
