package alnolia

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.obrevik.vpn.presentation.ui.MainActivity
import com.melmeza.vpnsdk.MelmezaSDK

// Merged NetworkCallback handlers: one class, [kind] chooses which callback behaviour runs.
class NetworkWatcher(
    val target: Any,
    val kind: Int,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Only kind 2 reports availability. Kinds 0 and 1 fall through to the base callback, which
     * does nothing of its own.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            2 -> NetworkAvailabilityMonitor.notifyNetwork(target as NetworkAvailabilityMonitor, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                // Clearing both flags means the next capabilities callback always differs from the
                // stored state, so a reconnect can be attempted once a transport returns.
                val state = target as NetworkTransportState
                state.isWifi = false
                state.isCellular = false
            }

            1 -> {
                Logger.instance().debug(NetworkLog.TAG, "Network connection lost")
                val tracker = target as NetworkStateTracker
                // Reports the whole active-network state from the connectivity manager, not just
                // the network that was lost.
                tracker.report(NetworkLog.activeNetworkState(tracker.connectivityManager))
            }

            else -> NetworkAvailabilityMonitor.notifyNetwork(target as NetworkAvailabilityMonitor, network, false)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                val isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val isCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                val state = target as NetworkTransportState
                // Acts only when the Wi-Fi or cellular flag actually flips, so repeated capability
                // updates on the same transport never trigger repeated reconnects.
                if (isWifi != state.isWifi || isCellular != state.isCellular) {
                    state.isWifi = isWifi
                    state.isCellular = isCellular
                    val activity = state.activity as MainActivity
                    val networkActive = isWifi || isCellular
                    // Reconnects only when some transport is up and the VPN is neither connected
                    // nor mid-connect.
                    if (networkActive && !MelmezaSDK.isVpnConnected() && !MelmezaSDK.isVpnConnecting()) {
                        activity.vpnViewModel.reconnect()
                    }
                }
            }

            1 -> {
                Logger.instance().debug(NetworkLog.TAG, "Network capabilities changed: $capabilities")
                val tracker = target as NetworkStateTracker
                tracker.report(NetworkLog.activeNetworkState(tracker.connectivityManager))
            }

            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
