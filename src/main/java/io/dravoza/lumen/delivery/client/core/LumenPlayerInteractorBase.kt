/*
 * Gives players a base interactor whose four QoS event methods forward to a bridge object owned by
 * each instance. The buffer, bandwidth and playback methods do nothing or return null until a
 * subclass overrides them.
 */
package io.dravoza.lumen.delivery.client.core

import io.dravoza.jericho.bridge.QosInterfaceBaseBridge

abstract class LumenPlayerInteractorBase : LumenQosInterface, LumenMediaInterface, LumenPlayerInteractorWrapperInterface {
    internal val qosEngineBridge = QosInterfaceBaseBridge()

    /**
     * A subclass that overrides this without calling super stops the event from reaching the
     * bridge.
     */
    override fun playerStateChange(videoPlaybackState: LumenVideoPlaybackState) {
        qosEngineBridge.playerStateChange(videoPlaybackState)
    }

    override fun playerError() {
        qosEngineBridge.playerError()
    }

    override fun playerFrameDrop() {
        qosEngineBridge.playerFrameDrop()
    }

    override fun playerTrackSwitch() {
        qosEngineBridge.playerTrackSwitch()
    }

    override fun bufferHealth(): Double? {
        return null
    }

    override fun bufferTarget(): Double? {
        return null
    }

    override fun setBufferTarget(bufferTarget: Double) {
        // Nothing to do
    }

    override fun setEstimatedBandwidth(bps: Long?) {
        // Nothing to do
    }

    override fun setBandwidthDriver(driver: LumenPlayerInteractorWrapperInterface.Driver) {
        // Nothing to do
    }

    override fun playbackTime(): Double? {
        return null
    }
}
