@file:JvmName("LumenSharedLibLoaderKt")

package io.dravoza.lumen.delivery.client.core.internal.init

import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import java.util.concurrent.atomic.AtomicBoolean

internal val libLoaded = AtomicBoolean(false)

// Executes [block] if and only if the shared library has already been loaded
@Throws(UnsatisfiedLinkError::class)
@Suppress("UNUSED")
internal inline fun <T> ifSharedLibReadyElseThrow(block: () -> T): T? {
    if (libLoaded.get()) {
        return block()
    } else {
        // The stack trace identifies the caller that ran before loading finished.
        SRLogger.warn({ "Native DC lib not loaded ${Thread.currentThread().stackTrace.contentToString()}" }, *emptyArray())
        throw UnsatisfiedLinkError()
    }
}

// Executes [block] if and only if the shared library has already been loaded. Catches (and logs) UnsatisfiedLinkError.
@Suppress("UNUSED")
internal inline fun <T> ifSharedLibReadyWithPartialCatch(block: () -> T): T? {
    // Null comes back both when the library is not loaded and on a link error, so it cannot be
    // told apart from a block that returns null.
    return if (libLoaded.get()) {
        try {
            // Only UnsatisfiedLinkError is caught; any other throwable from block propagates.
            block()
        } catch (e: UnsatisfiedLinkError) {
            SRLogger.error({ "$e" }, *emptyArray())
            null
        }
    } else {
        SRLogger.warn({ "Native DC lib not loaded ${Thread.currentThread().stackTrace.contentToString()}" }, *emptyArray())
        null
    }
}
