/*
 * Translates between the Lumen-facing enums and state objects and the bridge's own types. Playback
 * states and log levels go from the Lumen types to the private ones, while SDK state, activation
 * states and CDN statistics go from the private types to the Lumen ones. Each enum mapping is an
 * exhaustive when expression, so adding a constant on the source side stops compilation until a
 * branch is added here. The SDK-state mapping also turns a missing core state into null fields
 * rather than failing.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenCdnRecordStats
import io.dravoza.lumen.delivery.client.core.LumenCoreStateActivation
import io.dravoza.lumen.delivery.client.core.LumenCoreStateMain
import io.dravoza.lumen.delivery.client.core.LumenCoreStateTermination
import io.dravoza.lumen.delivery.client.core.LumenLogLevel
import io.dravoza.lumen.delivery.client.core.LumenOrchestratorStats
import io.dravoza.lumen.delivery.client.core.LumenProxyState
import io.dravoza.lumen.delivery.client.core.LumenSdkState
import io.dravoza.lumen.delivery.client.core.LumenVideoPlaybackState

/**
 * Maps each playback state to the private constant with the same name, one to one.
 */
internal fun LumenVideoPlaybackState.toPrivate(): VideoPlaybackState {
    return when (this) {
        LumenVideoPlaybackState.INVALID -> VideoPlaybackState.INVALID
        LumenVideoPlaybackState.IDLE -> VideoPlaybackState.IDLE
        LumenVideoPlaybackState.PLAYING -> VideoPlaybackState.PLAYING
        LumenVideoPlaybackState.PAUSED -> VideoPlaybackState.PAUSED
        LumenVideoPlaybackState.SEEKING -> VideoPlaybackState.SEEKING
        LumenVideoPlaybackState.REBUFFERING -> VideoPlaybackState.REBUFFERING
        LumenVideoPlaybackState.ENDED -> VideoPlaybackState.ENDED
    }
}


/**
 * Each Lumen level maps to the LOG_-prefixed private level with the matching name, and OFF maps to
 * LOG_OFF.
 */
internal fun LumenLogLevel.toPrivateLogLevel(): LogLevel {
    return when (this) {
        LumenLogLevel.TRACE -> LogLevel.LOG_TRACE
        LumenLogLevel.CRITICAL -> LogLevel.LOG_CRITICAL
        LumenLogLevel.ERROR -> LogLevel.LOG_ERROR
        LumenLogLevel.WARNING -> LogLevel.LOG_WARNING
        LumenLogLevel.INFO -> LogLevel.LOG_INFO
        LumenLogLevel.DEBUG -> LogLevel.LOG_DEBUG
        LumenLogLevel.OFF -> LogLevel.LOG_OFF
    }
}

/**
 * Proxy state is always mapped. The five core-derived fields stay null unless coreState is
 * present, so a state with no core yields a LumenSdkState holding only the proxy state.
 */
internal fun from(sdkState: SdkState): LumenSdkState {
    val proxyState = when (sdkState.proxyState) {
        ProxyState.CREATED -> LumenProxyState.CREATED
        ProxyState.RUNNING -> LumenProxyState.RUNNING
        ProxyState.FAILED -> LumenProxyState.FAILED
    }

    var coreMainState: LumenCoreStateMain? = null
    var coreTerminationState: LumenCoreStateTermination? = null
    var coreMessage: String? = null
    var meshActivationState: LumenCoreStateActivation? = null
    var orchestratorActivationState: LumenCoreStateActivation? = null

    // All core fields are filled together inside this block, so they are either all taken from the
    // same core state or all left null.
    sdkState.coreState?.let {
        coreMainState = when (it.main) {
            CoreMainState.CREATED -> LumenCoreStateMain.CREATED
            CoreMainState.ACTIVATION_FAILURE -> LumenCoreStateMain.ACTIVATION_FAILURE
            CoreMainState.CDN_FETCH_FAILED -> LumenCoreStateMain.CDN_FETCH_FAILED
            CoreMainState.STOPPED -> LumenCoreStateMain.STOPPED
            CoreMainState.WAITING_ACTIVATION -> LumenCoreStateMain.WAITING_ACTIVATION
            CoreMainState.WAITING_STREAM_TYPE -> LumenCoreStateMain.WAITING_STREAM_TYPE
            CoreMainState.RUNNING -> LumenCoreStateMain.RUNNING
        }
        // A core state may lack a termination reason, and null passes through as null instead of
        // mapping to a Lumen constant.
        coreTerminationState = when (it.terminationReason) {
            TerminationReason.NATURAL -> LumenCoreStateTermination.NATURAL
            TerminationReason.WATCHDOG -> LumenCoreStateTermination.WATCHDOG
            TerminationReason.WATCHDOG_BATTERY -> LumenCoreStateTermination.WATCHDOG_BATTERY
            TerminationReason.WATCHDOG_CPU -> LumenCoreStateTermination.WATCHDOG_CPU
            TerminationReason.WATCHDOG_MEMORY -> LumenCoreStateTermination.WATCHDOG_MEMORY
            TerminationReason.UNRECOVERABLE_ERROR -> LumenCoreStateTermination.UNRECOVERABLE_ERROR
            null -> null
        }
        meshActivationState = it.meshActivationState.from()
        orchestratorActivationState = it.orchestratorActivationState.from()
        coreMessage = it.message
    }

    // Orchestrator activation is passed before mesh activation, the reverse of their declaration
    // order above, to match the LumenSdkState constructor's parameter order.
    return LumenSdkState(proxyState, coreMainState, coreTerminationState, coreMessage, orchestratorActivationState, meshActivationState)
}

