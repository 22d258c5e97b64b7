package io.dravoza.lumen.delivery.client.core

/**
 * Lets the engine choose what drives the bandwidth of the player.
 */
interface LumenPlayerInteractorWrapperInterface {
    fun setBandwidthDriver(driver: Driver)

    /**
     * Passed to setBandwidthDriver. LumenPlayerInteractorBase ignores it unless overridden.
     */
    enum class Driver {
        PLAYER,
        MESH
    }
}
