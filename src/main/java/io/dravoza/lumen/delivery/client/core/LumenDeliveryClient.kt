/*
 * Declares the SDK's abstract delivery client, whose concrete instances expose per-network and
 * global upload and download permissions, and whose companion object is the static entry point for
 * building and activating the SDK. Every initializeApp overload funnels into one of three
 * full-argument variants: Activity, Application, or a fallback for unsupported Context types. Each
 * variant fills a missing key through implicitDCKey, logs, and hands off to the shared
 * initializer. A shared atomic alreadyInitialized flag lets activation run once unless force is
 * passed, while the Application path also keeps a shared lifecycleWatcher reference set until its
 * deferred activation reports back.
 */
package io.dravoza.lumen.delivery.client.core

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.pm.ApplicationInfo
import io.dravoza.lumen.delivery.client.core.internal.init.DCInitStatus
import io.dravoza.lumen.delivery.client.core.internal.init.SRLifecycleInitWatcher
import io.dravoza.lumen.delivery.client.core.internal.init.activatableResult
import io.dravoza.lumen.delivery.client.core.internal.init.alreadyInitialized
import io.dravoza.lumen.delivery.client.core.internal.init.compatibleResult
import io.dravoza.lumen.delivery.client.core.internal.init.implicitDCKey
import io.dravoza.lumen.delivery.client.core.internal.init.initializer
import io.dravoza.lumen.delivery.client.core.internal.init.lifecycleWatcher
import io.dravoza.lumen.delivery.client.core.internal.system.DCCompatibilityResult
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger

abstract class LumenDeliveryClient : LumenDnaLegacyStatsInterface, LumenDeliveryClientCommonBase<LumenMeshStats, LumenSdkState>() {

    /**
     * Permissions come in query/override pairs for cellular, Wi-Fi/Ethernet and global scope,
     * separately for download and upload; how the scopes combine is left to the subclass.
     */
    abstract fun isDownloadAllowedOnCellular(): Boolean
    abstract fun overrideDownloadOnCellular(value: Boolean)

    abstract fun isDownloadAllowedOnWifiEthernet(): Boolean
    abstract fun overrideDownloadOnWifiEthernet(value: Boolean)

    @Suppress("MemberVisibilityCanBePrivate")
    abstract fun isDownloadAllowedGlobally(): Boolean
    abstract fun overrideDownloadGlobally(value: Boolean)

    abstract fun isUpLoadAllowedOnCellular(): Boolean
    abstract fun overrideUploadOnCellular(value: Boolean)

    abstract fun isUploadAllowedOnWifiEthernet(): Boolean
    abstract fun overrideUploadOnWifiEthernet(value: Boolean)

    @Suppress("unused")
    abstract fun isUploadAllowedGlobally(): Boolean
    abstract fun overrideUploadGlobally(value: Boolean)

    abstract fun getIsMobile(): Boolean

