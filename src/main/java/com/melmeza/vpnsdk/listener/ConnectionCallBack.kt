package com.melmeza.vpnsdk.listener

import android.content.Context
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Callback interface for notifying the host application
 * of VPN connection lifecycle events.
 *
 * This callback is used by the SDK to:
 *  - Notify when a VPN connection is initiated
 *  - Notify when the VPN service should be stopped
 */

interface ConnectionCallBack {
    /**
     * Called when a VPN connection attempt is initiated.
     *
     * @param context Application or Activity context
     * @param server  Selected VPN server configuration
     */
    fun onConnectVPN(context: Context, server: VpnServer)
    /**
     * Called when the VPN connection should be stopped.
     */
    fun onStopVPN()
}
