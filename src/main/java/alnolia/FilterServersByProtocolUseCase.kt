/*
 * Builds a new list from its arguments and leaves the input as it is.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

/**
 * Keeps the servers of the picked protocol (GetProtocolTypeUseCase's ids, matched to server types
 * as the settings' protocol list matches them: 1 → type 2 OpenConnect, 6 → 12 Shadowsocks,
 * 7 → 13 WireGuard, 8 → 1 OpenVPN); 0 or any other id keeps every server.
 */
class FilterServersByProtocolUseCase {
    operator fun invoke(servers: List<VpnServer>, protocolType: Int): List<VpnServer> {
        // The else branch returns the whole list from inside the when, so unknown ids skip
        // filtering. For example, 7 maps to 13 and keeps only the type-13 servers.
        val serverType = when (protocolType) {
            1 -> 2
            6 -> 12
            7 -> 13
            8 -> 1
            else -> return servers
        }
        // The input order is kept; a protocol with no servers gives an empty list.
        return servers.filter { it.type == serverType }
    }
}
