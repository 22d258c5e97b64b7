package io.dravoza.lumen.delivery.client.core

/**
 * Client player informations which will be traced.
 */
interface LumenQosInterface {
    /**
     * LumenPlayerInteractorBase forwards these events to its QoS bridge. Call them as the events
     * occur.
     */
    fun playerStateChange(videoPlaybackState: LumenVideoPlaybackState)

    fun playerError()

    fun playerFrameDrop()

    fun playerTrackSwitch()
}
