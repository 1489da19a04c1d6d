/*
 * Tells the network actor that a network was lost, as NetworkSession.
 */
package com.lornenex.singbox.bg

import android.net.Network
import alnolia.NetworkSession

internal suspend fun networkLostAction(network: Network) {
    DefaultNetworkListener.networkActor.send(NetworkSession(network))
}
