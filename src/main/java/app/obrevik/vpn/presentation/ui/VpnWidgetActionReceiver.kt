/*
 * Handles the connect and disconnect taps that the home-screen widget broadcasts. A connect runs
 * its checks in a fixed order: login, already active, restricted mode, user type, selected server,
 * then server lock. The first check that fails redraws the widget, returns silently or opens
 * MainActivity. Only when all checks pass does it mark the widget CONNECTING and send the connect
 * action to the service. A disconnect is ignored unless a connection is active or starting.
 */
package app.obrevik.vpn.presentation.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import alnolia.AppUtils
import alnolia.NoticeScheduler
import alnolia.ServiceUtils
import alnolia.WidgetUpdater

import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV

class VpnWidgetActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("WidgetReceiver", "onReceive FIRED action=${intent.action}")

        when (intent.action) {
            VpnWidgetProvider.ACTION_CONNECT -> {
                if (!MelmezaSDK.localStorage.isLoggedIn) {
                    // Logged out → show the login-required state
                    WidgetUpdater.prepareForAction(context, VpnWidgetProvider.STATE_LOGGED_OUT)
                    return
                }
                // A repeated tap while a connection is active or starting does nothing, so no
                // second connect is sent.
                if (MelmezaSDK.isVpnConnected() || MelmezaSDK.isVpnConnecting()) return

                // Restricted modes (no VPN permission yet, maintenance notice) → open app
                if (AppUtils.isAutoConnectBlocked() || AppUtils.isAutoConnectPaused()) {
                    launchMainActivity(context)
                    return
                }

                // User type "3" → open app
                val mmkv = try {
                    // Any Throwable from opening the store yields null, so userType falls back to
                    // "" and the connect continues.
                    MMKV.mmkvWithID("PREFS_PRIVATE")
                } catch (_: Throwable) { null }
                val userType = mmkv?.decodeString("userType") ?: ""
                if (userType == "3") {
                    launchMainActivity(context)
                    return
                }

                val currentServer = MelmezaSDK.getSelectedServer()
                // Without a selected server there is nothing to connect to, so the app is opened
                // instead.
                if (currentServer == null) {
                    launchMainActivity(context)
                    return
                }

                // Locked server → open app
                if (NoticeScheduler.isServerLocked(currentServer.ipId.toString())) {
                    launchMainActivity(context)
                    return
                }

                // The label prefers the city, then the country name, then ""; e.g. a null city
                // with a country name shows the country name.
                val requestedServerName = currentServer.serverCity ?: currentServer.countryName ?: ""
                val requestedCountryCode = currentServer.countryCode ?: ""

                // The widget is redrawn before the service action is sent, so the tap gets visible
                // feedback right away.
                WidgetUpdater.prepareForAction(
                    context = context,
                    state = VpnWidgetProvider.STATE_CONNECTING,
                    serverName = requestedServerName,
                    countryCode = requestedCountryCode
                )
                ServiceUtils.sendServiceAction(context, "action_connect")
            }

            VpnWidgetProvider.ACTION_DISCONNECT -> {
                if (!MelmezaSDK.isVpnConnected() && !MelmezaSDK.isVpnConnecting()) return
                val currentServer = MelmezaSDK.getSelectedServer()
                // currentServer may be null here, so every field falls back to "".
                WidgetUpdater.prepareForAction(
                    context = context,
                    state = VpnWidgetProvider.STATE_DISCONNECTED,
                    serverName = currentServer?.serverCity ?: currentServer?.countryName ?: "",
                    countryCode = currentServer?.countryCode ?: ""
                )
                ServiceUtils.sendServiceAction(context, "action_disconnect")
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an Activity.
     */
    private fun launchMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
