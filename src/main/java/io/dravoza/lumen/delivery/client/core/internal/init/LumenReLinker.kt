/*
 * Loads a named native library through BannerFallbackLoadListener, first logging the app's native
 * library directory and sending the loader's own log lines to SRLogger. One entry point reports
 * the outcome through a callback that gets null on success or the Throwable on failure. The other
 * runs the load inline and returns whether it completed without throwing.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context
import android.content.pm.PackageManager
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import nativeloader.BannerFallbackLoadListener
import nativeloader.LoadListener

internal object LumenReLinker {

    private const val TAG = "DNADLLBinder"

    @Throws(PackageManager.NameNotFoundException::class)
    private fun logLibDir(context: Context) {
        val applicationContext = context.applicationContext
        val applicationInfo = applicationContext.packageManager.getApplicationInfo(
            applicationContext.packageName,
            PackageManager.GET_SHARED_LIBRARY_FILES,
        )
        SRLogger.info({ "[DNADLLBinder] native library dir ${applicationInfo.nativeLibraryDir}" }, *emptyArray())
    }

    fun linkTo(context: Context, libName: String, result: (Throwable?) -> Unit) {
        // Logging the directory is best effort: a NameNotFoundException or any other failure is
        // dropped, so it never stops the load.
        runCatching { logLibDir(context) }
        BannerFallbackLoadListener.Logger { SRLogger.info({ it }, *emptyArray()) }.let { factory ->
            BannerFallbackLoadListener().also { loader ->
                loader.logger = factory
                // The result lambda is only invoked from this listener's success or failure
                // methods, each after logging.
                loader.loadLibrary(
                    context.applicationContext,
                    libName,
                    object : LoadListener {
                        override fun success() {
                            SRLogger.info({ "[DNADLLBinder] Load shared lib $libName SUCCESS" }, *emptyArray())
                            result(null)
                        }

                        override fun failure(t: Throwable) {
                            SRLogger.error({ "[DNADLLBinder] Load shared lib $libName FAILED -> ${t.message}" }, *emptyArray())
                            t.printStackTrace()
                            result(t)
                        }
                    },
                )
            }
        }
    }
    /**
     * Passes a null listener, so success here means loadLibrary returned; any Throwable, linkage
     * errors included, is logged and turned into false.
     */
    fun linkTo(context: Context, libName: String): Boolean {
        runCatching { logLibDir(context) }
        return runCatching {
            BannerFallbackLoadListener.Logger { SRLogger.info({ it }, *emptyArray()) }
                .let { BannerFallbackLoadListener().also { loader -> loader.logger = it } }
                .loadLibrary(context, libName, null)
        }.onSuccess {
            SRLogger.info({ "[DNADLLBinder] Load shared lib $libName SUCCESS" }, *emptyArray()) }
            .onFailure {
                SRLogger.error({ "[DNADLLBinder] Load shared lib $libName FAILED -> ${it.message}" }, *emptyArray())
                it.printStackTrace() }.isSuccess
    }
}
