package com.melmeza.vpnsdk.listener

import android.content.Intent
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnState

/**
 * Callback interface for receiving VPN-related events from the SDK.
 */
interface MelmezaVpnActivity {

    /**
     * Called when VPN status changes.
     */
    fun onVpnStatusChanged(status: VPNStatus)

    /**
     * Called with current VPN traffic statistics.
     */
    fun onVpnSpeedUpdated(state: VpnState)

    /**
     * Called when VPN permission is needed.
     */
    fun onVpnPermissionRequired(intent: Intent)

    /**
     * Called when a VPN-related error occurs.
     */
    fun onVpnError(message: String, details: Int? = null)
}
