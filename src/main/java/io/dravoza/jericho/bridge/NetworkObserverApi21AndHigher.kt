/*
 * Tracks connectivity with ConnectivityManager.NetworkCallback. start registers a callback for
 * internet-capable cellular, wifi or ethernet networks. The callback keeps a status per network
 * and reports the status of whichever network last changed capabilities. When a network is lost it
 * reports the best status that remains, and every report passes through notifyIfChanged. stop, and
 * any restart, unregister the current callback, and both are synchronized.
 */
package io.dravoza.jericho.bridge

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.annotation.RequiresApi

import java.lang.ref.WeakReference

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkObserverApi21AndHigher(val context: Context): NetworkObserver(context) {

    /**
     * Held weakly, so once the manager has been collected start registers nothing and stop leaves
     * networkCallback as it was.
     */
    private val weakConnectivityManager: WeakReference<ConnectivityManager> =
            WeakReference(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    @Synchronized
    override fun start(callback: (NetworkStatus) -> Unit) {
        unsafeStop()

        val connectivityManager = weakConnectivityManager.get()

        if (connectivityManager != null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                // The map belongs to this callback instance, so each start begins with an empty
                // map.
                private val statuses = HashMap<Network, NetworkStatus>()

                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    // Ethernet and wifi both count as WIFI_ETHERNET and win over cellular when a
                    // network reports several transports.
                    val status = when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.WIFI_ETHERNET
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.CELLULAR
                        else -> NetworkStatus.UNKNOWN
                    }
                    statuses[network] = status
                    // The reported status follows the latest capability change rather than the
                    // best network: with wifi already up, a cellular update reports CELLULAR.
                    notifyIfChanged(status, callback)
                }

                override fun onLost(network: Network) {
                    statuses.remove(network)
                    val remaining = statuses.values
                    // Prefers WIFI_ETHERNET, then CELLULAR, then any other remaining status, and
                    // gives NONE once the map is empty; losing wifi while cellular is tracked
                    // reports CELLULAR.
                    val status = when {
                        remaining.contains(NetworkStatus.WIFI_ETHERNET) -> NetworkStatus.WIFI_ETHERNET
                        remaining.contains(NetworkStatus.CELLULAR) -> NetworkStatus.CELLULAR
                        else -> remaining.firstOrNull() ?: NetworkStatus.NONE
                    }
                    notifyIfChanged(status, callback)
                }

                override fun onUnavailable() {
                    notifyIfChanged(NetworkStatus.NONE, callback)
                }
            }.also {
                // Internet capability is required, and the transport types are alternatives, so a
                // network with any one of them matches.
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                        .build(), it)
            }
        }
    }

    @Synchronized
    override fun stop() {
        unsafeStop()
    }

    /**
     * The callback is cleared only after it is unregistered, and only while the manager is still
     * reachable.
     */
    private fun unsafeStop() {
        weakConnectivityManager.get()?.let { connectivityManager ->
            networkCallback?.let {
                connectivityManager.unregisterNetworkCallback(it)
                networkCallback = null
            }
        }
    }
}
