/*
 * Wraps one default-network registration. Construction registers the callback at once, and the
 * transport flags are then written by that callback as the network changes.
 */
package alnolia

import android.content.Context
import android.net.ConnectivityManager

/**
 * MainActivity's network monitor: NetworkWatcher (kind 0) is registered as the default network
 * callback and keeps [isWifi] / [isCellular]; when a transport comes back while no tunnel is up,
 * it asks the activity's connection view model to reconnect. MainActivity unregisters the callback
 * in onDestroy while [registered] is true.
 */
class NetworkState(context: Context, val activity: Any) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Created with this holder so the callback can write back into its flags.
     */
    val networkCallback: NetworkWatcher = NetworkWatcher(this, 0)

    var registered: Boolean = false
    var isWifi: Boolean = false
    var isCellular: Boolean = false

    init {
        // Registration can be refused (too many callbacks, no permission); the monitor then stays
        // unregistered.
        try {
            connectivityManager.registerDefaultCallback(networkCallback)
            // Set only after registration returns, so the caller unregisters only what was
            // actually registered.
            registered = true
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
