/*
 * Answers one synchronous question from the system ConnectivityManager; nothing is registered or
 * cached, so each call queries anew.
 */
package alnolia

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * One look at the active network, as the screens and SpeedTestViewModel read it: without an
 * application context the connection counts as available; no active network, or one without
 * capabilities, counts as offline.
 */
object ConnectivityObserver {
    @JvmStatic
    fun isConnected(): Boolean {
        val context: Context = AppContext.appContext ?: return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        // A network whose capabilities are null or lack INTERNET reads as offline; the capability
        // says the network claims internet, not that it has been validated.
        return manager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}
