/*
 * Starts a sing-box connection for one session, holding singBoxConnectLock so connect attempts run
 * one at a time. It first asks any running core to close and waits up to ten seconds for it to
 * stop. If a newer session has begun in the meantime, it drops the attempt. Otherwise it launches
 * the core with the server config and the package lists.
 */
package com.melmeza.vpnsdk.core

import com.lornenex.singbox.SingBoxCore
import com.lornenex.singbox.constant.Status
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.storage.UserDefaults
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun MelmezaVpnManager.connectSingBoxSession(
    core: SingBoxCore,
    session: Int,
    server: Server,
    mode: String
) {

    singBoxConnectLock.withLock {
        try {
            // A previous session must be fully stopped before a new one starts
            if (core.status.value != Status.Stopped) {
                SingBoxCore.sendServiceClose()

                val stoppedOrNull = withTimeoutOrNull(10_000) {
                    awaitStopped(core)
                }

                // On timeout, the attempt is abandoned: the wanted flag and the pending session
                // are cleared, and listeners get Disconnected plus an error.
                if (stoppedOrNull == null) {
                    singBoxWanted = false
                    pendingConnectSession = 0
                    publishSingBoxStatus(VPNStatus.Disconnected)
                    melmezaVpnActivity?.onVpnError("Previous connection is still closing. Please try again.", null)
                    return@withLock
                }
            }

            // A newer connect request moved singBoxSession on while this one waited, so this stale
            // one does nothing.
            if (session != singBoxSession.get()) {
                return@withLock
            }

            pendingConnectSession = 0
            SingBoxCore.startConnect(
                core,
                server.config ?: "",
                server.ipName ?: "",
                UserDefaults().getDisAllowedPackageList().joinToString(",") { it.packageTitle },
                UserDefaults().getAllowedPackageList().joinToString(",") { it.packageTitle },
                mode
            )
        } finally {
            // Clears the pending marker only if it is still this session's, so a newer request's
            // marker survives.
            if (pendingConnectSession == session) {
                pendingConnectSession = 0
            }
        }
    }
}
