/*
 * Packs the formatted download, upload and session strings, with the manager's current ping, into
 * a VpnState and gives it to the manager's activity.
 */
package com.melmeza.vpnsdk.core

import com.melmeza.vpnsdk.model.VpnState
import kotlinx.coroutines.CoroutineScope

internal class UpdateByteCountUi(
    private val manager: MelmezaVpnManager,
    private val downloadSpeed: String?,
    private val uploadSpeed: String?,
    private val sessionTime: String?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no activity attached the values are dropped; otherwise each string must be
        // non-null, or its assertion throws.
        val activity = manager.melmezaVpnActivity ?: return
        activity.onVpnSpeedUpdated(
            VpnState(
                downloadSpeed = downloadSpeed!!,
                uploadSpeed = uploadSpeed!!,
                sessionTime = sessionTime!!,
                ping = manager.currentPing,
            ),
        )
    }
}
