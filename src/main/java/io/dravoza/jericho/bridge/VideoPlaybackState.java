/*
 * QosEngine.playerNewPlaybackState takes one; LumenVideoPlaybackState has the same seven names.
 */
package io.dravoza.jericho.bridge;

/** Playback state of the player, as the QoS engine takes it. */
public enum VideoPlaybackState {
    INVALID,
    IDLE,
    PLAYING,
    PAUSED,
    SEEKING,
    REBUFFERING,
    ENDED,
}
