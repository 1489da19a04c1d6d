/*
 * Toggles the VPN connection each time it is invoked. It first checks for an internet-capable
 * network, then disconnects if a tunnel is up or starting; otherwise it picks a server and passes
 * it to ConnectActions.handleConnectClick. Its state comes through ValueHolder fields that are
 * read at call time, so each invoke sees the current status, last server and server lists. If no
 * server qualifies, the home view model is told and onFallback runs.
 */
package alnolia

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.home.HomeViewModel
import app.obrevik.vpn.presentation.screens.main.home.components.ConnectActions
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

class ConnectHandler(
    val homeScreen: HomeViewModel,
    val presenter: ConnectionViewModel,
    val settings: MmkvStore,
    val context: Context,
    val eventKey: ConnectScope,
    val source: String,
    val onFallback: () -> Unit,
    val status: ValueHolder<VPNStatus?>,
    val lastServer: ValueHolder<VpnServer?>,
    val serverList: ValueHolder<VpnServerList>,
    val freeServers: ValueHolder<List<VpnServer>>,
    val onConnect: ValueHolder<Boolean>,
    val onDisconnect: ValueHolder<Boolean>,
    val onRetry: ValueHolder<Boolean>
): () -> Unit {
    override fun invoke() {
        val appCtx = AppContext.context
        // With no application context the check is skipped and a network is assumed. Otherwise a
        // missing active network or missing capabilities count as offline.
        val hasNetwork =  if (appCtx == null) true else {
            val cm = appCtx
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val caps = network?.let { cm.getNetworkCapabilities(it) }
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
        if (!hasNetwork) {
            NoConnectionNotice.show()
            return
        }
        // The SDK's own connection flag is checked before the observed status. Only this branch
        // shows the loading indicator before it disconnects.
        if (MelmezaSDK.isVpnConnected()) {
            homeScreen.showLoading()
            presenter.disconnect()
            return
        }
        homeScreen.clearLoading()
        // Connecting counts too, so a second invoke cancels an attempt that is still in progress.
        if (status.value == VPNStatus.Connected || status.value == VPNStatus.Connecting) {
            presenter.disconnect()
            return
        }
        // user type "3" tries free servers before falling back to any supported one
        val prefersFreeServers = settings.userType.equals("3", ignoreCase = true)
        // The first match wins. For example, with no usable last server and no free server in
        // either list, the first supported server in serverList.any is picked even though it is
        // not free.
        val selectedServer = if (prefersFreeServers) {
            lastServer.value
                ?.takeIf { homeScreen.supportsFavoriteProtocol(it) }
                ?: serverList.value.any
                    .firstOrNull { it.isFree == 1 && homeScreen.supportsFavoriteProtocol(it) }
                ?: freeServers.value
                    .firstOrNull { it.isFree == 1 && homeScreen.supportsFavoriteProtocol(it) }
                ?: serverList.value.any
                    .firstOrNull { homeScreen.supportsFavoriteProtocol(it) }
        } else {
            // Other user types never filter on isFree; they take the supported last server or the
            // first supported server in the list.
            lastServer.value
                ?.takeIf { homeScreen.supportsFavoriteProtocol(it) }
                ?: serverList.value.any
                    .firstOrNull { homeScreen.supportsFavoriteProtocol(it) }
        }
        if (selectedServer != null) {
            Log.d("HandleCon", "last: $selectedServer")
            ConnectActions.handleConnectClick(
                context,
                selectedServer,
                settings,
                presenter,
                StateAction(onConnect, 13),
                StatePairAction(onDisconnect, onRetry, 3),
                eventKey,
                source,
            )
        } else {
            // This runs only when every candidate is missing or lacks support for the favourite
            // protocol.
            homeScreen.connectWithNoServer()
            onFallback()
        }
    }
}
