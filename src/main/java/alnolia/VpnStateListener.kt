/*
 * Two callbacks from the registry: state updates with a level and an optional intent, and the UUID
 * of the connected profile.
 */
package alnolia

import android.content.Intent
import de.blinkt.openvpn.core.ConnectionStatus

/**
 * Receives OpenVPN connection state changes from VpnProfileRegistry.
 */
interface VpnStateListener {
    fun updateState(state: String?, msg: String?, resId: Int, level: ConnectionStatus?, intent: Intent?)

    fun setConnectedVPN(uuid: String?)
}
