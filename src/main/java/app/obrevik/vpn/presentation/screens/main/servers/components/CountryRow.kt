/*
 * Renders one country entry of a VPN server list and, when it is open, the city rows beneath it.
 * CountryRow takes a CountryGroup and works out its corner shape from its position among the rows.
 * It derives ping and connection state from pingMap and connectedServer, and passes every tap back
 * through callbacks, so the caller owns expansion, favourites and connection. When the row is
 * expanded, or a search matches a server name, the country's servers are regrouped by city and
 * shown as CityRow entries separated by dividers. Each CityRow shows a status icon, a title, and a
 * ping or lock, then either a favourite toggle or a button that opens the city sheet.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import alnolia.AppTheme
import alnolia.CityGroup
import alnolia.CountryFlags
import alnolia.CountryGroup
import alnolia.isTablet
import alnolia.serverListTypography
import alnolia.typography
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked

import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Draws one country header. If the country is expanded or matched by a search, it also draws its
 * city rows. The code reads country.servers[0] directly, so each country must have at least one
 * server or this throws. cityCount decides the behaviour: above 1 the row expands, otherwise it
 * acts as a single server.
 */
@Composable
fun CountryRow(
    country: CountryGroup,
    countryIndex: Int,
    countryCount: Int,
    isExpanded: Boolean,
    cityCount: Int,
    connectionStatus: VPNStatus,
    connectedServer: VpnServer?,
    onToggleExpand: () -> Unit,
    onConnectToServer: (VpnServer) -> Unit,
    onFavClick: (Boolean, VpnServer) -> Unit,
    currentQuery: String = "",
    pingMap: Map<Int, String>,
    onCityClick: (CityGroup) -> Unit = {},
    connectingCityId: Int = 0
) {
    val tablet = isTablet()
    val context = LocalContext.current
    // Rows are stacked so that together they form one rounded card. A lone row rounds all four
    // corners, the first row rounds only its top, the last only its bottom, and middle rows stay
    // square. For example, countryCount 3 and index 1 gives 0dp corners.
    val shape: Shape = if (countryCount == 1) {
        RoundedCornerShape(8.dp)
    } else if (countryIndex == 0) {
        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    } else if (countryIndex == countryCount - 1) {
        RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
    } else {
        RoundedCornerShape(0.dp)
    }

    // Servers are matched to the connected server by ipId. A null connectedServer makes this false
    // for every server.
    val anyServerConnected = country.servers.any { connectedServer != null && it.ipId == connectedServer.ipId }
    
    // Best ping among the country's servers
    val bestPing = if (cityCount == 1) {
        // With one city, the first server's raw ping string is used as it is, so "N/A" or "-" can
        // reach the display branches below.
        pingMap[country.servers[0].ipId] ?: "..."
    } else {
        // Pings of "N/A" or "-" are dropped, " ms" is stripped, and the smallest number is kept.
        // For example, "45 ms", "N/A" and "32 ms" give 45 and 32, which becomes "32 ms". If
        // nothing parses, the result falls back to "...".
        country.servers.mapNotNull { pingMap[it.ipId]?.takeIf { it != "N/A"&&it!="-" }?.replace(" ms", "")?.toIntOrNull() }.minOrNull()?.let { "$it ms" } ?: "..."
    }
    val isMyServerCountryConnected = anyServerConnected && connectionStatus == VPNStatus.Connected
    val isMyServerCountryConnecting = anyServerConnected && connectionStatus == VPNStatus.Connecting
    // The favourite flag is read from the first server only, and the value 1 means favourite.
    val isFavourite = country.servers[0].isFavourite == 1
    
    // A search opens the country only when a server name matches and the country name does not.
    // For example, the query "fra" opens "Germany" because of a server named "Frankfurt-1", but
    // leaves "France" closed.
    val matchesQuery = isExpanded || (currentQuery.isNotBlank() &&
        country.servers.any { server ->
            server.ipName.contains(currentQuery, ignoreCase = true) &&
                    !country.countryName.contains(currentQuery, ignoreCase = true)
        })

    Column(
        modifier = Modifier
            .padding(horizontal = if (isTablet()) 32.dp else 16.dp)
            .fillMaxWidth()
            .clip(shape = shape)
            .background(color = AppTheme.colors.background, shape = shape)
            .padding(vertical = 2.dp)
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A multi-city country toggles open or closed, while a single-city country
                // connects straight to its first server.
                if (cityCount > 1) {
                    onToggleExpand()
                } else {
                    // Direct single city connect
                    onConnectToServer(country.servers[0])
                }

            }
            .padding(vertical = if (tablet) 18.dp else 12.dp)
            .padding(start = if (tablet) 16.dp else 12.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The flag is resolved from the country code and loaded through Coil, with both memory
            // and disk caching on.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(CountryFlags.getFlagResource(context, country.countryCode, false))
                    .crossfade(true)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build(),
                contentDescription = "flag",
                modifier = Modifier
                    .size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = country.countryName,
                color = AppTheme.colors.textPrimaryAlt,
                style = typography.labelMedium,
            )
            if (isMyServerCountryConnected) {
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_selected_server_tick),
                    contentDescription = "selected_tick"
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            
            // The number of cities is zero-padded to two digits: three city groups show as "03".
            // It counts cityGroups.size, not cityCount.
            if (cityCount > 1) {
                Text(
                    text = String.format("%02d", country.cityGroups.size),
                    style = typography.labelSmall,
                    color = AppTheme.colors.textSecondaryAlt,
                    modifier = Modifier.padding(end = 16.dp)
                )
            } else {
               // For a single-city country, a lock takes priority over ping. "..." shows a loader,
               // which stops animating while connected. "N/A" shows an icon, and any other value
               // is printed as it is.
               if (isServerLocked(country.servers[0])) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_server_lock),
                        contentDescription = "serverlock",
                        modifier = Modifier.padding(end = if (tablet) 20.dp else 16.dp)
                    )
                } else if (bestPing == "...") {
                    PingLoadingAnimation(
                        modifier = Modifier.padding(end = 16.dp),
                        isAnimating = connectionStatus != VPNStatus.Connected
                    )
                } else if (bestPing == "N/A") {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ping),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 16.dp)
                    )
                } else {
                    Text(
                        text = bestPing,
                        style = typography.labelSmall,
                        color = AppTheme.colors.textSecondaryAlt,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            }
            
            // One icon serves two roles. For multi-city countries it is an expand arrow. For a
            // single city it is a favourite toggle, which sends the opposite of the current
            // favourite state.
            Image(
                painter = painterResource(
                    id = if (cityCount > 1) {
                        if (isExpanded) R.drawable.ic_server_arrow_up else R.drawable.ic_server_arrow_down
                    } else {
                        if (isFavourite) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) {
                        if (cityCount > 1) {
                            onToggleExpand()
                        } else {
                            onFavClick(!isFavourite, country.servers[0])
                        }
                    }
            )
        }
        if (matchesQuery) {
            // The result is remembered only against country.servers. A change to cityGroups alone
            // will not regroup until the server list itself compares unequal.
            val groupedServers = remember(country.servers) {
                if (country.cityGroups.isNotEmpty()) {
                    country.cityGroups.map { cityGroup ->
                        val filtered = country.servers.filter {
                            // Cities are compared after trimming and lowercasing, so " Paris "
                            // matches "paris". A server with no city falls back to its own country
                            // name. Servers that match no group are left out, and a name shared by
                            // two groups puts the server in both.
                            val serverCity = it.serverCity?.trim()?.lowercase() ?: it.countryName.lowercase()
                            val groupCity = cityGroup.cityName.trim().lowercase()
                            serverCity == groupCity
                        }
                        // Servers are sorted by load, lowest first, then by name. Because load can
                        // be null, null loads sort to the front.
                        cityGroup.copy(servers = filtered.sortedWith(compareBy({ it.serverLoad }, { it.ipName })))
                    }
                } else {
                    // If the country has no city groups, a single group named after the country
                    // holds all its servers in their original order.
                    listOf(
                        CityGroup(
                            countryCode = country.countryCode,
                            cityName = country.countryName,
                            countryName = country.countryName,
                            servers = country.servers,
                        )
                    )
                }
            }

            groupedServers.forEachIndexed { index, cityGroup ->
                CityRow(
                    cityGroup = cityGroup,
                    connectionStatus = connectionStatus,
                    connectedServer = connectedServer,
                    onConnectToServer = onConnectToServer,
                    onOpenCitySheet = onCityClick,
                    pingMap = pingMap,
                    onFavClick = onFavClick,
                    currentQuery = currentQuery
                )
                
                // A thin inset divider separates the city rows, with none after the last one.
                if (index != groupedServers.lastIndex) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 6.dp),
                        thickness = 0.5.dp,
                        color = AppTheme.colors.borderFloating02
                    )
                }
            }
        } else if (countryIndex != countryCount - 1) {
            // A collapsed country gets a full-width divider beneath it, except for the last
            // country, where the card's rounded bottom closes the list.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = AppTheme.colors.borderFloating02
            )
        }
    }
}

