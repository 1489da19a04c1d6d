/*
 * Forwards a capability change for a network to the network actor's channel.
 */
package com.lornenex.singbox.bg

import android.net.Network
import alnolia.CapabilitiesChanged

internal suspend fun networkCapabilitiesChangedAction(network: Network) {
    DefaultNetworkListener.networkActor.send(CapabilitiesChanged(network))
}
