/*
 * Tells the network actor that a network became available.
 */
package com.lornenex.singbox.bg

import android.net.Network
import alnolia.NetworkAvailable

internal suspend fun networkAvailableAction(network: Network) {
    DefaultNetworkListener.networkActor.send(NetworkAvailable(network))
}
