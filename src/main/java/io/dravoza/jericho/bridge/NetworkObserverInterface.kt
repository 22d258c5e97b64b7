package io.dravoza.jericho.bridge

/**
 * start may be called again without stop; the observers here drop the old callback first.
 */
interface NetworkObserverInterface {

    /**
     * Get the current network connection state
     */
    val currentNetworkStatus: NetworkStatus

    /**
     * Start observing network change.
     * Call stop/start to update the callback() as needed
     */
    fun start(callback: (NetworkStatus) -> Unit)

    /**
     * Call to stop the network observing.
     * Need to call start() again to resume
     */
    fun stop()
}
