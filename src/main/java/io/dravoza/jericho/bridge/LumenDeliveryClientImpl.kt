/*
 * Wraps a native mesh delivery engine (ProxyMeshDelivery) behind the LumenDeliveryClient API. The
 * constructor checks compatibility, activatability and the key, then builds an SdkConfig that
 * bridges the player interactor, state listener, optional proxy, system reporter and current
 * network status before creating the engine. Any failure leaves sdk null and pushes a FAILED state
 * instead. The shared stateListener records lastState, switches the player's bandwidth driver and
 * feeds the stats poller. The policy, URL and stats methods delegate to sdk and fall back to
 * defaults when it is null, while start, stop and stopSdk run their work through
 * runOnLifecycleThread.
 */
package io.dravoza.jericho.bridge

import android.content.Context
import android.text.TextUtils
import kotlin.sequences.Sequence as h_2
import io.dravoza.lumen.delivery.client.core.InformationCallback
import io.dravoza.lumen.delivery.client.core.LumenDeliveryClient
import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.LumenMeshStats
import io.dravoza.lumen.delivery.client.core.LumenPlayerInteractorBase
import io.dravoza.lumen.delivery.client.core.LumenPlayerInteractorWrapperInterface
import io.dravoza.lumen.delivery.client.core.LumenSdkState
import io.dravoza.lumen.delivery.client.core.LumenStreamStatsProvider
import io.dravoza.lumen.delivery.client.core.LumenStreamStatsStateListener
import io.dravoza.lumen.delivery.client.core.R
import io.dravoza.lumen.delivery.client.core.State
import io.dravoza.lumen.delivery.client.core.internal.init.ifSharedLibReadyElseThrow
import io.dravoza.lumen.delivery.client.core.internal.utils.LogScope
import io.dravoza.lumen.delivery.client.core.internal.utils.SRLogger
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class LumenDeliveryClientImpl(
    context: Context,
    config: CoreConfig,
    private val playerInteractorBase: LumenPlayerInteractorBase,
    logLevel: LumenLogLevel,
    proxyServer: String?
) : LumenDeliveryClient() {
    /**
     * Kept so localUrl can return config.url when no engine exists.
     */
    private val config: CoreConfig = config
    /**
     * Null when creation failed or after terminateOnSameContext; every delegating method
     * null-checks it, so callers get false, config.url or null stats instead of an error.
     */
    var sdk: ProxyMeshDelivery? = null

    /**
     * Created eagerly because the init block reads its currentNetworkStatus while building
     * SdkConfig.
     */
    private val networkObserver: NetworkObserverInterface = NetworkObserverApi21AndHigher(context)
    /**
     * Lazy: it is first built when init passes it into SdkConfig, or, if init failed before that
     * step, when terminateOnSameContext calls stop on it.
     */
    private val systemReporter: SystemReporter by lazy { SystemReporter(context) }

    /**
     * Starts with a null core state, so fetchStats reports LOADING until the engine delivers its
     * first state.
     */
    private var lastState = AtomicReference(SdkState(ProxyState.FAILED, null))
    /**
     * Starts as PLAYER, so setBandwidthDriver is first called only when the engine reports mesh
     * activation ENABLED.
     */
    private var lastBandwidthDriver: LumenPlayerInteractorWrapperInterface.Driver =
        LumenPlayerInteractorWrapperInterface.Driver.PLAYER

    /**
     * Polled by the stats poller; yields whatever from returns for a null sdk once the engine is
     * gone.
     */
    private val maestroStatsProvider: LumenStreamStatsProvider<MeshDeliveryStatsInternal> =
        object : LumenStreamStatsProvider<MeshDeliveryStatsInternal> {
            override fun fetchStats(): MeshDeliveryStatsInternal? = from(sdk?.stats)
        }

    /**
     * Created on the first addStateStatsListener call and shared by all later listeners; null
     * until then, so state changes before that are not forwarded.
     */
    private val statsPoller: AtomicReference<StreamStatsPoller<MeshDeliveryStatsInternal, LumenMeshStats, SdkState, LumenSdkState>?> =
        AtomicReference()

    private val stateListener: SdkStateListener = object : SdkStateListener {
        override fun newState(state: SdkState) {
            // Equality check drops repeated identical states, so they are neither logged nor
            // forwarded to the poller.
            if (state == lastState.get()) return
            log(LumenLogLevel.DEBUG, emptyArray()) {
                "New SDK state (KT) -> ${state.toString().uppercase(Locale.getDefault())}"
            }
            lastState.set(state)

            // Only mesh activation ENABLED selects MESH; BYPASSED, IDLE or any other value falls
            // back to PLAYER.
            val driver =
                when (state.mCoreState.mMeshActivationState) {
                    ActivationState.ENABLED -> LumenPlayerInteractorWrapperInterface.Driver.MESH
                    else -> LumenPlayerInteractorWrapperInterface.Driver.PLAYER
                }
            // The player is told only on a change, e.g. PLAYER to MESH, not on every new state.
            if (lastBandwidthDriver != driver) {
                playerInteractorBase.setBandwidthDriver(driver)
            }
            lastBandwidthDriver = driver

            statsPoller.get()?.onNewState(state)
        }
    }

    /**
     * Must run inside a coroutine, which runOnLifecycleThread supplies. The poller is closed first
     * so it stops reading sdk, then the engine is stopped and sdk cleared so later calls take
     * their null fallbacks, then the observers stop and the completion is handled last.
     */
    private suspend fun terminateOnSameContext(completion: () -> Unit) {
        statsPoller.get()?.close()

        sdk?.stop()
        sdk = null

        networkObserver.stop()
        systemReporter.stop()

        // Only a hint to the runtime; the collection may not happen right away.
        System.gc()

        handleLifecycleCompletionBlock("terminate", completion)
    }

    init {
        // Null states are ignored and listener exceptions are swallowed, so writing a failure
        // state cannot itself make construction throw.
        fun (SdkState?).writeState() {
            this?.apply { runCatching { stateListener.newState(this) } }
        }

        // Builds a result with no engine and a FAILED state whose core is STOPPED, so fetchStats
        // later maps it to TERMINATED and the message reaches the log.
        fun uncreatedWithMessage(message: String) =
            CreationResult(
                null,
                SdkState(
                    ProxyState.FAILED,
                    CoreState(CoreMainState.STOPPED, ActivationState.IDLE, ActivationState.IDLE, null, message)
                )
            )

        // The checks run in order and the first one that fails decides the message; an engine is
        // created only after all three pass.
        val initialResult = runCatching {
            val result = LumenDeliveryClient.compatible(context)
            if (!result.isCompatible) {
                uncreatedWithMessage(result.reason ?: "Unknown incompatibility")
            } else {
                if (!LumenDeliveryClient.activatable(context)) {
                    uncreatedWithMessage("Thanos/Vanilla")
                } else {
                    // TextUtils.isEmpty treats a null key and an empty key the same way.
                    if (TextUtils.isEmpty(config.dravozaKey)) {
                        log(LumenLogLevel.ERROR, arrayOf(LogScope.MISC)) {
                            context.getString(
                                R.string.lumendc_core_missing_dc_key_error
                            )
                        }
                        uncreatedWithMessage("Invalid SR key")
                    } else {
                        val maestroConfig = SdkConfig(
                            coreConfig = config,
                            platformThreadFactory = AndroidPlatformThreadFactory(),
                            playerInteractor = object : PlayerInteractor {
                                override fun setEstimatedBandwidth(bps: Long?) =
                                    playerInteractorBase.setEstimatedBandwidth(bps)

                                override fun setBufferTarget(target: Double) =
                                    playerInteractorBase.setBufferTarget(target)

                                // Each sample is stamped with the wall-clock time in milliseconds
                                // at the moment of the call; no buffer value means no sample.
                                override fun bufferHealth(): BufferHealth? =
                                    playerInteractorBase.bufferHealth()?.let {
                                        BufferHealth(
                                            System.currentTimeMillis(),
                                            it.toDouble()
                                        )
                                    }

                                override fun playbackTime(): Double? =
                                    playerInteractorBase.playbackTime()?.let { it }

                                override fun bufferTarget(): Double? =
                                    playerInteractorBase.bufferTarget()
                            },
                            listener = stateListener,
                            // proxyServer is expected as "host:port"
                            proxyConfig = proxyServer?.let {
                                // For "host:8080" this yields ProxyConfig("host", 8080); a value
                                // with no colon or more than one colon splits into a count other
                                // than two and gives no proxy config.
                                it.split(":").let { parts ->
                                    if (parts.size == 2) {
                                        ProxyConfig(parts[0], parts[1].toInt().toShort())
                                    } else null
                                }
                            },
                            systemReporter = systemReporter,
                            logLevel = logLevel.toPrivateLogLevel(),
                            initialNetworkStatus = networkObserver.currentNetworkStatus
                        )

                        // Holds the reason from whichever catch ran, so the fallback order below
                        // is: created engine, then the caught reason, then a generic message.
                        var failure: CreationResult? = null
                        val delivery = try {
                            ifSharedLibReadyElseThrow {
                                ProxyMeshDelivery.create(maestroConfig)
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            failure = uncreatedWithMessage("Shared cpp SO lib not bound - ${e.localizedMessage}")
                            null
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            failure = uncreatedWithMessage("Can't create a Maestro instance - ${e.localizedMessage}")
                            null
                        }
                        // The QoS engine is linked only when creation succeeded.
                        delivery?.also {
                            playerInteractorBase.qosEngineBridge.linkMaestroQosEngine(
                                it
                            )
                        }

                        // On success the state is left null; the engine reports its state later
                        // through stateListener.
                        delivery?.let {
                            CreationResult(
                                sdk = it,
                                sdkState = null
                            )
                        }
                            ?: failure
                            ?: uncreatedWithMessage("Failed to setup maestro - Unknown")
                    }
                }
            }
        }.onFailure {
            // Exceptions thrown anywhere in the chain, such as a malformed proxy port, are logged
            // and a FAILED state is written here directly; getOrNull then yields null, so the
            // branch below writes nothing more and sdk stays null.
            SRLogger.error(it)
            uncreatedWithMessage("CPP exception").sdkState.writeState()
        }.getOrNull()

        val createdSdk = initialResult?.sdk
        if (createdSdk != null) {
            log(LumenLogLevel.INFO, emptyArray()) { "Successfully created maestro" }
        } else {
            // Ordinary failures return a result instead of throwing, so their state is logged and
            // written here.
            initialResult?.sdkState?.let {
                log(LumenLogLevel.INFO, emptyArray()) { "Failed to create maestro => ${it.mCoreState.mMessage}" }
                it.writeState()
            }
        }

        // Assigned only after all checks, so sdk is either a created engine or null.
        sdk = createdSdk
    }

    /**
     * In the results built here, either sdk is set and sdkState is null or the reverse.
     */
    data class CreationResult(
        val sdk: ProxyMeshDelivery?,
        val sdkState: SdkState?
    )

    /**
     * The instruction holds direction, a global flag and a network type; the per-network overrides
     * pass false with a network, and the global ones pass true with no network. Each is a no-op
     * while sdk is null.
     */
    override fun overrideUploadOnWifiEthernet(m: Boolean) {
        sdk?.setP2pPolicy(
            P2pPolicyInstruction(
                TransmitDirection.UPLOAD,
                false,
                NetworkStatus.WIFI_ETHERNET
            ), m
        )
    }

    override fun overrideUploadOnCellular(m: Boolean) {
        sdk?.setP2pPolicy(
            P2pPolicyInstruction(
                TransmitDirection.UPLOAD,
                false,
                NetworkStatus.CELLULAR
            ), m
        )
    }

    override fun overrideUploadGlobally(m: Boolean) {
        sdk?.setP2pPolicy(P2pPolicyInstruction(TransmitDirection.UPLOAD, true, null), m)
    }

    override fun overrideDownloadOnWifiEthernet(m: Boolean) {
        sdk?.setP2pPolicy(
            P2pPolicyInstruction(
                TransmitDirection.DOWNLOAD,
                false,
                NetworkStatus.WIFI_ETHERNET
            ),
            m
        )
    }

    override fun overrideDownloadOnCellular(m: Boolean) {
        sdk?.setP2pPolicy(
            P2pPolicyInstruction(
                TransmitDirection.DOWNLOAD,
                false,
                NetworkStatus.CELLULAR
            ),
            m
        )
    }

    override fun overrideDownloadGlobally(m: Boolean) {
        sdk?.setP2pPolicy(P2pPolicyInstruction(TransmitDirection.DOWNLOAD, true, null), m)
    }

    /**
     * Without an engine the configured URL is returned, so the caller still gets a URL to play.
     */
    override fun localUrl(): String {
        val url = sdk?.localUrl() ?: config.url
        log(LumenLogLevel.DEBUG, emptyArray()) { "localUrl called, returning $url " }
        return url
    }

    /**
     * Comparing with true maps a missing engine to false for every policy query.
     */
    override fun isUpLoadAllowedOnCellular(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.UPLOAD, false, NetworkStatus.CELLULAR)) == true

    override fun isUploadAllowedOnWifiEthernet(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.UPLOAD, false, NetworkStatus.WIFI_ETHERNET)) == true

    override fun isDownloadAllowedOnCellular(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.DOWNLOAD, false, NetworkStatus.CELLULAR)) == true

    override fun isDownloadAllowedOnWifiEthernet(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.DOWNLOAD, false, NetworkStatus.WIFI_ETHERNET)) == true

    override fun isUploadAllowedGlobally(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.UPLOAD, true, null)) == true

    override fun isDownloadAllowedGlobally(): Boolean =
        sdk?.getP2pPolicy(P2pPolicyInstruction(TransmitDirection.DOWNLOAD, true, null)) == true

    override fun getIsMobile(): Boolean =
        sdk?.getIsMobile() == true

    @Synchronized
    override fun stopSdk(completion: () -> Unit) {
        runOnLifecycleThread("stopSdk") {
            sdk?.also {
                networkObserver.stop()
                it.stopCore()
                handleLifecycleCompletionBlock("stopSdk", completion)
            } ?: terminateOnSameContext(completion)
        }
    }

    @Synchronized
    override fun stop(completion: () -> Unit) {
        // Always tears everything down, whether or not an engine exists.
        runOnLifecycleThread("stop") {
            terminateOnSameContext(completion)
        }
    }

    @Synchronized
    override fun start(completion: () -> Unit) {
        // Network changes are forwarded to the engine only after start; without an engine the call
        // becomes a terminate, which still hands the completion to handleLifecycleCompletionBlock.
        runOnLifecycleThread("start") {
            sdk?.also {
                networkObserver.start(callback = { newNetworkStatus ->
                    it.updateNetworkStatus(newNetworkStatus)
                })

                it.start()
                handleLifecycleCompletionBlock("start", completion)
            } ?: terminateOnSameContext(completion)
        }
    }

    /**
     * Main state is checked before mesh activation: STOPPED gives TERMINATED whatever the mesh
     * says, WAITING_ACTIVATION gives LOADING, and a mesh value outside the listed cases gives
     * ACTIVATION_FAILED only when the main state is ACTIVATION_FAILURE. Missing stats report zero
     * for every counter.
     */
    override fun fetchStats(informationCallback: InformationCallback) = getStats().let {
        val maestroState = lastState.get().mCoreState
        val globalState: State =
            if (maestroState == null)
                State.LOADING
            else if (maestroState.mMain == CoreMainState.STOPPED)
                State.TERMINATED
            else if (maestroState.mMain == CoreMainState.WAITING_ACTIVATION)
                State.LOADING
            else when (maestroState.mMeshActivationState) {
                ActivationState.ENABLED -> State.RUNNING
                ActivationState.BYPASSED -> State.DISABLED_BY_BYPASS
                ActivationState.ACTIVATION_RATIO_FAILED -> State.DISABLED_BY_ACTIVATION_RATIO
                ActivationState.USAGE_QUOTA_REACHED -> State.USAGE_QUOTA_REACHED
                ActivationState.INVALID_DRAVOZA_KEY -> State.INVALID_DRAVOZA_KEY
                ActivationState.SDK_LOADING_FAILED -> State.LOADING_FAILED
                else ->
                    if (maestroState.mMain == CoreMainState.ACTIVATION_FAILURE) {
                        State.ACTIVATION_FAILED
                    } else {
                        State.LOADING
                    }
            }
        informationCallback.onInformation(
            globalState,
            it?.cdn ?: 0,
            it?.p2p ?: 0,
            it?.upload ?: 0,
            it?.peersConnected ?: 0
        )
    }

    /**
     * Two conversions: engine stats to the internal form, then to the public form.
     */
    override fun getStats(): LumenMeshStats? =
        from(from(sdk?.stats))

    override fun addStateStatsListener(
        listener: LumenStreamStatsStateListener<LumenMeshStats, LumenSdkState>,
        refreshRate: h_2<Long>
    ) {
        // Locking on the reference keeps concurrent callers from creating two pollers; the first
        // caller's refresh-rate Sequence is kept and later ones are ignored.
        synchronized(statsPoller) {
            if (statsPoller.get() == null) {
                this.statsPoller.set(
                    StreamStatsPoller.newStatsPoller(
                        provider = maestroStatsProvider,
                        publicStatsConverter = { from(it)!! },
                        publicStateConverter = { from(it) },
                        refreshRate = refreshRate
                    )
                )
            }
        }
        statsPoller.get()?.addListener(listener)
        // New listeners get the current state at once, then the poller's cached stats if it
        // already has any.
        listener.onNewState(from(lastState.get()))

        statsPoller.get()?.pollerCache?.get()?.also {
            listener.onNewStats(it)
        }
    }

    // Writes a message through the SDK logger when the given level is enabled.
    private inline fun log(level: LumenLogLevel, scopes: Array<LogScope>, message: () -> String) {
        // Because the function is inline and the message is a lambda, the text is built only when
        // the level is enabled.
        if (SRLogger.shouldLog(level)) {
            val fullLog = SRLogger.logBuilder.makeFullLog(level, message(), null, scopes)
            SRLogger.sink.write(level, "[SR-KT]", fullLog)
        }
    }
}
