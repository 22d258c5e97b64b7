/*
 * Collects shared helpers in one class that also implements DiskCache, where getFile returns null
 * for every key. The companion keeps a lazily created singleton, nullable AES key and IV fields,
 * string and character helpers, storage and connectivity queries, and int arrays of styleable
 * attribute IDs. The three emit helpers share one AtomicInteger and one AtomicThrowable per
 * subscriber: the counter lets only one thread call the Subscriber at a time, and the throwable
 * holder gathers failures so one terminal signal goes out. The requested-count helpers update an
 * AtomicLong in compare-and-set loops, with Long.MAX_VALUE meaning unbounded.
 */
package app.network

import android.content.Context
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.StatFs
import android.util.Base64
import android.util.Log
import app.base.BaseActivity
import app.cache.CacheEntry
import app.cache.CacheKey
import app.cache.DiskCache
import app.download.model.VideoTaskItem
import app.helper.DialogUtils
import io.reactivex.plugins.RxJavaPlugins as ErrorHandler
import io.reactivex.internal.util.ExceptionHelper as ErrorUtils
import org.reactivestreams.Subscriber
import io.reactivex.internal.util.AtomicThrowable as AppSession
import com.seltevo.tv360.R
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.xmlpull.v1.XmlPullParser

class CommonUtils : DiskCache{

