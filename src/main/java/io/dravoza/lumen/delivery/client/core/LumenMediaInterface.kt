/*
 * Contract for setting buffer target and bandwidth and reading buffer health, buffer target and
 * playback time.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenMediaInterface {

  fun setBufferTarget(newValue: Double)

  fun setEstimatedBandwidth(bps: Long?)

  fun bufferHealth(): Double?

  fun bufferTarget(): Double?

  fun playbackTime(): Double?
}
