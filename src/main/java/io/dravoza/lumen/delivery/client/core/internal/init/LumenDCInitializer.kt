/*
 * Runs delivery-client activation: initializeApp cancels any earlier InitTask and clears the
 * stored key, checks system compatibility and key presence, then starts a new InitTask. A failed
 * check posts a FAILED library status to the listener instead. The task's callback records the key
 * only on success, so activated() and defaultDCKey() reflect the latest run, and both
 * initializeApp and activated() lock this instance.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context

import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.system.SystemCompatibilityMatrix
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.LumenDeliveryClientLookup
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val CONTENT_TYPE_JSON = "application/json"
/**
 * activated() falls back to this when there is no task or no result yet.
 */
private const val ACTIVATED_BY_DEFAULT = false
private const val HTTP_CALL_TIMEOUT_MS: Long = 6000
private const val DC_ACTIVATION_URL =
    "https://backend.vendor.example/distributor/delivery-client-activation"

const val ACTIVATION_TAG = "[DC_ACTIVATION]"

class LumenDCInitializer(
    private val libLoader: LumenSharedLibLoader,
    private val backendUrl: String = System.getProperty("lumen.activation", DC_ACTIVATION_URL),
) {
    private val initTask: AtomicReference<InitTask?> = AtomicReference(null)
    private val appDCKey: AtomicReference<String?> = AtomicReference(null)

    fun activated(): Boolean = synchronized(this) {
        // A missing task, a missing result or a null activated flag all yield false.
        initTask?.get()?.initResult?.get()?.activated ?: ACTIVATED_BY_DEFAULT
    }

    fun defaultDCKey(): String? = appDCKey.get()

    fun initializeApp(context: Context, listener: (DCInitStatus) -> Unit) {
        initializeApp(
            context,
            LumenDeliveryClientLookup.implicitDeliveryClientKey(context),
            listener
        )
    }

    fun initializeApp(context: Context, deliveryClientKey: String?, listener: (DCInitStatus) -> Unit) {
        synchronized(this) {
            initTask.get()?.let {
                log(LumenLogLevel.WARNING, "$ACTIVATION_TAG - Calling initialization multiple times")
                it.cancel()
            }
            // Clearing both before the checks means a failed re-initialization leaves activated()
            // false and defaultDCKey() null, not the previous run's values.
            initTask.set(null)
            appDCKey.set(null)
            val compatibilityAssessment = SystemCompatibilityMatrix(context).isCompatibleResult
            if (!compatibilityAssessment.isCompatible) {
                log(LumenLogLevel.ERROR, "$ACTIVATION_TAG - Activation aborted => ${compatibilityAssessment.reason}")
                // Posted to the main dispatcher, so the listener runs after this method returns
                // and the lock is released.
                GlobalScope.launch(Dispatchers.Main) {
                    listener(DCInitStatus(libStatus = DCInitStatusLibLoad.FAILED))
                }
                return
            }

            if (deliveryClientKey == null || deliveryClientKey.isBlank()) {
                log(LumenLogLevel.ERROR, "$ACTIVATION_TAG - Delivery client key is empty")
                GlobalScope.launch(Dispatchers.Main) {
                    listener(DCInitStatus(libStatus = DCInitStatusLibLoad.FAILED))
                }
                return
            }
            initTask.set(
                InitTask(context, deliveryClientKey, backendUrl, libLoader) { status ->
                    if (status.activated == true) {
                        // Set before the listener runs, so the listener can already read the key
                        // through defaultDCKey().
                        appDCKey.set(deliveryClientKey)
                    }
                    listener(status)
                }
            )
        }
    }

    // Writes the message to the logger sink when the level is enabled
    private fun log(level: LumenLogLevel, message: String) {
        if (SRLogger.shouldLog(level)) {
            val fullLog = SRLogger.logBuilder.makeFullLog(level, message, null, arrayOf<LogScope>())
            SRLogger.sink.write(level, "[SR-KT]", fullLog)
        }
    }
}
