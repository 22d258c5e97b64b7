/*
 * Generic over the state type, so each delivery client chooses its own.
 */
package io.dravoza.lumen.delivery.client.core

/**
 * Receives each new state of type X.
 */
interface LumenSdkStateListener<X> {
    fun onNewState(newState: X)
}
