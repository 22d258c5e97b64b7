/*
 * Same seven names, in the same order, as the bridge's VideoPlaybackState.
 */
package io.dravoza.lumen.delivery.client.core

/**
 * Playback state the client reports through LumenQosInterface.playerStateChange.
 */
enum class LumenVideoPlaybackState {
    INVALID,
    IDLE,
    PLAYING,
    PAUSED,
    SEEKING,
    REBUFFERING,
    ENDED
}