    fun onTaskFailed(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskPaused(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskPending(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTasksCleared() {
    }

    fun onTaskRemoved(item: VideoTaskItem) {
    }

    override fun store(key: CacheKey, entry: CacheEntry) {
    }

    /**
     * Returns null for every key, so a caller looking up a cached file never finds one here.
     */
    override fun getFile(key: CacheKey): File? {
        return null
    }

    fun onTaskPrepared(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskProgress(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskStarted(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskSucceeded(item: VideoTaskItem) {
        throw NullPointerException()
    }

    fun onTaskUpdated(item: VideoTaskItem) {
        throw NullPointerException()
    }

    companion object {

        @JvmField
        var instance: CommonUtils? = null
        /**
         * Null until set from outside this class; Java callers reach this and aesIv as plain
         * static fields.
         */
        @JvmField
        var aesKey: SecretKeySpec? = null
        @JvmField
        var aesIv: IvParameterSpec? = null

        /**
         * Creates the instance on the first call while the field is null and returns that same
         * object on later calls.
         */
        fun getInstance(): CommonUtils {
            if (instance == null) {
                instance = CommonUtils()
            }
            return instance!!
        }

        /**
         * Accepts both Java whitespace and Unicode space separators, so a no-break space (U+00A0),
         * which Character.isWhitespace rejects, still counts here.
         */
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        fun base64Decode(s: String): String?{
            // Decoding runs before the try, so input that is not valid Base64 makes Base64.decode
            // throw IllegalArgumentException to the caller; only the byte-to-string step returns
            // null on failure.
            val decodedBytes = Base64.decode(s, Base64.DEFAULT)
            return try {
                String(decodedBytes, charset("UTF-8"))
            } catch (e: Exception) {
                null
            }
        }
        @JvmStatic
        inline fun hasConnection(activity: BaseActivity<*>): Boolean {
            val isNetworkConnected = isNetworkConnected(activity)
            if (!isNetworkConnected) {
                DialogUtils.dismissProgress()
            }
            return isNetworkConnected
        }

        /**
         * Throws NullPointerException with a fixed message for null and does nothing for any other
         * value.
         */
        fun checkProvidedNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        fun urlEncode(s: String): String {
            // URLEncoder gives form encoding, turning spaces into "+" and escaping ! ' ( ) ~; the
            // replacements turn these back into percent-encoded spaces and literal characters.
            // Example: "a b(c)" encodes to "a+b%28c%29" and leaves as "a%20b(c)". A literal "+" in
            // the input becomes "%2B", so the first replace touches only spaces.
            return try {
                URLEncoder.encode(s, "UTF-8")
                        .replace("+", "%20")
                        .replace("%21", "!")
                        .replace("%27", "'")
                        .replace("%28", "(")
                        .replace("%29", ")")
                        .replace("%7E", "~")
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 must be supported on every Java platform, so this wrapping is not expected
                // to run.
                throw RuntimeException(e)
            }
        }

        /**
         * Returns true when the characters are equal, or when ignoreCase is set and they match
         * after case folding; 'a' and 'A' give true with ignoreCase and false without it.
         */
        fun charEqualsIgnoreCase(char: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (char == other) {
                return true
            } else {
                if (!ignoreCase) {
                    return false
                } else {
                    val uc1 = Character.toUpperCase(char)
                    val uc2 = Character.toUpperCase(other)
                    // The second, lowercase comparison catches characters whose uppercase forms
                    // differ but whose lowercase forms match.
                    if (uc1 != uc2 && Character.toLowerCase(uc1) != Character.toLowerCase(uc2)) {
                        return false
                    } else {
                        return true
                    }
                }
            }
        }


        @JvmStatic
        fun deleteRecursively(file: File) {
            // Children are deleted before their directory because File.delete removes only empty
            // directories; for an empty directory lastIndex is -1 and the loop runs zero times.
            if (file.isDirectory) {
                val files = file.listFiles()!!
                val lastIndex = files.size - 1
                for (i in 0..lastIndex) {
                    deleteRecursively(files[i])
                }

            }
            file.delete()
        }

        fun emitNext(
            actual: Subscriber<Any>,
            value: Any,
            wip: AtomicInteger,
            errors: AppSession
        ) {
            // wip goes from 0 to 1 only when no emission or terminal event has started; if it is
            // already nonzero, the value is not delivered.
            if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
                actual.onNext(value)
                // A terminal call that arrived during onNext raised wip, so decrementing leaves it
                // nonzero and this thread must send the error or completion that call left behind.
                if (wip.decrementAndGet() != 0) {
                    val ex: Throwable? = ErrorUtils.terminate<Any>(errors)
                    if (ex != null) {
                        actual.onError(ex)
                    } else {
                        actual.onComplete()
                    }
                }
            }
        }

        fun emitError(
            actual: Subscriber<Any?>,
            ex: Throwable,
            wip: AtomicInteger,
            errors: AppSession
        ) {
            // addThrowable returns false once the holder has been terminated, so an error arriving
            // after the terminal signal goes to the global RxJava error handler instead.
            if (ErrorUtils.addThrowable<Any>(errors, ex)) {
                // Only the caller that moves wip off 0 sends the terminal signal; if an emitNext
                // is running, it sees the raised count and sends the error itself.
                if (wip.getAndIncrement() == 0) {
                    actual.onError(ErrorUtils.terminate<Any>(errors))
                }
            } else {
                ErrorHandler.onError(ex)
            }
        }

        fun emitComplete(
            actual: Subscriber<Any?>,
            wip: AtomicInteger,
            errors: AppSession
        ) {
            // The same wip rule as emitError decides who signals, and a stored error takes
            // precedence over completion.
            if (wip.getAndIncrement() == 0) {
                val ex: Throwable? = ErrorUtils.terminate<Any>(errors)
                if (ex != null) {
                    actual.onError(ex)
                } else {
                    actual.onComplete()
                }
            }
        }

        /**
         * Lowers the outstanding request count by n in a compare-and-set loop that retries when
         * another thread changes it. Example: r = 5, n = 3 stores 2; r = 2, n = 5 gives -3, which
         * is reported and stored as 0.
         */
        fun subtractRequested(requested: AtomicLong, n: Long) {
            var r: Long
            var u: Long
            do {
                r = requested.get()
                // Long.MAX_VALUE means unbounded demand, so nothing is subtracted.
                if (r == Long.MAX_VALUE) {
                    return
                }
                u = r - n
                if (u < 0L) {
                    ErrorHandler.onError(
                        IllegalStateException("More produced than requested: $u")
                    )
                    u = 0L
                }
            } while (!requested.compareAndSet(r, u))
        }

        /**
         * Add `n` to `requested` value up to `Long.MAX_VALUE`
         * where `Long.MAX_VALUE` means unbounded.
         * @param requested the requested amount to change
         * @param n the value to add
         */
        fun addRequested(requested: AtomicLong, n: Long) {
            var r: Long
            var u: Long
            do {
                r = requested.get()
                if (r == Long.MAX_VALUE) {
                    return
                }
                u = r + n
                // A sum past Long.MAX_VALUE wraps to a negative number, so it is clamped; for
                // example r = Long.MAX_VALUE - 1 and n = 5 stores Long.MAX_VALUE.
                if (u < 0) {
                    u = Long.MAX_VALUE
                }
            } while (!requested.compareAndSet(r, u))
        }

        /**
         * The numbered comments in these arrays give each entry's position; code that reads a
         * TypedArray built from one of these arrays by index depends on that order, so inserting
         * or reordering entries shifts those indices.
         */
        val seekBarRotationAttrs = intArrayOf(
            R.attr.seekBarRotation, // 0
        )

        val dotsAttrs = intArrayOf(
            R.attr.dotsColor, // 0
            R.attr.dotsCornerRadius, // 1
            R.attr.dotsSize, // 2
            R.attr.dotsSpacing, // 3
            R.attr.dotsWidthFactor, // 4
            R.attr.progressMode, // 5
            R.attr.selectedDotColor, // 6
        )

        val dampingDotsAttrs = intArrayOf(
            R.attr.dampingRatio, // 0
            R.attr.dotsColor, // 1
            R.attr.dotsCornerRadius, // 2
            R.attr.dotsSize, // 3
            R.attr.dotsSpacing, // 4
            R.attr.dotsStrokeColor, // 5
            R.attr.dotsStrokeWidth, // 6
            R.attr.stiffness // 7
        )

        val dotsStrokeAttrs = intArrayOf(
            R.attr.dotsColor, // 0
            R.attr.dotsCornerRadius, // 1
            R.attr.dotsSize, // 2
            R.attr.dotsSpacing, // 3
            R.attr.dotsStrokeColor, // 4
            R.attr.dotsStrokeWidth // 5
        )

        @JvmField
        val typeFaceAttrs = intArrayOf(
            R.attr.typeFaceFont, // 0
            R.attr.typeFaceStyle, // 1
        )

        @JvmField
        val checkBoxAttrs = intArrayOf(
            R.attr.cb_color, // 0
            R.attr.cb_pressedRingWidth // 1
        )

        val circleImageAttrs = intArrayOf(
            R.attr.border_color, // 0
            R.attr.border_overlay, // 1
            R.attr.border_width // 2
        )

        val trimAttrs = intArrayOf(
            R.attr.trimLength, // 0
        )

        @JvmField
        val fontAttrs = intArrayOf(
            R.attr.font_path, // 0
        )

        @JvmField
        val headerAttrs = intArrayOf(
            R.attr.header_icon_left,  // 0
            R.attr.header_icon_right,  // 1
            R.attr.header_text_right,  // 2
            R.attr.header_title // 3
        )

        /**
         * Index 1 holds the title attribute ID from the com.facebook R class, not this app's own
         * R.
         */
        @JvmField
        val leftRightAttrs = intArrayOf(
            R.attr.leftToRight,  // 0
            com.facebook.R.attr.title // 1
        )

        val slidingPanelAttrs = intArrayOf(
            R.attr.enable_click_to_maximize_panel, // 0
            R.attr.enable_click_to_minimize_panel, // 1
            R.attr.enable_horizontal_alpha_effect, // 2
            R.attr.enable_touch_listener_panel, // 3
            R.attr.top_fragment_height, // 4
            R.attr.top_fragment_margin_bottom, // 5
            R.attr.top_fragment_margin_right, // 6
            R.attr.x_scale_factor, // 7
            R.attr.y_scale_factor // 8
        )

        val slidingViewAttrs = intArrayOf(
            R.attr.bottom_view_id, // 0
            R.attr.enable_click_to_maximize_view, // 1
            R.attr.enable_click_to_minimize_view, // 2
            R.attr.enable_minimized_horizontal_alpha_effect, // 3
            R.attr.top_view_height, // 4
            R.attr.top_view_id, // 5
            R.attr.top_view_margin_bottom, // 6
            R.attr.top_view_margin_right, // 7
            R.attr.top_view_resize, // 8
            R.attr.top_view_x_scale_factor, // 9
            R.attr.top_view_y_scale_factor  // 10
        )

        val animatedAttrs = intArrayOf(
            R.attr.freezesAnimation, // 0
            R.attr.loopCount, // 1
        )

        @JvmStatic
        fun checkLogging() {
            Log.isLoggable("ZPDK", Log.ERROR)
        }

        /**
         * Accepts radix values 2 through 36 only; radix 1 throws IllegalArgumentException with the
         * message "radix 1 was not in valid range 2..36".
         */
        fun checkRadix(radix: Int) {
            require(radix in 2..36) { "radix $radix was not in valid range ${2..36}" }
        }

        @JvmStatic
        fun availableStorageKb(): Long {
            // Measures the data partition: block size in bytes times free blocks, then integer
            // division by 1024. Example: 4096-byte blocks with 1000 available give 4,096,000
            // bytes, returned as 4000 KB.
            val path: File = Environment.getDataDirectory()
            val stat = StatFs(path.getPath())
            val bytesAvailable = stat.blockSizeLong * stat.availableBlocksLong
            return bytesAvailable / 1024
        }

        /** Free space on the data partition, in KB (same as availableStorageKb). */
        @JvmStatic
        fun getFreeStorage(): Long = availableStorageKb()

        /** Whether a network is connected or connecting (same as isNetworkConnected). */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            // With no active network the result is false, while any exception during the lookup
            // yields true.
            return try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netInfo = cm.activeNetworkInfo
                netInfo != null && netInfo.isConnectedOrConnecting
            } catch (e: Exception) {
                true
            }
        }

        fun hasInternetAccess(): Boolean {
            // Starts a ping process and blocks the calling thread until it exits; exit code 0,
            // meaning a reply came back, gives true, and an interrupt or failure to start the
            // process gives false.
            return try {
                val command = "ping -c 1 google.com"
                Runtime.getRuntime().exec(command).waitFor() == 0
            } catch (e: InterruptedException) {
                e.message
                false
            } catch (e: IOException) {
                e.message
                false
            }
        }

        @JvmStatic
        fun isMobileNetwork(context: Context): Boolean {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val networkInfo: NetworkInfo? = (connMgr as ConnectivityManager).activeNetworkInfo
            // Wi-Fi gives false, a mobile connection gives true, and any other network type or no
            // active network gives false.
            if (networkInfo != null) {
                if (networkInfo!!.type == ConnectivityManager.TYPE_WIFI) {
                    return false
                } else if (networkInfo!!.type == ConnectivityManager.TYPE_MOBILE) {
                    return true
                }
            }
            return false
        }


        /**
         * Moves [value] towards [conditionalValue] so that it is reached from [conditionalValue]
         * in whole steps of [step].
         */
        fun coerceInStep(conditionalValue: Int, value: Int, step: Int): Int = if (step > 0) {
            // With a positive step, a value at or below conditionalValue comes back unchanged; a
            // larger value is lowered to the nearest number at or below it that differs from
            // conditionalValue by a multiple of step. Example: conditionalValue 1, value 10, step
            // 4: valueMod 2, conditionalModulusMod 1, diff 1, result 9, which is 1 plus 2 steps.
            if (conditionalValue >= value) value else {
                val mod = value.rem(step)
                // rem keeps the dividend's sign, so -3 rem 4 is -3 and adding step gives 1, the
                // non-negative remainder.
                val valueMod = if (mod >= 0) mod else mod + step

                val conditionalValueMod = conditionalValue.rem(step)
                // positive modulo
                val conditionalModulusMod =
                        if (conditionalValueMod >= 0) conditionalValueMod else conditionalValueMod + step

                // mod keeps diff in 0 until step even when valueMod is smaller; with valueMod 0,
                // conditionalModulusMod 3 and step 4, diff is 1.
                val diff = (valueMod - conditionalModulusMod).mod(step)

                if (diff == 0) value else value - diff
            }
        } else if (step < 0) {
            // With a negative step this mirrors the case above: a value below conditionalValue is
            // raised instead. Example: conditionalValue 10, value 1, step -4: valueMod 1,
            // conditionalModulusMod 2, diff 1, result 2, which is 10 minus 2 steps.
            if (conditionalValue <= value) value else {
                val mod = value.rem(-step)
                val valueMod = if (mod >= 0) mod else mod + -step

                val conditionalValueMod = conditionalValue.rem(-step)
                // positive modulo
                val conditionalModulusMod =
                        if (conditionalValueMod >= 0) conditionalValueMod else conditionalValueMod + -step

                val diff = (conditionalModulusMod - valueMod).mod(-step)

                if (diff == 0) value else value + diff
            }
        } else {
            throw IllegalArgumentException("Step is zero.")
        }

        /**
         * The attribute counts as present when the parser finds it under the android namespace URI
         * on the current tag.
         */
        fun hasAttribute(parser: XmlPullParser, attribute: String): Boolean =
            parser.getAttributeValue("http://schemas.android.com/apk/res/android", attribute) != null

        fun getFloatAttr(
                typedArray: TypedArray,
                parser: XmlPullParser,
                attributeName: String,
                attr: Int,
                defaultValue: Float
        ) =
            if (hasAttribute(parser, attributeName))
                /**
                 * The TypedArray is read only when the current XML tag names the android
                 * attribute; otherwise defaultValue is returned without touching typedArray.
                 */
                typedArray.getFloat(attr, defaultValue)
            else defaultValue
    }

}
