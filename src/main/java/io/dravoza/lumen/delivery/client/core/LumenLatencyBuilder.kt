/*
 * Builder step that takes a latency as a Short and returns T.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenLatencyBuilder<T> {

  fun latency(latency: Short): T
}
