/*
 * Draws the rows of a server list: a card per country and, under it, a row per city group.
 * CountryGroupItem shows the flag, name and either a city count with an expand arrow or a lock or
 * favourite button. When its cities are shown, it regroups the country's servers by city and
 * passes each group to CityGroupItem. Both rows mark the group holding the selected server,
 * matched by ipId, with a connected or connecting icon. All user actions go back to the caller
 * through callbacks, so the caller owns expansion, selection and favourite state.
 */
package alnolia

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.servers.components.ConnectingIndicator
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Draws one city row; a tap anywhere on the row connects to the city through its first server,
 * while the trailing icon opens the city sheet or toggles the favourite.
 */
@Composable
fun CityGroupItem(
    cityGroup: CityGroup,
    connectionStatus: VPNStatus,
    selectedServer: VpnServer?,
    onConnectToServer: (VpnServer) -> Unit,
    onConnectToCity: (CityGroup, VpnServer) -> Unit,
    onOpenCitySheet: (CityGroup) -> Unit,
    pingMap: Map<String, String>,
    onServerSelected: (VpnServer) -> Unit = {},
    onFavClick: (VpnServer, Boolean) -> Unit,
    searchText: String = "",
    titleOverride: String? = null
) {
    // Picks the larger tablet paddings used across the row.
    val isTablet = isTabletLayout()
    val servers = cityGroup.servers
    // A var because the search rule or titleOverride below can replace the shown title.
    var cityName = cityGroup.cityName
    // An empty group draws nothing, and this return also keeps servers[0] below in range.
    if (servers.isEmpty()) return

    // Selection is matched by ipId, so a null selectedServer leaves every group unselected.
    val containsSelected = servers.any { selectedServer != null && it.ipId == selectedServer.ipId }
    // The status flags hold only for the group containing the selected server; any other status
    // leaves both false.
    val isConnecting = containsSelected && connectionStatus == VPNStatus.Connecting
    val isConnected = containsSelected && connectionStatus == VPNStatus.Connected
    val firstServer = servers[0]
    // Favourite state is kept as an Int where 1 means favourite, and only the first server's flag
    // counts for the row.
    val isFav = firstServer.isFavourite == 1
    val hasMultipleServers = servers.size > 1

    // indication = null makes the row click show no ripple, unlike the trailing icon clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onConnectToCity(cityGroup, firstServer) }
            .background(LocalAppColors.current.cityItemBackground)
            .padding(start = if (isTablet) 17.dp else 16.dp, end = 12.dp)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Connected is checked before connecting; otherwise the first server's load is shown, with
        // a null load drawn as 0.0.
        if (isConnected) {
            Image(
                painter = painterResource(R.drawable.ic_connected_server_status),
                contentDescription = null
            )
        } else if (isConnecting) {
            ConnectingIndicator(Modifier.size(24.dp), false)
        } else {
            ServerLoadIndicator(firstServer.serverLoad ?: 0.0)
        }
        Spacer(Modifier.width(12.dp))

        // A single server matched by its own name is shown under that name instead of the city's
        if (titleOverride == null) {
            // For example, with searchText "node-a", a city "Paris" and one server named "Node-A",
            // the title becomes "Node-A"; a blank search or two or more servers keep the city
            // name.
            if (!searchText.isBlank() && servers.size == 1 &&
                !cityName.equals(searchText, ignoreCase = true) &&
                servers[0].ipName.equals(searchText, ignoreCase = true)
            ) {
                cityName = servers[0].ipName
            }
        } else {
            // A non-null titleOverride always wins over both the city name and the search rule.
            cityName = titleOverride
        }

        // weight(1f) lets the title take the free width and pushes the trailing items to the end.
        Text(
            text = cityName,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            style = CityTypography.titleSmall
        )

        // Several servers show their count; a single server shows a lock or the ping views
        // instead.
        if (hasMultipleServers) {
            Text(
                text = servers.size.toString(),
                modifier = Modifier.padding(end = if (isTablet) 20.dp else 12.dp),
                color = LocalAppColors.current.textSecondary,
                style = CityTypography.headlineSmall
            )
        } else {
            // When isServerLocked reports the only server as locked, a lock image takes the place
            // of the ping views.
            if (isServerLocked(servers[0])) {
                Image(
                    painter = painterResource(R.drawable.ic_server_lock),
                    contentDescription = "serverlock"
                )
            } else {
                // The ping value is fixed to empty, so none of the ping views are shown
                val ping = ""
                if (!ping.isBlank()) {
                    if (ping == "...") {
                        PingLoadingIndicator(
                            Modifier.padding(end = 12.dp),
                            connectionStatus != VPNStatus.Connected
                        )
                    } else if (ping == "N/A") {
                        Image(
                            painter = painterResource(R.drawable.ic_ping),
                            contentDescription = "",
                            modifier = Modifier.padding(end = if (isTablet) 20.dp else 12.dp)
                        )
                    } else {
                        val pingValue = ping.substringBefore(" ")
                        val pingUnit = ping.substringAfter(" ", "ms")
                        Text(
                            text = pingValue,
                            color = LocalAppColors.current.pingValue,
                            style = CityTypography.headlineSmall
                        )
                        Text(
                            text = " " + pingUnit,
                            modifier = Modifier.padding(end = if (isTablet) 20.dp else 12.dp),
                            color = LocalAppColors.current.pingUnit,
                            style = CityTypography.headlineSmall
                        )
                    }
                }
            }
        }

        // Same condition as hasMultipleServers; this icon has its own click and ripple, so tapping
        // it opens the sheet without also connecting.
        if (servers.size > 1) {
            Image(
                painter = painterResource(R.drawable.ic_city_expand),
                contentDescription = "More servers",
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) { onOpenCitySheet(cityGroup) }
            )
        } else {
            // The current isFav is passed along with the server so the caller can decide the new
            // state.
            Image(
                painter = painterResource(if (isFav) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav),
                contentDescription = "favorite",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) { onFavClick(firstServer, isFav) }
            )
        }
    }
}