    companion object {

        /**
         * Logs the INFO activation line with the SDK and build version code; each activation path
         * calls it first, and the unsupported-Context branch calls it before throwing so the
         * version is still recorded.
         */
        private fun logInitCalledMessage() {
            val level = LumenLogLevel.INFO
            if (SRLogger.shouldLog(level)) {
                val fullLog = SRLogger.logBuilder.makeFullLog(
                    level,
                    "[DC_ACTIVATION] - Using sdk : 23.1.1 (${BuildConfig.DC_VERSION_CODE})",
                    null,
                    arrayOf<LogScope>()
                )
                SRLogger.sink.write(level, "[SR-KT]", fullLog)
            }
        }

        /**
         * Returns the orchestrator builder behind a staged generic type, so callers must pass the
         * player-interactor stage before the optional stage and the finisher that yields a
         * LumenDeliveryClient.
         */
        @JvmStatic
        fun orchestratorBuilder(context: Context): LumenPlayerInteractorBuilder<LumenOptionalPipe<LumenOptionalOrchestratorBuilder, LumenPipeFinisher<LumenDeliveryClient>>> =
            LumenOrchestratorBuilder(context)

        /**
         * Same staged shape as orchestratorBuilder, but the optional stage is the mesh builder.
         */
        @JvmStatic
        fun meshBuilder(context: Context): LumenPlayerInteractorBuilder<LumenOptionalPipe<LumenOptionalMeshBuilder, LumenPipeFinisher<LumenDeliveryClient>>> =
            LumenMeshBuilder(context)

        /**
         * compareAndSet flips alreadyInitialized from false to true atomically, so when two
         * threads call at once only the winner runs cb; the loser returns silently and its
         * listener is never invoked.
         */
        private fun callIfNeverInitialized(cb: () -> Unit) {
            alreadyInitialized.compareAndSet(false, true).takeIf { it }?.let { _ ->
                cb()
            }
        }

        /**
         * Shorter overloads default dcKey to null, which is later replaced by implicitDCKey, force
         * to false, and the listener to an empty lambda.
         */
        @JvmStatic
        fun initializeApp(context: Context, listener: (DCInitStatus) -> Unit) = initializeApp(context, null, false, listener)
        @JvmStatic
        fun initializeApp(context: Context) = initializeApp(context, null, false) {}
        @JvmStatic
        fun initializeApp(context: Context, dcKey: String?) = initializeApp(context, dcKey, false) {}

        @JvmStatic
        fun initializeApp(context: Context, dcKey: String?, listener: (DCInitStatus) -> Unit) = initializeApp(context, dcKey, false, listener)

        @JvmStatic
        fun initializeApp(context: Context, dcKey: String?, force: Boolean, listener: (DCInitStatus) -> Unit) {
            // Dispatch on the concrete context type
            when (context) {
                is Activity -> {
                    // context is smart-cast to Activity here, so this call resolves at compile
                    // time to the Activity overload instead of recursing; the Application branch
                    // works the same way.
                    initializeApp(context, dcKey, force, listener)
                }
                is Service -> {
                    // A Service is mapped to its Application, so it goes through the deferred,
                    // lifecycle-driven path rather than activating immediately.
                    val application = context.application
                    initializeApp(application, dcKey, force, listener)
                }
                is Application -> {
                    initializeApp(context, dcKey, force, listener)
                }
                else -> {
                    // Throw on debuggable builds, pass through otherwise
                    val exceptionThrown = RuntimeException("initializeApp called with an unsupported Context object")
                    val errorLevel = LumenLogLevel.ERROR
                    if (SRLogger.shouldLog(errorLevel)) {
                        val fullLog = SRLogger.logBuilder.makeFullLog(errorLevel, "[DC_ACTIVATION]", exceptionThrown, arrayOf<LogScope>())
                        SRLogger.sink.write(errorLevel, "[SR-KT]", fullLog)
                    }
                    // FLAG_DEBUGGABLE is tested by bit mask. On a debuggable build the version
                    // line is logged and the exception escapes, so initializeAppWild is never
                    // reached; otherwise only a warning is logged.
                    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                        logInitCalledMessage()
                        throw exceptionThrown
                    } else {
                        val warnLevel = LumenLogLevel.WARNING
                        if (SRLogger.shouldLog(warnLevel)) {
                            val fullLog = SRLogger.logBuilder.makeFullLog(
                                warnLevel,
                                "[DC_ACTIVATION] - Passing through in production",
                                exceptionThrown,
                                arrayOf<LogScope>()
                            )
                            SRLogger.sink.write(warnLevel, "[SR-KT]", fullLog)
                        }
                    }
                    // The non-debuggable fallback activates immediately with the raw Context and
                    // does not wait for any activity to start.
                    initializeAppWild(context, dcKey, force, listener)
                }
            }
        }

        /**
         * Mirrors the Activity variant for any other Context type, with its own log line so these
         * activations can be told apart.
         */
        private fun initializeAppWild(context: Context, dcKey: String?, force: Boolean, listener: (DCInitStatus) -> Unit) {
            logInitCalledMessage()
            val definitiveDCKey = dcKey ?: implicitDCKey(context)
            val level = LumenLogLevel.INFO
            if (SRLogger.shouldLog(level)) {
                val fullLog = SRLogger.logBuilder.makeFullLog(
                    level,
                    "[DC_ACTIVATION] - Initialize app called with Unknown Context type (WILD) - DC key = $definitiveDCKey, force = $force",
                    null,
                    arrayOf<LogScope>()
                )
                SRLogger.sink.write(level, "[SR-KT]", fullLog)
            }
            // force sets the flag itself, so later non-forced calls still treat initialization as
            // done, and then runs the initializer even if it already ran.
            if (force) {
                alreadyInitialized.set(true)
                initializer.initializeApp(context, definitiveDCKey, listener)
            } else {
                callIfNeverInitialized { initializer.initializeApp(context, definitiveDCKey, listener) }
            }
        }

        @JvmStatic
        fun initializeApp(activity: Activity, dcKey: String?, listener: (DCInitStatus) -> Unit) = initializeApp(activity, dcKey, false, listener)
        @JvmStatic
        fun initializeApp(activity: Activity, listener: (DCInitStatus) -> Unit) = initializeApp(activity, null, false, listener)
        @JvmStatic
        fun initializeApp(activity: Activity) = initializeApp(activity, null, false) {}
        @JvmStatic
        fun initializeApp(activity: Activity, dcKey: String?) = initializeApp(activity, dcKey, false) {}

