/*
 * Two setters push values to the player. The three nullable getters let it answer nothing when a
 * value is unavailable.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.Nullable;

/** What the core reads from and tells the player. */
public interface PlayerInteractor {
    void setEstimatedBandwidth(@Nullable Long bps);

    void setBufferTarget(double target);

    @Nullable
    BufferHealth bufferHealth();

    @Nullable
    Double playbackTime();

    @Nullable
    Double bufferTarget();
}
