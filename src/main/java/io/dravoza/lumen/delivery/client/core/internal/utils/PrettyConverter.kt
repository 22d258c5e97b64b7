/*
 * Formats a byte count using decimal (1000-based) prefixes in the default locale.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object PrettyConverter {
    private const val unit = 1000.0
    private const val UNIT_PREFIXES = "kMGTPE"

    fun bytesToReadableFormat(bytes: Long): String {
        val locale = Locale.getDefault()
        val d = bytes.toDouble()
        if (d < unit) return "$bytes B"
        // Example: 1500 bytes gives exp 1, so the result is 1.5 kB; the exponent picks the prefix
        // letter at index exp - 1.
        val exp = (ln(d) / ln(unit)).toInt()
        return String.format(
            locale,
            "%.1f %sB",
            d / unit.pow(exp.toDouble()),
            UNIT_PREFIXES[exp - 1]
        )
    }
}
