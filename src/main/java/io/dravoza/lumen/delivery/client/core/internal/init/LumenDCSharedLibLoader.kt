/*
 * Loads one named native library through LumenReLinker, with a blocking and a callback variant
 * that share one Mutex and one status field. The status moves from LOAD_NEEDED to LOADED or
 * LOAD_FAILED on the first attempt, and later calls only report it, so a failed load is not
 * retried. libLoaded is set to true whenever a link succeeds.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LumenDCSharedLibLoader(
    private val nativeLibName: String,
) : LumenSharedLibLoader {
    private val mutex = Mutex()
    private var nativeLibraryStatus: LumenSharedLibLoader.Status = LumenSharedLibLoader.Status.LOAD_NEEDED

    override fun loadNativeIfNeeded(context: Context): Boolean {
        // The calling thread blocks until the lock is free and any link attempt in progress has
        // finished.
        return runBlocking {
            mutex.withLock {
                if (nativeLibraryStatus == LumenSharedLibLoader.Status.LOAD_NEEDED) {
                    val loaded = LumenReLinker.linkTo(context, nativeLibName)
                    if (loaded) {
                        libLoaded.set(true)
                        nativeLibraryStatus = LumenSharedLibLoader.Status.LOADED
                    } else {
                        nativeLibraryStatus = LumenSharedLibLoader.Status.LOAD_FAILED
                        return@runBlocking false
                    }
                }
                // Reached when the library was already loaded or had failed before; only LOADED
                // gives true.
                return@runBlocking nativeLibraryStatus == LumenSharedLibLoader.Status.LOADED
            }
        }
    }

    override fun loadNativeIfNeeded(context: Context, result: (Boolean) -> Unit) {
        GlobalScope.launch {
            // The lock is released by the link callback once linking completes
            mutex.lock()
            if (nativeLibraryStatus == LumenSharedLibLoader.Status.LOAD_NEEDED) {
                LumenReLinker.linkTo(context, nativeLibName) { throwable ->
                    if (throwable == null) {
                        libLoaded.set(true)
                        nativeLibraryStatus = LumenSharedLibLoader.Status.LOADED
                        // Each branch unlocks before calling result, so a result callback that
                        // uses this loader again does not wait on a lock it is still holding.
                        mutex.unlock()
                        result(true)
                    } else {
                        nativeLibraryStatus = LumenSharedLibLoader.Status.LOAD_FAILED
                        mutex.unlock()
                        result(false)
                    }
                }
            } else {
                val loaded = nativeLibraryStatus == LumenSharedLibLoader.Status.LOADED
                mutex.unlock()
                result(loaded)
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun status(): LumenSharedLibLoader.Status = runBlocking {
        mutex.withLock {
            return@runBlocking nativeLibraryStatus
        }
    }
}
