/*
 * Builds one explicit broadcast per redraw and sends it to this package's widget provider.
 */
package alnolia

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Redraws the home-screen widgets: sends VpnWidgetProvider its ACTION_UPDATE with the state to
 * show (VpnWidgetProvider.STATE_*: 0 logged out, 1 disconnected, 2 connecting, 3 connected), the
 * server's label and country code, and the IP shown while connected. The action and extras are
 * VpnWidgetProvider's (ACTION_UPDATE, EXTRA_*), named here by their values.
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
        val intent = Intent("app.obrevik.vpn.widget.ACTION_UPDATE").apply {
            // Since API 26, receivers declared in the manifest no longer get most implicit
            // broadcasts; the explicit component gets this one through and keeps it inside the
            // app.
            component = ComponentName(context.packageName, "app.obrevik.vpn.presentation.ui.VpnWidgetProvider")
            // Every extra is always put, so a missing server or IP arrives as an empty string
            // rather than being absent.
            putExtra("extra_state", state)
            putExtra("extra_server_name", serverName)
            putExtra("extra_country_code", countryCode)
            putExtra("extra_ip_address", ipAddress)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Shows the state a widget tap leads to before the service has acted on it.
     */
    @JvmStatic
    fun prepareForAction(context: Context, state: Int, serverName: String = "", countryCode: String = "") {
        // No IP is passed, so the widget gets an empty one until a later update brings it.
        update(context, state, serverName, countryCode)
    }
}
