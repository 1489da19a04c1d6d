/*
 * Kind 0 sets selectedServer to true when split tunneling is enabled in the servers state. Other
 * kinds read servers as VpnServer values and selectedServer as the current VpnServer. They return
 * the selected country's servers grouped by city and sorted by group key.
 */
package alnolia

import app.obrevik.vpn.domain.model.AppControlUiState

import com.melmeza.vpnsdk.model.VpnServer

class ServerGroupingAction(
    val servers: MutableStateHolder<Any?>,
    val selectedServer: MutableStateHolder<Any?>,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                if ((servers.value as AppControlUiState).isSplitTunnelingEnabled) {
                    selectedServer.value = true
                }
                Unit
            }

            else -> {
                // Without a selected server or country code, the result is an empty list.
                val selectedCode = (selectedServer.value as VpnServer?)?.countryCode ?: return emptyList<CityGroup>()
                val filtered = (servers.value as Iterable<VpnServer>).filter { it.countryCode == selectedCode }
                // The trimmed city is the key, falling back to countryName when the city is null
                // or blank, so " Oslo " and "Oslo" share a group.
                val grouped = filtered.groupBy { server ->
                    server.serverCity?.trim().takeUnless { it.isNullOrBlank() } ?: server.countryName
                }
                grouped.map { (city, cityServers) ->
                    val sorted = cityServers.sortedWith(
                        compareBy<VpnServer>(
                            SortKeySelector(7),
                            SortKeySelector(8),
                        ),
                    )
                    CityGroup(city, selectedCode, (selectedServer.value as VpnServer?)?.countryName.orEmpty(), sorted)
                }.sortedBy { it.key }
            }
        }
}
