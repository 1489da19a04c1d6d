/*
 * Suspending extension that passes the server straight to onRequestPing; it does not suspend, and
 * the receiver scope is not used.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import kotlinx.coroutines.CoroutineScope

import com.melmeza.vpnsdk.model.VpnServer

suspend fun CoroutineScope.pingServer(onRequestPing: (VpnServer) -> Unit, server: VpnServer) {

    onRequestPing(server)
}
