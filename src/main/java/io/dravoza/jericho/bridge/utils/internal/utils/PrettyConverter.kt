/*
 * Formats byte counts with decimal SI prefixes in the default locale.
 */
package io.dravoza.jericho.bridge.utils.internal.utils

import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object PrettyConverter {

    private const val unit = 1000.0
    private const val prefixes = "kMGTPE"


    fun bytesToReadableFormat(bytes: Long): String {
        val locale = Locale.getDefault()
        return when {
            bytes < unit -> "$bytes B"
            else -> (ln(bytes.toDouble()) / ln(unit)).toInt().let { exp ->
                    String.format(locale, "%.1f %sB", bytes / unit.pow(exp), prefixes[exp - 1])
            }
        }
    }
}
