/*
 * Hands the OpenConnect service to the manager's updateOpenConnect on the main dispatcher, so the
 * manager is updated from the main thread whichever dispatcher the caller runs on.
 */
package com.melmeza.vpnsdk.core

import com.melmeza.vpnsdk.core.service.OpenVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ObserveOpenConnectUpdate(
    private val manager: MelmezaVpnManager,
    private val service: OpenVpnService,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            manager.updateOpenConnect(service)
        }
    }
}
