/*
 * Stand-in for ExoPlayer's cast extension 2.14.2 (com.google.android.exoplayer2.ext.cast), which
 * no registry serves, written for this app from its callers: told when a cast session starts
 * and ends.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
