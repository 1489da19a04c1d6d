/*
 * Models VPN connection state as three singleton states plus a message-bearing Error.
 */
package com.melmeza.vpnsdk.model

sealed class VPNStatus {
    object Disconnected : VPNStatus()
    object Connecting : VPNStatus()
    object Connected : VPNStatus()
    data class Error(val message: String) : VPNStatus()
}
