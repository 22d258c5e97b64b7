/*
 * Builds log lines: a UTC timestamp with milliseconds, the level's spaced text, each scope in
 * brackets, then " : " and the message. findLogLength presizes the StringBuilder so makeFullLog
 * can build the line without regrowth.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class LogBuilder {

    /**
     * STATIC_LOG_LENGTH covers the fixed parts: the 24-character timestamp plus the 3-character
     * separator.
     */
    fun findLogLength(logLevel:LumenLogLevel,message:String,scopes:Array<out LogScope>):Int =
            scopes.fold(STATIC_LOG_LENGTH+logLevel.spaced.length+message.length) { acc, scope -> acc+scope.bracketted.length; }


    fun makeFullLog(logLevel:LumenLogLevel,message:Any?,exception: Throwable? = null,vararg scopes: LogScope) :String{

            val concatMessage = makeMessage(message,exception);
            // With no scopes given, the line is tagged [misc].
            val scopesActual = scopes.takeIf { it.isNotEmpty() } ?: DEFAULT_SCOPE_AS_ARRAY

            return StringBuilder(findLogLength(logLevel,concatMessage,scopesActual)).apply {
                // SimpleDateFormat is not thread-safe, so the shared companion formatter is used
                // only under its own lock.
                append(synchronized(dateFormatter) { dateFormatter.format(Date()) })
                append(logLevel.spaced)
                scopesActual.forEach { append(it.bracketted) }
                append(" : ");
                append(concatMessage);
            }.toString();
    }

    fun makeMessage(message:Any?, exception: Throwable? = null): String {
        val string = when (message) {
            null -> "Null";
            is String -> message;
            else -> message.toString()
        }

        // Example: message "x" with exception message "boom" gives "x - boom", and an exception
        // without a message gives "x - null".
        return if (exception != null) "$string - ${exception.message}" else string;
    }

    companion object {
        private const val STATIC_LOG_LENGTH = 27

        private const val DATE_TIME_ZONE = "UTC"
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private val dateFormatter = createDateFormatter();
        private val DEFAULT_SCOPE = LogScope.MISC;
        private val DEFAULT_SCOPE_AS_ARRAY = arrayOf(DEFAULT_SCOPE)

        private fun createDateFormatter() : SimpleDateFormat {
            val timeZone = TimeZone.getTimeZone(DATE_TIME_ZONE)
                return SimpleDateFormat(DATE_FORMAT,Locale.US).apply {
                    this.timeZone = timeZone
                }

        }

    }

}
