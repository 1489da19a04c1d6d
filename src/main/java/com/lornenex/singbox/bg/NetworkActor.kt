/*
 * Runs a single coroutine that owns the listener map, the current network and the queued requests.
 * Messages from the channel are handled one at a time, so this state never needs locking. The
 * system network callback is registered when the first listener arrives and unregistered when the
 * last one leaves.
 */
package com.lornenex.singbox.bg

import android.net.Network
import alnolia.CapabilitiesChanged
import alnolia.GetNetwork
import alnolia.Listen
import alnolia.ModifierUtils
import alnolia.NetworkAvailable
import alnolia.NetworkSession
import alnolia.SessionBase
import alnolia.Unregister
import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun networkActor(channel: ReceiveChannel<SessionBase>) {
val listeners = mutableMapOf<Any, (Network?) -> Unit>()
var network: Network? = null
val pendingRequests = mutableListOf<GetNetwork>()
for (request in channel) when (request) {
is Listen -> {
// Emptiness is checked before the insert, so only the first listener registers the callback. A
// repeated key replaces its callback without registering again.
if (listeners.isEmpty()) DefaultNetworkListener.registerNetworkCallback()
listeners[request.key] = request.callback
network?.let { request.callback(it) }
}
is GetNetwork -> {
// Asking for the network with no listeners throws IllegalStateException from the loop.
check(listeners.isNotEmpty()) { "Getting network without any listeners is not supported" }
// While no network is known, the request waits in pendingRequests until the next NetworkAvailable
// completes it.
if (network != null) request.response.complete(network!!)
else pendingRequests += request
}
is Unregister -> if (listeners.isNotEmpty() && listeners.remove(request.key) != null && listeners.isEmpty()) {
network = null
try {
ModifierUtils.connectivityManager().unregisterNetworkCallback(
DefaultNetworkListener.Callback
)
} catch (e: Throwable) {
}
}
is NetworkAvailable -> {
network = request.network
pendingRequests.forEach {
it.response.complete(request.network)
}
pendingRequests.clear()
listeners.values.forEach { it(network) }
}
is CapabilitiesChanged -> {
// Only changes for the current network are passed to listeners.
if (network == request.network) listeners.values.forEach { it(network) }
}
is NetworkSession -> {
// A loss reported for a network other than the current one is ignored.
if (network == request.network) {
network = null
listeners.values.forEach { it(null) }
}
}
}
}