        /**
         * @param force
         * Force the activation of DC even if it was already called previously.
         */
        @JvmStatic
        fun initializeApp(activity: Activity, dcKey: String?, force: Boolean, listener: (DCInitStatus) -> Unit) {
            logInitCalledMessage()
            // The resolved key, not the raw argument, is what gets logged and passed to the
            // initializer.
            val definitiveDCKey = dcKey ?: implicitDCKey(activity)
            val level = LumenLogLevel.INFO
            if (SRLogger.shouldLog(level)) {
                val fullLog = SRLogger.logBuilder.makeFullLog(
                    level,
                    "[DC_ACTIVATION] - Initialize app called with Activity - DC key = $definitiveDCKey, force = $force",
                    null,
                    arrayOf<LogScope>()
                )
                SRLogger.sink.write(level, "[SR-KT]", fullLog)
            }
            // Same once-only rule as the wild path: without force, only the first caller across
            // all overloads reaches the initializer.
            if (force) {
                alreadyInitialized.set(true)
                initializer.initializeApp(activity, definitiveDCKey, listener)
            } else {
                callIfNeverInitialized { initializer.initializeApp(activity, definitiveDCKey, listener) }
            }
        }

        @JvmStatic
        fun initializeApp(application: Application, listener: (DCInitStatus) -> Unit) = initializeApp(application, null, false, listener)
        @JvmStatic
        fun initializeApp(application: Application) = initializeApp(application, null, false) {}
        @JvmStatic
        fun initializeApp(application: Application, dcKey: String?) = initializeApp(application, dcKey, false) {}

        @JvmStatic
        fun initializeApp(application: Application, dcKey: String?, listener: (DCInitStatus) -> Unit) = initializeApp(application, dcKey, false, listener)

        /**
         * @param force
         * Force the activation of DC even if it was already called previously.
         */
        @JvmStatic
        fun initializeApp(application: Application, dcKey: String?, force: Boolean, listener: (DCInitStatus) -> Unit) {
            // A non-null watcher means a deferred activation is registered and has not yet
            // reported status. The call returns before logging or checking force, so force cannot
            // restart it, and this call's listener is never invoked.
            val currentWatcher = lifecycleWatcher.get()
            if (currentWatcher != null) {
                return
            }

            logInitCalledMessage()
            val definitiveDCKey = dcKey ?: implicitDCKey(application)
            val level = LumenLogLevel.INFO
            if (SRLogger.shouldLog(level)) {
                val fullLog = SRLogger.logBuilder.makeFullLog(
                    level,
                    "[DC_ACTIVATION] - Initialize app called with Application - DC key = $definitiveDCKey, force = $force",
                    null,
                    arrayOf<LogScope>()
                )
                SRLogger.sink.write(level, "[SR-KT]", fullLog)
            }

            // Defer the activation until the first activity of the application is started
            val proceedWithInitSetup = {
                val watcher = SRLifecycleInitWatcher { activity ->
                    val startLevel = LumenLogLevel.INFO
                    if (SRLogger.shouldLog(startLevel)) {
                        val fullLog = SRLogger.logBuilder.makeFullLog(
                            startLevel,
                            "[DC_ACTIVATION] - UI started detected " +
                                "using activity ${activity.javaClass.name} - proceeding with DC activation",
                            null,
                            arrayOf<LogScope>()
                        )
                        SRLogger.sink.write(startLevel, "[SR-KT]", fullLog)
                    }
                    // The callback unregisters whatever lifecycleWatcher holds before activating,
                    // so later activity events do not trigger it again. The reference itself is
                    // cleared only when the initializer reports status, which keeps the early
                    // return above in force until then.
                    application.unregisterActivityLifecycleCallbacks(lifecycleWatcher.get())
                    initializer.initializeApp(application, definitiveDCKey) {
                        // The watcher is cleared before the listener runs, so a forced
                        // initializeApp from inside the listener can register a fresh watcher; a
                        // non-forced one does nothing because alreadyInitialized is already true.
                        lifecycleWatcher.set(null)
                        listener.invoke(it)
                    }
                }
                if (lifecycleWatcher.compareAndSet(null, watcher)) {
                    // Only the caller whose compareAndSet(null, watcher) succeeded registers its
                    // watcher; a concurrent caller that lost leaves its watcher unregistered.
                    application.registerActivityLifecycleCallbacks(watcher)
                }
            }
            // Unlike the other paths, force here only re-arms the deferred setup; the initializer
            // still waits for the lifecycle callback.
            if (force) {
                alreadyInitialized.set(true)
                proceedWithInitSetup.invoke()
            } else {
                callIfNeverInitialized { proceedWithInitSetup.invoke() }
            }
        }

        @JvmStatic
        fun setLogLevel(logLevel: LumenLogLevel) {
            // The level is global: every SRLogger.shouldLog check, including each one in this
            // class, compares against it from then on.
            SRLogger.LOG_LEVEL = logLevel
        }

        /**
         * compatible and activatable are thin internal delegates to the init package's result
         * functions.
         */
        @JvmStatic
        internal fun compatible(context: Context): DCCompatibilityResult = compatibleResult(context)

        @JvmStatic
        internal fun activatable(context: Context): Boolean = activatableResult(context)

        /**
         * Read from the initializer each time it is accessed, so it reflects the initializer's
         * current default key.
         */
        @JvmStatic
        internal val defaultDCKey: String?
            get() = initializer.defaultDCKey()
    }
}
