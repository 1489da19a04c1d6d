/*
 * Turns an action string into a start of VpnConnectService through ServiceStarter, so the
 * foreground rule lives in one place.
 */
package alnolia

import android.content.Context
import android.content.Intent
import app.obrevik.vpn.presentation.ui.VpnConnectService

/**
 * Hands a widget tap to VpnConnectService ("action_connect" / "action_disconnect"), started in the
 * foreground as it must be from a broadcast receiver.
 */
object ServiceUtils {
    @JvmStatic
    fun sendServiceAction(context: Context, action: String) {
        // The action is passed as given; the service decides what it means.
        ServiceStarter.start(context, Intent(context, VpnConnectService::class.java).setAction(action))
    }
}
