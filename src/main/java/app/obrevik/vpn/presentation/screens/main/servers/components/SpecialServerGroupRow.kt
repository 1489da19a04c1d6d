/*
 * Renders one collapsible group of special servers as a card that sits in a vertical run of such
 * groups. The header shows the group icon, its name, the server count and an arrow. Tapping the
 * header only calls onToggleExpand, so the caller owns the expanded flag and passes it back in.
 * While the group is expanded, each server is drawn by SpecialServerItem. Ping requests go out
 * through onRequestPing, and their results are read back from pingMap by ipId. The index and count
 * values place the card in the run and choose its corner rounding and divider.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.obrevik.vpn.R
import alnolia.CountryGroup as ServerGroup
import alnolia.LocalAppColors
import alnolia.ServerListTypography as Typography
import alnolia.isTablet
import app.obrevik.vpn.presentation.utils.getSpecialServerIcon

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

@Composable
fun SpecialServerGroupRow(
    group: ServerGroup,
    index: Int,
    count: Int,
    expanded: Boolean,
    connectionStatus: VPNStatus,
    server: VpnServer?,
    onToggleExpand: () -> Unit,
    onConnectToServer: (VpnServer) -> Unit,
    onFavClick: (Boolean, VpnServer) -> Unit,
    pingMap: Map<Int, String>,
    onRequestPing: (VpnServer) -> Unit = {},
) {
    // Keyed on the first server's ipId, so the collapsed header asks for one ping on first
    // composition and again only when that server changes, not on every recomposition.
    LaunchedEffect(group.servers[0].ipId) {
        onRequestPing(group.servers[0])
    }

    // Only the outer ends of the run are rounded, so stacked groups look like one card. For
    // example, count 3 gives index 0 top corners, index 2 bottom corners and index 1 square ones.
    val shape = when {
        count == 1 -> RoundedCornerShape(8.dp)
        index == 0 -> RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
        index == count - 1 -> RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
        else -> RoundedCornerShape(0.dp)
    }

    // Gives one effect per server, keyed by ipId. These effects leave composition when the group
    // collapses, so expanding it again requests every ping anew.
    if (expanded) {
        group.servers.forEach { server ->
            LaunchedEffect(server.ipId) {
                onRequestPing(server)
            }
        }
    }

    // The clip is applied before background and clickable so that the fill and the ripple both
    // follow the rounded shape.
    Column(
        modifier = Modifier
            .padding(horizontal = if (isTablet()) 32.dp else 16.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(
                LocalAppColors.current.background,
                shape = shape,
            )
            .padding(bottom = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onToggleExpand() }
                .padding(start = 16.dp, end = 12.dp)
                .padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = getSpecialServerIcon(group.countryCode)
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = group.countryName,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimaryAlt,
                style = Typography.labelMedium
            )
            // Pads the count to at least two digits: 7 servers shows "07" and 12 shows "12".
            Text(
                text = "%02d".format(group.servers.size),
                modifier = Modifier.padding(end = 15.dp),
                color = LocalAppColors.current.textSecondaryAlt,
                style = Typography.labelSmall
            )
            Image(
                painter = painterResource(
                    id =

                        if (expanded) R.drawable.ic_server_arrow_up else R.drawable.ic_server_arrow_down,
                ), contentDescription = null
            )
        }
        if (expanded) {
            // The height cap gives this nested lazy list a bounded size. Above 400dp the group
            // scrolls inside itself instead of growing.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp),
            ) {
                // A favourite is stored as the integer 1. The click passes the opposite state, so
                // a current favourite sends false. Until a ping arrives in pingMap, the item shows
                // "...".
                items(group.servers) { s ->
                    SpecialServerItem(
                        server = s,
                        connectionStatus = connectionStatus,
                        currentServer = server,
                        onServerClick = { onConnectToServer(s) },
                        isFavorite = s.isFavourite == 1,
                        onFavClick = { onFavClick(s.isFavourite != 1, s) },
                        pingText = pingMap[s.ipId] ?: "...",
                    )
                }
            }
        } else if (index != count - 1) {
            // A divider is drawn only below collapsed groups that are not last, which keeps the
            // bottom rounded edge clean.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = LocalAppColors.current.borderFloating02,
            )
        }
    }
}
