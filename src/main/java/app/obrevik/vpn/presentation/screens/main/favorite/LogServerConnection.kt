/*
 * Logs analytics for a server connection only after the SDK's public-IP lookup returns, so if the
 * lookup throws, nothing is logged.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import android.content.Context
import app.obrevik.vpn.presentation.screens.main.home.logServerConnectionAnalytics
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

private suspend fun logServerConnection(context: Context, server: VpnServer) {
    val publicIp = MelmezaSDK.getPublicIpSuspended()
    logServerConnectionAnalytics(context, server, "")
}
