/*
 * Handles the reply to a server-configuration request. Replies for superseded sessions are
 * ignored. Otherwise the body is decrypted into the server's config and the server is passed to
 * connectWithSingBoxClient. On any failure, it reports an error and publishes Disconnected.
 */
package com.melmeza.vpnsdk.core

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VPNStatus

internal class MelmezaVpnManagerConnectWireGuardCallback(
    private val session: Int,
    private val manager: MelmezaVpnManager,
    private val server: Server?
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A reply for an older session is dropped so it cannot disturb a newer connect.
        if (session != manager.singBoxSession.get()) return
        manager.melmezaVpnActivity?.onVpnError("Failed to get configuration!")
        manager.publishSingBoxStatus(VPNStatus.Disconnected)
    }

    override fun onResponse(call: Call<String>, configResponse: Response<String>) {
        if (session != manager.singBoxSession.get()) return

        if (configResponse.isSuccessful) {
            try {
                // Any exception from decrypting or connecting falls into the catch below, which
                // reports it and publishes Disconnected.
                server?.config = VpnApplication.get().getDecryptedResponse(configResponse.body())

                // A null server or an empty ip counts as invalid, and only a server with an ip is
                // recorded as last connected.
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
