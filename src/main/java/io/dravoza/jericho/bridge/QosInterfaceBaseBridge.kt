/*
 * Relays player quality events (errors, frame drops, playback state changes and track switches) to
 * a QosEngine taken from a linked ProxyMeshDelivery or ProxyCdnLoadBalancer. Until one of them is
 * linked, every event is silently dropped.
 */
package io.dravoza.jericho.bridge

import io.dravoza.lumen.delivery.client.core.LumenQosInterface
import io.dravoza.lumen.delivery.client.core.LumenVideoPlaybackState
import java.util.concurrent.atomic.AtomicReference

class QosInterfaceBaseBridge : LumenQosInterface {

    /**
     * An AtomicReference lets linking and event calls run on different threads. Each link call
     * replaces the previously linked engine.
     */
    private val qosEngine = AtomicReference<QosEngine?>(null)

    fun linkMaestroQosEngine(proxyMeshDelivery: ProxyMeshDelivery) {
        qosEngine.set(proxyMeshDelivery.qosEngine)
    }

    fun linkMaestroQosEngine(proxyCdnLoadBalancer: ProxyCdnLoadBalancer) {
        qosEngine.set(proxyCdnLoadBalancer.qosEngine)
    }

    override fun playerError() {
        qosEngine.get()?.playerError()
    }

    override fun playerFrameDrop() {
        qosEngine.get()?.playerFrameDrop()
    }

    override fun playerStateChange(videoPlaybackState: LumenVideoPlaybackState) {
        // The public playback state is converted with toPrivate before it reaches the engine.
        qosEngine.get()?.playerNewPlaybackState(videoPlaybackState.toPrivate())
    }

    override fun playerTrackSwitch() {
        qosEngine.get()?.playerTrackSwitch()
    }
}
