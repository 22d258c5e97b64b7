/*
 * Public lifecycle contract whose no-argument forms pass an empty completion to the callback
 * versions.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenDeliveryClientPublicInterfaceCommon {

  fun localUrl(): String
  fun start() = start {}
  fun stopSdk() = stopSdk {}
  fun stop() = stop {}
  fun terminate() = terminate {}

  fun start(completion: () -> Unit)
  fun stopSdk(completion: () -> Unit)
  fun stop(completion: () -> Unit)

  /**
   * By default terminate does nothing beyond stop, handing it the same completion.
   */
  fun terminate(completion: () -> Unit) {
    stop(completion)
  }
}
