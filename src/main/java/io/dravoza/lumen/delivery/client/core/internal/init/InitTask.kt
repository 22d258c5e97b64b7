/*
 * Runs a one-shot activation handshake that starts as soon as an InitTask is constructed: a
 * coroutine posts a JSON description of the key, the app and the device to the backend URL, then
 * reads a boolean activation flag from the reply. Unless that request failed, it then asks the
 * loader to load the native libraries. The backend outcome and the load outcome are combined into
 * one DCInitStatus, stored in initResult and handed to the listener on the main thread. Network,
 * parsing and stream errors during the request are caught and turned into the FAILED backend
 * result instead of escaping. cancel() cancels the coroutine, and a job cancelled before the
 * main-thread switch in end never reaches the listener.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.internal.system.SystemInfoService
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import java.io.BufferedOutputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Logs a message at INFO level; the message is only built when that level is enabled.
 */
private inline fun logInfo(message: () -> String) {
    // No scopes are attached to these entries, and the fixed "[SR-KT]" tag is passed to the sink
    // along with the built log.
    val scopes = emptyArray<LogScope>()
    val level = LumenLogLevel.INFO
    // The level check comes first so the message lambda, and any string building inside it, only
    // runs when INFO is enabled; because the function is inline, no lambda object is allocated.
    if (SRLogger.shouldLog(level)) {
        val fullLog = SRLogger.logBuilder.makeFullLog(level, message(), null, scopes)
        SRLogger.sink.write(level, "[SR-KT]", fullLog)
    }
}

/**
 * Contacts the backend via an HTTP POST and gets an answer telling whether the Delivery Client
 * should be activated, then loads the native libraries if the backend could be reached.
 */