/**
 * Draws one city row. Taps, the ping, the favourite state and the status all follow the group's
 * first server. After sorting in CountryRow, that is the lowest-load server.
 */
@Composable
fun CityRow(
    cityGroup: CityGroup,
    connectionStatus: VPNStatus,
    connectedServer: VpnServer?,
    onConnectToServer: (VpnServer) -> Unit,
    onOpenCitySheet: (CityGroup) -> Unit,
    pingMap: Map<Int, String>,
    onRequestPing: (VpnServer) -> Unit = {},
    onFavClick: (Boolean, VpnServer) -> Unit = { _, _ -> },
    currentQuery: String = ""
) {
    val tablet = isTablet()
    // An empty group draws nothing. The early return also keeps the servers[0] reads below from
    // failing.
    if (cityGroup.servers.isEmpty()) return

    // A ping is requested once for each first server, and again whenever that server's ipId
    // changes. CountryRow never passes onRequestPing, so the default no-op is used there.
    LaunchedEffect(cityGroup.servers[0].ipId) {
        onRequestPing(cityGroup.servers[0])
    }

    // The ping shown belongs only to the first server. A missing entry shows as "...".
    val ping = pingMap[cityGroup.servers[0].ipId] ?: "..."
    val isCurrentCity = cityGroup.servers.any { connectedServer != null && it.ipId == connectedServer.ipId }
    val isConnecting = isCurrentCity && connectionStatus == VPNStatus.Connecting
    val isConnected = isCurrentCity && connectionStatus == VPNStatus.Connected
    val firstServer = cityGroup.servers[0]
    val isFavourite = firstServer.isFavourite == 1
    val hasMultipleServers = cityGroup.servers.size > 1

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Tapping anywhere on the row connects to the first server, with no ripple.
                onConnectToServer(firstServer)
            }
            .background(color = AppTheme.colors.blueToneBg)
            .padding(start = if (tablet) 17.dp else 16.dp, end = 12.dp)
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The status icon follows this order: connected, then connecting, then a load bar. A null
        // load is drawn as 0.0.
        if (isConnected) {
            Image(
                painter = painterResource(id = R.drawable.ic_connected_server_status),
                contentDescription = null
            )
        } else if (isConnecting) {
            ServerRoundLoaderAnimation(modifier = Modifier.size(24.dp))
        } else {
            ServerStatusProgressBar(firstServer.serverLoad ?: 0.0)
        }
        Spacer(modifier = Modifier.width(12.dp))

        // A single-server city found by server name shows that server's name
        val title = if (currentQuery.isNotBlank() && cityGroup.servers.size == 1 &&
            !cityGroup.cityName.contains(currentQuery, ignoreCase = true) &&
            cityGroup.servers[0].ipName.contains(currentQuery, ignoreCase = true)
        ) {
            cityGroup.servers[0].ipName
        } else {
            cityGroup.cityName
        }
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimaryAlt,
            style = serverListTypography.titleSmall
        )

        // A city with several servers shows its server count in place of a ping.
        if (hasMultipleServers) {
            Text(
                text = cityGroup.servers.size.toString(),
                modifier = Modifier.padding(end = if (tablet) 20.dp else 12.dp),
                color = AppTheme.colors.textSecondaryAlt,
                style = serverListTypography.headlineSmall
            )
        } else {
            if (isServerLocked(cityGroup.servers[0])) {
                Image(
                    painter = painterResource(id = R.drawable.ic_server_lock),
                    contentDescription = "serverlock"
                )
            } else {
                if (ping == "...") {
                    PingLoadingAnimation(
                        modifier = Modifier.padding(end = 12.dp),
                        isAnimating = connectionStatus != VPNStatus.Connected
                    )
                } else if (ping == "N/A") {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ping),
                        contentDescription = "",
                        modifier = Modifier.padding(end = if (tablet) 20.dp else 12.dp)
                    )
                } else {
                    // The ping is split into a coloured number and a grey unit. For example, "45
                    // ms" becomes "45" and " ms". A value with no space, such as "45", still gets
                    // " ms" from the default.
                    Text(
                        text = ping.substringBefore(" "),
                        color = AppTheme.colors.blueTonePrimary,
                        style = serverListTypography.headlineSmall
                    )
                    Text(
                        text = " " + ping.substringAfter(" ", "ms"),
                        modifier = Modifier.padding(end = if (tablet) 20.dp else 12.dp),
                        color = AppTheme.colors.textSecondary,
                        style = serverListTypography.headlineSmall
                    )
                }
            }
        }

        // A city with several servers gets a button that opens the city sheet. A single-server
        // city gets a favourite toggle instead.
        if (cityGroup.servers.size > 1) {
            Image(
                painter = painterResource(id = R.drawable.ic_city_expand),
                contentDescription = "More servers",
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) {
                        onOpenCitySheet(cityGroup)
                    }
            )
        } else {
            Image(
                painter = painterResource(id = if (isFavourite) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav),
                contentDescription = "favorite",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current
                    ) {
                        onFavClick(!isFavourite, firstServer)
                    }
            )
        }
    }
}