/**
 * Draws one country card at position index of totalCount; cityCount decides whether the header
 * expands into cities or connects to the country's first server.
 */
@Composable
fun CountryGroupItem(
    country: CountryServerGroup2,
    index: Int,
    totalCount: Int,
    isExpanded: Boolean,
    cityCount: Int,
    connectionStatus: VPNStatus,
    selectedServer: VpnServer?,
    onConnectToCity: (CityGroup, VpnServer) -> Unit,
    onToggleExpand: () -> Unit,
    onConnectToServer: (VpnServer) -> Unit,
    onFavClick: (VpnServer, Boolean) -> Unit,
    searchText: String,
    pingMap: Map<String, String>,
    onOpenCitySheet: (CityGroup) -> Unit,
    listIndex: Int
) {
    val isTablet = isTabletLayout()
    // Cities are also shown when the search matches one of the country's servers by name
    val showCities = isExpanded || (!searchText.isBlank() && country.servers.any {
        it.ipName.equals(searchText, ignoreCase = true) &&
            !country.countryName.equals(searchText, ignoreCase = true)
    })
    // The context is read once here and used for the flag lookup.
    val context = LocalContext.current

    // Only the first and last items of the list get rounded corners
    val shape = if (totalCount == 1) {
        RoundedCornerShape(8.dp)
    } else if (index == 0) {
        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    } else if (index == totalCount - 1) {
        RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
    } else {
        RoundedCornerShape(0.dp)
    }

    // Same ipId match as in CityGroupItem, but over all the country's servers.
    val containsSelected = country.servers.any { selectedServer != null && it.ipId == selectedServer.ipId }
    val isConnecting = containsSelected && connectionStatus == VPNStatus.Connecting
    val isConnected = containsSelected && connectionStatus == VPNStatus.Connected
    // Tablet layouts get wider side margins around each card.
    val horizontalPadding = if (isTabletLayout()) 32.dp else 16.dp

    // Clipping to the shape before the background keeps both the ripple and the fill inside the
    // rounded corners.
    Column(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .clip(shape)
            .background(LocalAppColors.current.cardBackground, shape)
            .padding(vertical = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // A single-city country connects straight to servers[0], so servers must not
                    // be empty here.
                    if (cityCount > 1) onToggleExpand() else onConnectToServer(country.servers[0])
                }
                .padding(vertical = if (isTablet) 18.dp else 12.dp)
                .padding(start = if (isTablet) 16.dp else 12.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag image comes from CountryFlags.flagFor for the country code; memory and disk
            // caching are both enabled, and the image fades in when it loads.
            val flagRequest = ImageRequest.Builder(LocalContext.current)
                .data(CountryFlags.flagFor(context, country.countryCode, false))
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
            AsyncImage(
                model = flagRequest,
                contentDescription = "flag",
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = country.countryName,
                color = LocalAppColors.current.textPrimary,
                style = CountryTypography.labelMedium
            )
            // The tick is shown only once connected, not while connecting.
            if (isConnected) {
                Spacer(Modifier.width(6.dp))
                Image(
                    painter = painterResource(R.drawable.ic_selected_server_tick),
                    contentDescription = "selected_tick"
                )
            }
            // This spacer pushes the count, lock and trailing icon to the end of the row.
            Spacer(Modifier.weight(1f))

            // The count shown is cityGroups.size with two digits, so 3 shows as "03" and 12 as
            // "12", while the choice to show it depends on cityCount.
            if (cityCount > 1) {
                Text(
                    text = String.format("%02d", country.cityGroups.size),
                    modifier = Modifier.padding(end = 16.dp),
                    color = LocalAppColors.current.textSecondary,
                    style = CountryTypography.labelSmall
                )
            } else {
                if (isServerLocked(country.servers[0])) {
                    Image(
                        painter = painterResource(R.drawable.ic_server_lock),
                        contentDescription = "serverlock",
                        modifier = Modifier.padding(end = if (isTablet) 20.dp else 16.dp)
                    )
                } else {
                    // The ping value is fixed to empty, so none of the ping views are shown
                    val ping = ""
                    if (!ping.isBlank()) {
                        if (ping == "...") {
                            PingLoadingIndicator(
                                Modifier.padding(end = 16.dp),
                                connectionStatus != VPNStatus.Connected
                            )
                        } else {
                            if (ping == "N/A") {
                                Image(
                                    painter = painterResource(R.drawable.ic_ping),
                                    contentDescription = "",
                                    modifier = Modifier.padding(end = 16.dp)
                                )
                            } else {
                                Text(
                                    text = ping,
                                    modifier = Modifier.padding(end = 16.dp),
                                    color = LocalAppColors.current.textSecondary,
                                    style = CountryTypography.labelSmall
                                )
                            }
                        }
                    }
                }
            }

            // As in the city row, only the first server's isFavourite value counts.
            val isFav = country.servers[0].isFavourite == 1
            // The trailing icon has two roles: an up or down arrow that toggles expansion for
            // several cities, or a favourite star for a single city, with its click handled the
            // same way.
            Image(
                painter = painterResource(
                    if (cityCount > 1) {
                        if (isExpanded) R.drawable.ic_server_arrow_up else R.drawable.ic_server_arrow_down
                    } else {
                        if (isFav) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) {
                        if (cityCount > 1) onToggleExpand() else onFavClick(country.servers[0], isFav)
                    }
            )
        }

        if (showCities) {
            // Assigns every server to its city; servers without a city fall under the country name
            val cities = remember(country.servers) {
                if (country.cityGroups.isNotEmpty()) {
                    country.cityGroups.map { city ->
                        val cityServers = country.servers.filter { server ->
                            val serverCityKey = server.serverCity?.trim()?.lowercase()
                                ?: server.countryName.lowercase()
                            serverCityKey == city.cityName.trim().lowercase()
                        }.sortedWith(compareBy<VpnServer>({ it.serverLoad }, { it.ipName }))
                        // copy keeps the group's other fields and swaps in the matched servers; a
                        // city that matches none gets an empty list, and CityGroupItem then draws
                        // nothing for it.
                        city.copy(servers = cityServers)
                    }
                } else {
                    // With no city groups, all servers go into one group named after the country,
                    // kept in their original order.
                    listOf(CityGroup(country.countryName, country.countryCode, country.countryName, country.servers))
                }
            }
            // No titleOverride is passed, so each city row titles itself by city name or by the
            // search rule.
            cities.forEachIndexed { cityIndex, city ->
                CityGroupItem(
                    cityGroup = city,
                    connectionStatus = connectionStatus,
                    selectedServer = selectedServer,
                    onConnectToServer = onConnectToServer,
                    onConnectToCity = onConnectToCity,
                    onOpenCitySheet = onOpenCitySheet,
                    pingMap = pingMap,
                    onFavClick = onFavClick,
                    searchText = searchText
                )
                // Dividers go only between city rows, not after the last one.
                if (cityIndex != cities.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        thickness = 0.5.dp,
                        color = LocalAppColors.current.divider
                    )
                }
            }
        } else if (index != totalCount - 1) {
            // A collapsed card gets a bottom divider unless it is the last in the list, where the
            // rounded corners end the list.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = LocalAppColors.current.divider
            )
        }
    }
}
