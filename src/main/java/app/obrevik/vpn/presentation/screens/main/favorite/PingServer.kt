/*
 * Forwards a server to a ping callback from a suspending context.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import com.melmeza.vpnsdk.model.VpnServer

private suspend fun requestPing(onRequestPing: (VpnServer) -> Unit, server: VpnServer) {
    onRequestPing(server)
}
