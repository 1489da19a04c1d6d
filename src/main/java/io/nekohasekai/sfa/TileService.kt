/*
 * Quick Settings tile that mirrors and toggles the proxy service. While the tile is listening, it
 * binds through ServiceConnectionHelper, and the status changes reported back set the tile to
 * active, inactive or unavailable. A click either broadcasts a close request or starts the
 * service, depending on the current status.
 */
package io.nekohasekai.sfa

import android.content.Intent
import android.service.quicksettings.Tile
import android.util.Log

import alnolia.AppContextHolder
import alnolia.ServiceEventListener

import com.lornenex.singbox.bg.BoxServiceLauncher
import com.lornenex.singbox.bg.ServiceConnectionHelper
import com.lornenex.singbox.constant.Alert
import com.lornenex.singbox.constant.Status

class TileService : android.service.quicksettings.TileService(), ServiceEventListener {

    private val connection = ServiceConnectionHelper(this, this)

    override fun onClick() {
        val service = connection.service
        // The bound service reports its status as an index into Status.values(); with no
        // connection the status counts as Stopped, so a click starts the service.
        val status = service?.let { Status.values()[it.status] } ?: Status.Stopped
        // Only Started and Stopped act; any other status ignores the click.
        when (status) {
            Status.Started -> {
                AppContextHolder.context?.sendBroadcast(Intent("com.lornenex.singbox.sfa.SERVICE_CLOSE").setPackage(AppContextHolder.context?.packageName))
            }

            Status.Stopped -> BoxServiceLauncher.start()
            else -> {}
        }
    }

    override fun onServiceAlert(type: Alert, message: String?) {

    }

    override fun onServiceResetLogs(messages: MutableList<String>) {
    }

    override fun onServiceStatusChanged(status: Status) {
        val tile = qsTile ?: return
        tile.state = when (status) {
            Status.Started -> Tile.STATE_ACTIVE
            Status.Stopped -> Tile.STATE_INACTIVE
            else -> Tile.STATE_UNAVAILABLE
        }
        tile.updateTile()
    }

    override fun onServiceWriteLog(message: String?) {}

    override fun onStartListening() {
        super.onStartListening()
        connection.bind()
    }

    override fun onStopListening() {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // swallowed so that logging and super.onStopListening still run.
            connection.context.unbindService(connection)
        } catch (_: IllegalArgumentException) {
        }
        Log.d("ServiceConnection", "request disconnect")
        super.onStopListening()
    }
}
