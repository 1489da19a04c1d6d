package alnolia

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.obrevik.vpn.presentation.ui.MainActivity
import com.melmeza.vpnsdk.MelmezaSDK

// Merged NetworkCallback handlers: one class, [kind] chooses which callback behaviour runs. Kind 0 is
// MainActivity's network monitor (NetworkState); the other kinds were copies of library callbacks
// (WorkManager's network tracker and a network-availability monitor) whose classes are not in the
// tree, and are left out.
class NetworkWatcher(
    val target: Any,
    val kind: Int,
) : ConnectivityManager.NetworkCallback() {

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                // Clearing both flags means the next capabilities callback always differs from the
                // stored state, so a reconnect can be attempted once a transport returns.
                val state = target as NetworkState
                state.isWifi = false
                state.isCellular = false
            }

            else -> super.onLost(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                val isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val isCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                val state = target as NetworkState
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

            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }
}
