/*
 * Receives speed samples from NetworkSpeedMonitor, stores them as strings in references the
 * creator also holds, and forwards them with the manager's current ping to the manager's activity.
 */
package com.melmeza.vpnsdk.core

import com.melmeza.vpnsdk.model.VpnState
import com.melmeza.vpnsdk.util.NetworkSpeedMonitor
import kotlin.jvm.internal.Ref

class UpdateShadowSockSpeedListener(
    private val downSpeed: Ref.ObjectRef<String>,
    private val upSpeed: Ref.ObjectRef<String>,
    private val manager: MelmezaVpnManager,
) : NetworkSpeedMonitor.SpeedListener {
    override fun onSpeedMeasured(down: Long, up: Long) {
        // The raw numbers are only given a suffix, not scaled; down of 512 becomes "512 KB/s".
        downSpeed.element = "$down KB/s"
        upSpeed.element = "$up KB/s"
        manager.melmezaVpnActivity?.onVpnSpeedUpdated(
            VpnState(
                downloadSpeed = downSpeed.element,
                uploadSpeed = upSpeed.element,
                sessionTime = "N/A",
                ping = manager.currentPing,
            ),
        )
    }
}
