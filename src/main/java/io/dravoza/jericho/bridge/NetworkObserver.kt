/*
 * Base for network observers, which samples the connection status once at construction and lets
 * subclasses report new readings through notifyIfChanged, which forwards only real changes. The
 * top-level helpers classify a connection as NONE, WIFI_ETHERNET, CELLULAR or UNKNOWN, either by
 * scanning all networks or from a legacy ConnectivityManager type code. Subclasses supply start
 * and stop and decide where readings come from.
 */
package io.dravoza.jericho.bridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

abstract class NetworkObserver : NetworkObserverInterface {

    private var _currentNetworkStatus: NetworkStatus

    override val currentNetworkStatus: NetworkStatus
        get() = _currentNetworkStatus

    /**
     * The status is read synchronously here, so currentNetworkStatus already holds a value before
     * start() is called.
     */
    constructor(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        _currentNetworkStatus = connectivityManager.currentNetworkType()
    }

    /**
     * Stores the new status before calling back, so repeated reports of the same status are
     * dropped; a WIFI_ETHERNET reading while WIFI_ETHERNET is stored triggers no callback.
     */
    fun notifyIfChanged(newNetworkStatus: NetworkStatus, callback: (NetworkStatus) -> Unit) {
        if (newNetworkStatus != _currentNetworkStatus) {
            _currentNetworkStatus = newNetworkStatus
            callback(newNetworkStatus)
        }
    }
}

internal fun ConnectivityManager.currentNetworkType(): NetworkStatus = currentNetworkTypeApi21AndHigher()

private fun ConnectivityManager.currentNetworkTypeApi20AndBelow(): NetworkStatus {

    @Suppress("DEPRECATION")
    val activeNetwork = activeNetworkInfo

    return if (activeNetwork == null || !activeNetwork.isConnected) {
        NetworkStatus.NONE

    } else {
        @Suppress("DEPRECATION")
        fromConnectivityManagerType(activeNetwork.type)
    }
}

/**
 * Returns on the first connected network with a known transport, testing ethernet, then wifi, then
 * cellular, so the order of allNetworks decides; a connected cellular network listed before a wifi
 * one yields CELLULAR.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
private fun ConnectivityManager.currentNetworkTypeApi21AndHigher(): NetworkStatus {

    var anyConnected = false
    for (network in allNetworks) {
        @Suppress("DEPRECATION")
        val networkInfo = getNetworkInfo(network)
        if (networkInfo != null && networkInfo.isConnected) {
            anyConnected = true
            // A connected network with unavailable capabilities ends the scan with NONE, even if
            // later networks are connected.
            val networkCapabilities = getNetworkCapabilities(network) ?: return NetworkStatus.NONE

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return NetworkStatus.WIFI_ETHERNET // ethernet
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NetworkStatus.WIFI_ETHERNET // wifi
            }

            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NetworkStatus.CELLULAR // cellular
            }
        }
    }

    // Nothing connected matched, including the case of no networks at all. With no connected
    // network this reports NONE; a connected network with no known transport is UNKNOWN.
    return if (anyConnected) NetworkStatus.UNKNOWN else NetworkStatus.NONE
}

/**
 * Maps legacy TYPE_* codes from NetworkInfo or the connectivity broadcast, and any other code,
 * such as the -1 default in NetworkObserverApi19, becomes UNKNOWN.
 */
@Suppress("DEPRECATION")
internal fun fromConnectivityManagerType(type: Int): NetworkStatus {
    return when (type) {

        // cellular/mobile connection
        ConnectivityManager.TYPE_MOBILE,
        ConnectivityManager.TYPE_MOBILE_DUN,
        ConnectivityManager.TYPE_MOBILE_HIPRI,
        ConnectivityManager.TYPE_MOBILE_MMS,
        ConnectivityManager.TYPE_MOBILE_SUPL -> NetworkStatus.CELLULAR

        // other
        ConnectivityManager.TYPE_ETHERNET,
        ConnectivityManager.TYPE_WIFI,
        ConnectivityManager.TYPE_WIMAX -> NetworkStatus.WIFI_ETHERNET

        // else, unknown
        else -> NetworkStatus.UNKNOWN
    }
}
