/*
 * Four one-way notifications; only the playback state change carries data, a VideoPlaybackState.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

/** Takes the player events that the core traces. */
public interface QosEngine {
    void playerError();

    void playerFrameDrop();

    void playerNewPlaybackState(@NonNull VideoPlaybackState state);

    void playerTrackSwitch();
}
