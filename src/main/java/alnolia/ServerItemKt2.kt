/*
 * Renders one server entry as a single clickable row: a status or load indicator, the server and
 * country name, then a lock icon or latency, and a favorite toggle. What the left indicator shows
 * depends on whether this row's server matches the selected server and on the current connection
 * status. Latency arrives as a preformatted string whose value chooses between a loading
 * animation, a ping icon, or a number with its unit.
 */
package alnolia

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.presentation.screens.main.servers.components.ConnectingIndicator
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

@Composable
fun ServerRow(
    server: VpnServer,
    connectionStatus: VPNStatus,
    selectedServer: VpnServer?,
    onServerClick: (VpnServer) -> Unit,
    isFavorite: Boolean,
    onFavClick: () -> Unit,
    modifier: Modifier = Modifier,
    latencyMs: String,
    onResult: (String) -> Unit = {},
) {
    val wideLayout = isWideLayout()
    // Remembered with its keys, so recomposition hands clickable the same lambda while the server
    // and callback are unchanged.
    val onClick = remember(onServerClick, server) { { onServerClick(server) } }
    val favClick = remember(onFavClick) { { onFavClick() } }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 12.dp)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Matches on ipId rather than comparing the server objects, so a different instance of the
        // selected server still shows the connection state.
        if (selectedServer?.ipId == server.ipId) {
            Log.d("SpecialServeripid", "${server.ipId}")
            when (connectionStatus) {
                // A missing load is drawn as 0.0. While connecting, a 24 dp spinner replaces the
                // indicator, and any other status shows the connected icon.
                VPNStatus.Disconnected -> ServerLoadIndicator(server.serverLoad ?: 0.0)
                VPNStatus.Connecting -> ConnectingIndicator(Modifier.size(24.dp), false)
                else -> Image(
                    painter = painterResource(R.drawable.ic_connected_server_status),
                    contentDescription = "",
                )
            }
        } else {
            ServerLoadIndicator(server.serverLoad ?: 0.0)
        }
        Spacer(Modifier.width(12.dp))
        Text(
            text = "${server.ipName}, ${server.countryName}",
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.primaryText,
            style = AppTypography.titleStyle,
        )
        // Locked servers show only the lock, so their latency is never drawn.
        if (isServerLocked(server)) {
            Image(
                painter = painterResource(R.drawable.ic_server_lock),
                contentDescription = "serverlock",
                modifier = Modifier.padding(end = if (wideLayout) 20.dp else 12.dp),
            )
        } else {
            // only show latency when provided
            if (latencyMs.isNotBlank()) {
                // "..." marks a measurement in progress, and the indicator is told to animate
                // unless the VPN is connected.
                if (latencyMs == "...") {
                    // animates only while not connected
                    PingLoadingIndicator(
                        Modifier.padding(end = if (wideLayout) 20.dp else 12.dp),
                        connectionStatus != VPNStatus.Connected,
                    )
                } else {
                    // "N/A" shows a plain ping icon instead of a number.
                    if (latencyMs == "N/A") {
                        Image(
                            painter = painterResource(R.drawable.ic_ping),
                            contentDescription = "",
                            modifier = Modifier.padding(end = if (wideLayout) 20.dp else 12.dp),
                        )
                    } else {
                        // Splits at the first space: "42 ms" gives "42" here in the accent color
                        // and " ms" below. A bare "42" has no space, so the whole string stays
                        // here and the unit falls back to "ms".
                        Text(
                            text = latencyMs.substringBefore(" "),
                            color = LocalAppColors.current.accentText,
                            style = AppTypography.detailStyle,
                        )
                        Text(
                            text = " ${latencyMs.substringAfter(" ", "ms")}",
                            modifier = Modifier.padding(end = 12.dp),
                            color = LocalAppColors.current.secondaryText,
                            style = AppTypography.detailStyle,
                        )
                    }
                }
            }
        }

        // The favorite icon has its own clickable, so a tap on it goes to favClick and not to the
        // row's server click.
        Image(
            painter = painterResource(if (isFavorite) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav),
            contentDescription = "favorite",
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    onClick = favClick,
                ),
        )
    }
}
