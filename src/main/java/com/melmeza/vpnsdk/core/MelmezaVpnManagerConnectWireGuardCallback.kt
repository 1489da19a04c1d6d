package com.melmeza.vpnsdk.core

import alnolia.Ul0
import alnolia.of
import alnolia.tf
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VPNStatus

/**
 * Callback for the config fetch. Results for a session that is no longer current are dropped
 * without any status change.
 */
internal class MelmezaVpnManagerConnectWireGuardCallback(
    private val session: Int,
    private val manager: MelmezaVpnManager,
    private val server: Server?
) : tf<String> {

    override fun onFailure(call: of<String>, t: Throwable) {
        if (session != manager.singBoxSession.get()) return
        manager.melmezaVpnActivity?.onVpnError("Failed to get configuration!")
        manager.publishSingBoxStatus(VPNStatus.Disconnected)
    }

    override fun onResponse(call: of<String>, configResponse: Ul0<String>) {
        if (session != manager.singBoxSession.get()) return

        if (configResponse.a.f()) {
            try {
                // A decryption failure is caught below and reports Disconnected.
                server?.config = VpnApplication.get().getDecryptedResponse(configResponse.b)

                // A null server or an empty ip counts as an invalid config, so no connect is
                // attempted.
                if (server?.ip?.isNotEmpty() == true) {
                    manager.lastConnectedServerId = server.vpnServerId
                    manager.connectWithSingBoxClient(server)
                } else {
                    manager.publishSingBoxStatus(VPNStatus.Disconnected)
                    manager.melmezaVpnActivity?.onVpnError("Invalid server config!")
                }
            } catch (e: Exception) {
                manager.melmezaVpnActivity?.onVpnError("Exception occurred, failed to getting configuration!")
                manager.publishSingBoxStatus(VPNStatus.Disconnected)
            }
        } else {
            manager.melmezaVpnActivity?.onVpnError("Failed to get configuration!")
            manager.publishSingBoxStatus(VPNStatus.Disconnected)
        }
    }
}
