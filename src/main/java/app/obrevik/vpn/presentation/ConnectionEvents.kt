package app.obrevik.vpn.presentation

import android.content.Intent

/**
 * A message about the connection for the screens to show (an error the VPN reported).
 */
data class UserMessage(val text: String)

/**
 * One-off connection events for the screens: the system's VPN permission has to be asked with
 * [intent], or the tunnel failed with [message].
 */
sealed class VpnEvent {
    data class PermissionRequired(val intent: Intent) : VpnEvent()

    data class Error(val message: String) : VpnEvent()
}
