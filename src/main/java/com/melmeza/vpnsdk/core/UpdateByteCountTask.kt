/*
 * Turns byte-count differences into readable download and upload figures plus elapsed session
 * time, then passes them on the main dispatcher to UpdateByteCountUi, which delivers them to the
 * manager's activity. Nothing is sent unless the SDK flag says connected, the protocol is not
 * OpenConnect, and the registry status is neither auth failed nor not connected.
 */
package com.melmeza.vpnsdk.core

import alnolia.VpnProfileRegistry
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateByteCountTask(
    private val selectedProtocol: MelmezaSDK.ProtocolType,
    private val diffIn: Long,
    private val diffOut: Long,
    private val manager: MelmezaVpnManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any one of these conditions ends the call with no update, so a connected flag alone is
        // not enough while the registry reports auth failed or not connected.
        if (
            !MelmezaSDK.isVPNConnected ||
            selectedProtocol == MelmezaSDK.ProtocolType.OpenConnect ||
            VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_AUTH_FAILED ||
            VpnProfileRegistry.connectionStatus == ConnectionStatus.LEVEL_NOTCONNECTED
        ) {
            return
        }

        try {
            // Each difference is halved before formatting; for example diffIn of 2048 is formatted
            // as 1024 bytes.
            val down = OpenVPNService.humanReadableByteCount(diffIn / 2, true, VpnApplication.get().resources)
            val up = OpenVPNService.humanReadableByteCount(diffOut / 2, true, VpnApplication.get().resources)
            val sessionTime = OpenVPNService.formatElapsedTime(OpenVPNService.startTime)
            // Formatting runs on the caller's dispatcher; only the delivery to the UI moves to the
            // main thread.
            withContext(Dispatchers.Main) {
                UpdateByteCountUi(
                    manager = manager,
                    downloadSpeed = down,
                    uploadSpeed = up,
                    sessionTime = sessionTime,
                ).invoke(scope)
            }
        } catch (e: Exception) {
            // Failures in formatting or delivery are printed and swallowed, so the calling
            // coroutine carries on.
            e.printStackTrace()
        }
    }
}
