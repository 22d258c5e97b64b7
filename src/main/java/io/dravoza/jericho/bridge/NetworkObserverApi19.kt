/*
 * Follows connectivity through the CONNECTIVITY_ACTION broadcast. start registers a fresh receiver
 * that turns each broadcast into a status and passes it through notifyIfChanged, and stop
 * unregisters it. Both are synchronized and share unsafeStop, so at most one receiver is
 * registered at a time.
 */
package io.dravoza.jericho.bridge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build

import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.KITKAT)
class NetworkObserverApi19
constructor(val context: Context
) : NetworkObserver(context) {

    private var broadcastReceiver: BroadcastReceiver? = null

    // A new filter is built on every access.
    private val intentFilter: IntentFilter
        get() {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            return filter
        }

    @Synchronized
    override fun start(callback: (NetworkStatus) -> Unit) {
        // Removes any previous receiver first, so calling start again swaps the callback instead
        // of adding a second receiver.
        unsafeStop()

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    // The no-connectivity flag takes precedence over the network type, and a
                    // broadcast without a type extra falls back to -1, which maps to UNKNOWN.
                    if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        notifyIfChanged(NetworkStatus.NONE, callback)
                    } else {
                        notifyIfChanged(fromConnectivityManagerType(
                                intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1)),
                                callback)
                    }
                }
            }
        }

        context.registerReceiver(broadcastReceiver, intentFilter)
    }

    @Synchronized
    override fun stop() {
        unsafeStop()
    }

    // Runs under the caller's lock, and clearing the field stops a second call from unregistering
    // again, which Android rejects with IllegalArgumentException.
    private fun unsafeStop() {
        val localBroadcastReceiver = broadcastReceiver
        if (localBroadcastReceiver != null) {
            context.unregisterReceiver(localBroadcastReceiver)
        }
        broadcastReceiver = null
    }

}
