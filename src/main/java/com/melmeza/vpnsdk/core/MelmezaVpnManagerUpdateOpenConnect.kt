/*
 * Refreshes the OpenConnect UI from the service, and updates stats only when connectionState
 * equals 5.
 */
package com.melmeza.vpnsdk.core

import com.melmeza.vpnsdk.core.service.OpenVpnService

internal fun MelmezaVpnManager.updateOpenConnect(service: OpenVpnService) {
    updateOpenConnectUI(service)
    if (service.connectionState == 5) {
        updateStatsOpenConnect(service)
    }
}
