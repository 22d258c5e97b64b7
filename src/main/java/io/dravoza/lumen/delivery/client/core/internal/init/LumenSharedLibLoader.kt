package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context

/**
 * Loads the native shared library required to run the delivery client.
 */
interface LumenSharedLibLoader {

    /**
     * Attempts to load the native shared library required to run the delivery client.
     * Calling this method if the shared library is already loaded has no effect.
     * @param context The Android environment
     * @return whether the shared library is already loaded or has been successfully loaded
     */
    fun loadNativeIfNeeded(context: Context): Boolean

    /**
     * Asynchronously attempts to load the native shared library required to run the delivery client.
     * @param context The Android environment
     * @param callback called after loading, with `false` if library loading fails: it becomes irrecoverable.
     */
    fun loadNativeIfNeeded(context: Context, callback: (isSuccessful: Boolean) -> Unit)

    /**
     * Reports the current status of the shared library
     * @return the shared library status
     */
    @Throws(InterruptedException::class)
    fun status(): Status

    /**
     * Represents the state of a shared library
     */
    enum class Status {
        /**
         * The shared library has not been loaded yet
         */
        LOAD_NEEDED,

        /**
         * The shared library has been successfully loaded
         */
        LOADED,

        /**
         * The shared library loading has failed: it will remain unloaded
         */
        LOAD_FAILED
    }
}
