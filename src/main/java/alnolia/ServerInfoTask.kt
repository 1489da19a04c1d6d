/*
 * Looks up the public IP on the thread that runs the task and updates the widget only if the
 * request is still current.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.presentation.ui.VpnWidgetProvider
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.runBlocking

/**
 * Queued by ServerInfoNotifier when a connection comes up: looks up the public IP the tunnel gives
 * and shows it on the widget with the connected server. A disconnect in the meantime raises
 * ServerInfoNotifier.requestCounter, and the stale answer is dropped.
 */
class ServerInfoTask(private val kind: Int, private val requestId: Long, private val context: Context) : Runnable {
    override fun run() {
        // runBlocking blocks the running thread until the SDK answers, so the task must not run on
        // the main thread.
        val ip = runBlocking { MelmezaSDK.getPublicIpSuspended() }
        // The check comes after the lookup: a newer request, or a connection that has dropped
        // during the wait, discards the IP.
        if (requestId != ServerInfoNotifier.requestCounter.get() || !MelmezaSDK.isVpnConnected()) return
        // The IP is stored before the widget redraw, with the server name and country that
        // ServerInfoNotifier currently holds.
        ModifierUtils.connectedIp = ip
        WidgetUpdater.update(
            context,
            VpnWidgetProvider.STATE_CONNECTED,
            ServerInfoNotifier.serverName,
            ServerInfoNotifier.countryCode,
            ip,
        )
    }
}