internal class InitTask(
    /**
     * The application's non-null Activity/Application context.
     */
    val context: Context,
    /**
     * The Delivery Client key sent to the backend.
     */
    val deliveryClientKey: String,
    /**
     * The URL of the remote service responsible for this activation request.
     */
    val backendUrl: String,
    /**
     * The non-null loader we will use to load the JNI layer once the backend was contacted.
     */
    val jerichoLoader: LumenSharedLibLoader,
    /**
     * The non-null callback that will be invoked on the main thread whenever the init process
     * terminates, whether it's success or failure.
     */
    val listener: (DCInitStatus) -> Unit
) {

    /**
     * Stays null until end records the combined status; the atomic reference lets other threads
     * see the value the coroutine stored.
     */
    val initResult = AtomicReference<DCInitStatus?>(null)

    /**
     * Captured at construction, which is also when the request starts, so the duration logged in
     * end covers the whole handshake plus the library load.
     */
    val initTimeMs = System.currentTimeMillis()

    /**
     * Launched in GlobalScope from a property initializer, so creating an InitTask starts the
     * work; the job is tied to no lifecycle and only stops through cancel().
     */
    private val initJob = GlobalScope.launch {
        logInfo { "[DC_ACTIVATION] - Starting" }

        logInfo { "[DC_ACTIVATION] - Contacting backend at $backendUrl" }
        // The HTTP exchange runs synchronously inside this block on the coroutine's thread; every
        // outcome resumes the continuation once, so the coroutine always continues with YES, NO or
        // FAILED.
        val backendResult = suspendCancellableCoroutine<DCInitStatusBackend> { continuation ->
            runCatching {
                val requestStartTimeMs = System.currentTimeMillis()
                (FirebasePerfUrlConnection.instrument(URL(backendUrl).openConnection()) as HttpURLConnection).tryAutoClose { urlConnection ->
                    urlConnection.connectTimeout = 6000
                    // Both timeouts are 6000 ms, so an unreachable server fails at connect after
                    // about 6 s and a stalled reply fails after 6 s without data, each ending as
                    // FAILED.
                    urlConnection.readTimeout = 6000
                    urlConnection.instanceFollowRedirects = true
                    // doOutput has to be set before outputStream is requested, otherwise the
                    // request body cannot be written.
                    urlConnection.doOutput = true
                    urlConnection.doInput = true
                    urlConnection.requestMethod = "POST"
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    urlConnection.setRequestProperty("Accept", "application/json")

                    // We send our dcKey to the backend
                    BufferedOutputStream(urlConnection.outputStream).tryAutoFlushClose { os ->
                        os.write(buildDCActivationRequest())
                    }

                    // Reading responseCode forces the request to complete; for an error status the
                    // inputStream below throws, which routes control to the catch branch.
                    logInfo { "[DC_ACTIVATION] - Received response code/message => ${urlConnection.responseCode} / ${urlConnection.responseMessage}" }

                    try {
                        // We read the response...
                        InputStreamReader(urlConnection.inputStream).tryAutoClose { input ->
                            val theText = input.readText()
                            logInfo { "[DC_ACTIVATION] - Inbound payload => $theText" }
                            logInfo { "[DC_ACTIVATION] - Backend request done in ${System.currentTimeMillis() - requestStartTimeMs} ms" }
                            // Fetch the result field from the JSON object
                            val isActivationSucess = JSONObject(theText).get("activateDeliveryClient") as Boolean
                            if (isActivationSucess) DCInitStatusBackend.YES else DCInitStatusBackend.NO
                        }
                    } catch (e: Exception) {
                        logInfo { "[DC_ACTIVATION] - Error interpreting inbound payload => $e" }
                        // We dump the error text if there's an error
                        InputStreamReader(urlConnection.errorStream).tryAutoClose { input ->
                            val theErrorText = input.readText()
                            logInfo { "[DC_ACTIVATION] - Inbound error payload => $theErrorText" }
                        }
                        // Rethrowing after logging makes runCatching fail, so an unreadable or
                        // error response becomes FAILED instead of a YES or NO.
                        throw e
                    }
                }
            }.onSuccess { backend ->
                logInfo { "[DC_ACTIVATION] - Contacting backend SUCCESS -> result = ${backend.name}" }
                continuation.resume(backend)
            }.onFailure { t ->
                logInfo { "[DC_ACTIVATION] - Contacting backend FAILED -> $t" }
                // Any failure, from URL parsing through JSON parsing, lands here and becomes the
                // FAILED result.
                continuation.resume(DCInitStatusBackend.FAILED)
            }
        }

        logInfo { "[DC_ACTIVATION] - Contacting backend ENDED, result = ${backendResult.name}" }

        // Early bail-out - if the backend could not be contacted, no DC
        if (backendResult == DCInitStatusBackend.FAILED) {
            // NOT_DONE marks that no library load was attempted.
            end(DCInitStatusLibLoad.NOT_DONE, backendResult)
            return@launch
        }

        // Then we immediately attempt to load the core
        if (jerichoLoader.loadNativeIfNeeded(context)) {
            end(DCInitStatusLibLoad.SUCCESS, backendResult)
        } else {
            logInfo { "[DC_ACTIVATION] - Loading C++ shared libs FAILED" }
            end(DCInitStatusLibLoad.FAILED, backendResult)
        }
    }

    /**
     * Builds the UTF-8 JSON body from the key, fixed platform fields and device details; most
     * optional lookups are wrapped so that a throwing lookup only omits its own key.
     */
    internal fun buildDCActivationRequest(): ByteArray {
        val json = JSONObject()
        json.put("dcKey", deliveryClientKey)
        json.put("platform", "android")
        json.put("sdkVersion", "23.1.1")
        try {
            System.getProperty("os.arch")?.let {
                json.put("arch", it)
            }
        } catch (ignored: Throwable) {
        }
        val systemInfoService = SystemInfoService(context)
        // Unlike the fields around it, osName is not wrapped, so an exception from this getter
        // propagates out of the request and the attempt ends as FAILED.
        json.put("osName", systemInfoService.osCommercialName)
        try {
            json.put("appHostVersion", systemInfoService.applicationVersion)
        } catch (ignored: Throwable) {
        }
        try {
            json.put("osVersion", systemInfoService.osVersion)
        } catch (ignored: Throwable) {
        }
        try {
            json.put("bundleId", systemInfoService.applicationBundleId)
        } catch (ignored: Throwable) {
        }
        try {
            json.put("model", systemInfoService.deviceModel)
        } catch (ignored: Throwable) {
        }
        // The payload is logged before encoding; UTF-8 matches the charset declared in the
        // Content-Type header.
        return json.toString().also { logInfo { "[DC_ACTIVATION] - Outbound payload => $it" } }.toByteArray(
            charset = Charset.forName("UTF-8")
        )
    }

    /**
     * Stores the result before notifying, so initResult is already set when the listener runs.
     */
    private suspend fun end(
        jerichoLoadStatus: DCInitStatusLibLoad,
        activationRequestResult: DCInitStatusBackend
    ) {
        val result = DCInitStatus(activationRequestResult, jerichoLoadStatus)

        initResult.set(result)

        logInfo {
            "[DC_ACTIVATION] - Ending with final state => ${jerichoLoadStatus.name} / ${activationRequestResult.name}, activated ? ${result.activated}, success ? ${result.successful}; took ${System.currentTimeMillis() - initTimeMs} ms"
        }

        // withContext checks for cancellation, so a task cancelled before this point never invokes
        // the listener.
        withContext(Dispatchers.Main) { listener.invoke(result) }
    }

    /**
     * Flushes only when the block returns normally; close always runs, and its own exceptions are
     * swallowed so they cannot replace the block's result or exception.
     */
    internal fun <T> OutputStream.tryAutoFlushClose(block: (OutputStream) -> T): T {
        return try {
            val returnValue = block.invoke(this)
            flush()
            returnValue
        } finally {
            try {
                close()
            } catch (ignored: Throwable) {
                // Nothing we can do here
            }
        }
    }

    /**
     * disconnect runs whatever the block does; exceptions from disconnect are dropped, while the
     * block's own exception still propagates.
     */
    private fun <T> HttpURLConnection.tryAutoClose(block: (HttpURLConnection) -> T) = try {
        block.invoke(this)
    } finally {
        try {
            disconnect()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Closes the reader after the block and keeps the block's return value, which is how the
     * YES/NO result leaves the response-reading step.
     */
    private fun <T> InputStreamReader.tryAutoClose(block: (InputStreamReader) -> T) = try {
        block.invoke(this)
    } finally {
        try {
            close()
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Cancellation is cooperative, so a blocking network call already in progress keeps running
     * until it returns; only the later steps are skipped.
     */
    fun cancel() {
        logInfo { "[DC_ACTIVATION] - An init task was cancelled" }
        initJob.cancel()
    }
}