/**
 * Private helper that maps each activation state to the Lumen constant with the same name, one to
 * one.
 */
private fun ActivationState.from() = when(this) {
    ActivationState.INVALID -> LumenCoreStateActivation.INVALID
    ActivationState.STARTED -> LumenCoreStateActivation.STARTED
    ActivationState.LOADING -> LumenCoreStateActivation.LOADING
    ActivationState.ACCESS_REQUESTED -> LumenCoreStateActivation.ACCESS_REQUESTED
    ActivationState.ACCESS_GRANTED -> LumenCoreStateActivation.ACCESS_GRANTED
    ActivationState.ENABLED -> LumenCoreStateActivation.ENABLED
    ActivationState.SDK_LOADING_FAILED -> LumenCoreStateActivation.SDK_LOADING_FAILED
    ActivationState.INSUFFICIENT_RESOURCE -> LumenCoreStateActivation.INSUFFICIENT_RESOURCE
    ActivationState.IDLE -> LumenCoreStateActivation.IDLE
    ActivationState.CONTENT_NOT_ACTIVATED -> LumenCoreStateActivation.CONTENT_NOT_ACTIVATED
    ActivationState.USAGE_QUOTA_REACHED -> LumenCoreStateActivation.USAGE_QUOTA_REACHED
    ActivationState.ACTIVATION_RATIO_FAILED -> LumenCoreStateActivation.ACTIVATION_RATIO_FAILED
    ActivationState.INVALID_DRAVOZA_KEY -> LumenCoreStateActivation.INVALID_DRAVOZA_KEY
    ActivationState.SECURITY_VIOLATION -> LumenCoreStateActivation.SECURITY_VIOLATION
    ActivationState.STOPPED -> LumenCoreStateActivation.STOPPED
    ActivationState.QOS_TESTER -> LumenCoreStateActivation.QOS_TESTER
    ActivationState.LOW_RESOURCE -> LumenCoreStateActivation.LOW_RESOURCE
    ActivationState.NETWORK_ERROR -> LumenCoreStateActivation.NETWORK_ERROR
    ActivationState.PROTOCOL_ERROR -> LumenCoreStateActivation.PROTOCOL_ERROR
    ActivationState.BYPASSED -> LumenCoreStateActivation.BYPASSED
}

/**
 * Null stats, or stats with null cdns or version, give an empty CDN list or an empty version
 * string instead of failing. For example, null produces LumenOrchestratorStats with no CDNs.
 */
internal fun from(statsPublic: CdnLoadBalancerStats?) =
    LumenOrchestratorStats(statsPublic?.cdns?.map { from(it) } ?: listOf(), statsPublic?.mSdkVersion ?: "")

/**
 * Each record is wrapped in CdnRecordStatsInternal before being handed to the Lumen type.
 */
internal fun from(cs: CdnRecordStats): LumenCdnRecordStats = LumenCdnRecordStats(CdnRecordStatsInternal(cs))
