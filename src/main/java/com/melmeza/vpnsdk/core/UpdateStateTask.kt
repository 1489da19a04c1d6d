/*
 * Maps the registry's connection status onto the SDK's global connected and connecting flags, and
 * for the connected, not-connected and start levels also notifies the manager's activity. The
 * status is read again for each comparison rather than once.
 */
package com.melmeza.vpnsdk.core

import alnolia.VpnProfileRegistry
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import de.blinkt.openvpn.core.ConnectionStatus
import kotlinx.coroutines.CoroutineScope

internal class UpdateStateTask(
    private val manager: MelmezaVpnManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Auth failure clears connected but leaves connecting as it was and sends no status
        // callback.
        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_AUTH_FAILED) {
            MelmezaSDK.isVPNConnected = false
        } else if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_CONNECTED) {
            MelmezaSDK.isVPNConnected = true
            MelmezaSDK.isVPNConnecting = false
            manager.melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connected)
        }

        // Both connecting levels set connecting without notifying the activity; Connecting is only
        // announced at LEVEL_START.
        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
            MelmezaSDK.isVPNConnected = false
            MelmezaSDK.isVPNConnecting = true
        }

        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED) {
            MelmezaSDK.isVPNConnected = false
            MelmezaSDK.isVPNConnecting = true
        }

        // No network, like paused, clears only the connected flag; connecting keeps its previous
        // value.
        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_NONETWORK) {
            MelmezaSDK.isVPNConnected = false
        }

        // Not connected is the only level that clears both flags and reports Disconnected.
        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED) {
            MelmezaSDK.isVPNConnected = false
            MelmezaSDK.isVPNConnecting = false
            manager.melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Disconnected)
        }

        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_VPNPAUSED) {
            MelmezaSDK.isVPNConnected = false
        }

        // LEVEL_START reports Connecting; a status matching none of these checks leaves both flags
        // and the activity untouched.
        if (VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_START) {
            MelmezaSDK.isVPNConnected = false
            MelmezaSDK.isVPNConnecting = true
            manager.melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connecting)
        }
    }
}
