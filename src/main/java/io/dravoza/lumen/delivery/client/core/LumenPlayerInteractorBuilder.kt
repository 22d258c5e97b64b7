/*
 * Declares the chain step that attaches the player interactor.
 */
package io.dravoza.lumen.delivery.client.core

interface LumenPlayerInteractorBuilder<T> {
    fun playerInteractor(playerInteractorBase: LumenPlayerInteractorBase): T
}
