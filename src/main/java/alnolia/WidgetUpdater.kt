package alnolia

import android.content.Context
import android.content.Intent
import app.obrevik.vpn.presentation.ui.VpnWidgetProvider

/**
 * Redraws the home-screen widgets: sends VpnWidgetProvider its ACTION_UPDATE with the state to
 * show (VpnWidgetProvider.STATE_*), the server's label and country code, and the IP shown while
 * connected.
 */
object WidgetUpdater {
    @JvmStatic
    fun update(
        context: Context,
        state: Int,
        serverName: String = "",
        countryCode: String = "",
        ipAddress: String = "",
    ) {
        val intent = Intent(context, VpnWidgetProvider::class.java).apply {
            action = VpnWidgetProvider.ACTION_UPDATE
            putExtra(VpnWidgetProvider.EXTRA_STATE, state)
            putExtra(VpnWidgetProvider.EXTRA_SERVER_NAME, serverName)
            putExtra(VpnWidgetProvider.EXTRA_COUNTRY_CODE, countryCode)
            putExtra(VpnWidgetProvider.EXTRA_IP_ADDRESS, ipAddress)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Shows the state a widget tap leads to before the service has acted on it.
     */
    @JvmStatic
    fun prepareForAction(context: Context, state: Int, serverName: String = "", countryCode: String = "") {
        update(context, state, serverName, countryCode)
    }
}
