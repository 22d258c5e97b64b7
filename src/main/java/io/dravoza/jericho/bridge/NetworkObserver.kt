package io.dravoza.jericho.bridge

import android.content.Context
import android.net.ConnectivityManager

abstract class NetworkObserver : NetworkObserverInterface {

    private var _currentNetworkStatus: NetworkStatus

    override val currentNetworkStatus: NetworkStatus
        get() = _currentNetworkStatus

    /**
     * Seeded from the live connection, so the first callback fires only on a real change.
     */
    constructor(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        _currentNetworkStatus = currentNetworkType(connectivityManager)
    }

    /**
     * Repeated reports of the same status are dropped; the field is updated before the callback
     * runs.
     */
    fun notifyIfChanged(newNetworkStatus: NetworkStatus, callback: (NetworkStatus) -> Unit) {
        if (newNetworkStatus != _currentNetworkStatus) {
            _currentNetworkStatus = newNetworkStatus
            callback(newNetworkStatus)
        }
    }
}
