/*
 * Standalone helpers: running a process and reading its output, decoding HTML, exporting the
 * device CA store as PEM strings, iterating a file's lines, and arithmetic on longs.
 */
package io.dravoza.lumen.delivery.client.core.internal.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicReference

// Reads the process output line by line, then destroys the process.
inline fun <T> Process.useLines(block: (Sequence<String>) -> T): T {
    // The process is destroyed on both paths, and on failure a destroy error is attached as
    // suppressed so the original exception still propagates.
    val result = try {
        inputStream.bufferedReader().useLines(block)
    } catch (e: Throwable) {
        try {
            destroy()
        } catch (destroyError: Throwable) {
            e.addSuppressed(destroyError)
        }
        throw e
    }
    destroy()
    return result
}

inline fun <T> execute(commands: Array<String>, block: (Sequence<String>) -> T): T =
    Runtime.getRuntime().exec(commands).useLines(block)

fun String.fromHtmlSR(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) else @Suppress(
        "DEPRECATION"
    ) Html.fromHtml(this)


fun <T : Any> Context.getAndroidService(serviceName: String): T =
    getSystemService(serviceName) as T

fun getCertificateAuthorities(): ArrayList<String> {
    val ks = KeyStore.getInstance("AndroidCAStore").apply { load(null, null) }
    // Only X509 certificates are kept; with flag 0 the Base64 output is wrapped and ends in a
    // newline, which separates the body from the END marker.
    val cas = ks.aliases().toList().mapNotNull { ks.getCertificate(it) as? X509Certificate }.map {
        "-----BEGIN CERTIFICATE-----\n" +
            Base64.encodeToString(it.encoded, 0) +
            "-----END CERTIFICATE-----"
    }
    return ArrayList(cas)
}

fun RandomAccessFile.lineSequence(): Sequence<String> {
    return Sequence {
        object : Iterator<String> {
            var nextLine: String? = null

            init {
                // Each iteration rewinds to the start and reads one line ahead, so hasNext is just
                // a null check; iterating moves the file's shared pointer.
                this@lineSequence.seek(0)
                nextLine = this@lineSequence.readLine()
            }

            override fun hasNext(): Boolean {
                return nextLine != null
            }

            override fun next(): String {
                val line = nextLine
                nextLine = this@lineSequence.readLine()
                return line!!
            }
        }
    }
}

fun Context.packageInfo(): PackageInfo =
    this.packageManager.getPackageInfo(this.packageName, 0)

/**
 * Example: 1.percentageOf(3) gives 0.333... times 100, rounded half-up to 33.33; a zero divisor
 * yields NaN instead of an ArithmeticException.
 */
fun Long.percentageOf(other: Long): Double = if (other != 0L) BigDecimal.valueOf(this)
    .divide(BigDecimal.valueOf(other), MathContext.DECIMAL64)
    .multiply(ONE_HUNDRED)
    .setScale(2, RoundingMode.HALF_UP)
    .toDouble() else Double.NaN

private val ONE_HUNDRED: BigDecimal = BigDecimal.valueOf(100)

fun <T> AtomicReference<T>.setAndGet(newValue: T): T {
    this.set(newValue)
    return newValue
}

/**
 * Yields this value forever, so callers must bound it, for example with take.
 */
fun Long.toFixSequence(): Sequence<Long> = generateSequence { this }
