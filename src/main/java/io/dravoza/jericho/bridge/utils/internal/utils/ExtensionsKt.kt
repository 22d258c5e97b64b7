/*
 * Internal helpers for org.json trees, exposed to Java as the class ExtensionsKt. They build and
 * edit trees in place, read a file or process output as lines, and cover small numeric and atomic
 * tasks.
 */
@file:JvmName("ExtensionsKt")

package io.dravoza.jericho.bridge.utils.internal.utils

import android.content.Context
import android.content.pm.PackageInfo
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray.isNotEmpty() = length() > 0

private val ONE_HUNDRED = BigDecimal.valueOf(100)

/**
 * Stores a new object, configured by block, under name, replacing any existing value.
 */
internal fun JSONObject.node(name:String, block:JSONObject.()->Unit):JSONObject {
    return put(name, JSONObject().apply(block))
}

/**
 * Keys from the argument overwrite ones already present, and a null argument leaves the receiver
 * unchanged.
 */
internal fun JSONObject.merge(jsonObject: JSONObject?):JSONObject {
    jsonObject
            ?.keys()
            ?.forEach { key -> putOpt(key, jsonObject.get(key)) }
    return this
}

/**
 * Throws JSONException on an empty array.
 */
internal fun JSONArray.first():Any = get(0)

internal fun RandomAccessFile.lineSequence(): Sequence<String>
        = object: Sequence<String> {
    override fun iterator(): Iterator<String> {
        // Each new iterator rewinds the file, so the sequence can be read again, but all iterators
        // move the same file pointer.
        this@lineSequence.seek(0)

        return object : Iterator<String> {
            var nextLine: String? = this@lineSequence.readLine()

            override fun hasNext() = nextLine != null

            override fun next() = nextLine!!.apply { nextLine = this@lineSequence.readLine() }

        }
    }

}

internal inline fun JSONObject.insert(names:Array<String>, block: JSONObject.() -> Unit):JSONObject {
    getOrInsertJSONObject(*names).block()
    return this;
}

/**
 * Example: 1.percentageOf(3) gives 0.3333333333333333, times 100, rounded half-up to 33.33. A zero
 * denominator yields NaN.
 */
internal fun Long.percentageOf(other:Long) =
   when(other) {
       0L -> Double.NaN
       else -> BigDecimal
               .valueOf(this)
               .divide(BigDecimal.valueOf(other), MathContext.DECIMAL64)
               .multiply(ONE_HUNDRED)
               .setScale(2, RoundingMode.HALF_UP)
               .toDouble()
   }

// Walks down the nested objects named by the keys, creating any that are missing.
internal fun JSONObject.getOrInsertJSONObject(vararg names: String): JSONObject = names.fold(this) {
    // A key holding a non-object value is overwritten with an empty object.
    acc,key -> acc.optJSONObject(key) ?: JSONObject().also { acc.put(key,it) }
}


internal fun <T> AtomicReference<T>.setAndGet(newValue:T) : T {
    set(newValue)
    return newValue
}

internal fun JSONObject.increment(key:String,increment:Long  = 1 ):JSONObject {
    // A missing or non-numeric value counts as 0.
    put(key,optLong(key,0) + increment);
    return this
}

/**
 * Infinite, so callers must limit it, for example with take.
 */
internal fun Long.toFixSequence() = generateSequence { this }

// Reads the process output line by line, then destroys the process.
internal fun <T> Process.useLines(block: (Sequence<String>) -> T): T {
    val result = try {
        inputStream.bufferedReader().useLines(block)
    } catch (e: Throwable) {
        // An error from destroy is attached as suppressed, so the original failure is the one
        // rethrown.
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

internal fun Context.packageInfo():PackageInfo = run { packageManager.getPackageInfo(packageName, 0) }
