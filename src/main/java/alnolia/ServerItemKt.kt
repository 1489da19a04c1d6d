package alnolia

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.servers.components.ConnectingIndicator
import app.obrevik.vpn.presentation.screens.main.servers.isVipServer
import com.melmeza.vpnsdk.model.CountryServerGroup
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

// 1. This function represents a single item within a list of servers
@Composable
fun ServerItem(
    selectedServer: VpnServer, // Model class representing a VPN server
    connectionStatus: VPNStatus, // Current status of the VPN connection
    country: CountryServerGroup, // Object that groups servers by country
    index: Int, // Position of the server in the list
    server: VpnServer, // Specific server to display
    onServerClick: (VpnServer) -> Unit, // Callback to trigger action when server is clicked
    isFavourite: Boolean, // Whether the server is marked as favorite
    onFavClick: () -> Unit, // Action to toggle favorite status
    ping: String?
) {

    // Runs on every recomposition of this item, not only when it first appears.
    Log.d("SubServerItem", "server: $server")

    // 2. Determine the background shape based on the server position in the list.
    // If there is only one server in the group, apply corners rounded by 8 percent.
    // If it's the first server in the list, apply a shape with rounded top corners.
    // If it's the last server in the list, apply a shape with rounded bottom corners.
    // For all other cases, the corners stay square.
    val backgroundShape = when {
        // This case is checked first so that a group with one server gets all four corners
        // rounded, instead of matching index == 0 and rounding only the top.
        country.getServers().size == 1 -> RoundedCornerShape(8) // Default shape for single server
        index == 0 -> RoundedCornerShape(
            topStart = 8.dp,
            topEnd = 8.dp
        ) // Rounded top corners for first item
        // The index is compared with the size of this country's server list, so it must be the
        // position within that group. Any index outside the group gets square corners.
        index == country.getServers().size - 1 -> RoundedCornerShape(
            bottomStart = 8.dp,
            bottomEnd = 8.dp
        ) // Rounded bottom corners for last item
        else -> RoundedCornerShape(0) // Square corners for items in between
    }

    // 3. Root layout for the server item, displayed in a row with a clickable background.
    val rootModifier = Modifier
        .padding(horizontal = 3.dp)
        .fillMaxWidth(1f)
        .clip(backgroundShape) // Apply the calculated shape to the clip
        .clickable {
            // When the item is clicked, invoke the `onServerClick` callback to trigger an action
            onServerClick(server)
        }
        .padding(start = 16.dp, end = 12.dp)
        .padding(vertical = 16.dp)

    // The modifier order matters here. The outer 3dp padding sits outside the clip and the click
    // area. The 16/12dp and vertical padding come after clickable, so they lie inside the clipped,
    // tappable region.
    Row(
        modifier = rootModifier,
        verticalAlignment = Alignment.CenterVertically, // Center items vertically
        horizontalArrangement = Arrangement.Start // Align items to the start (left side)
    ) {

        // 4. Connectivity Status - Check the status of the server (loaded, connected, disconnected, etc.).
        if (selectedServer.ipId == server.ipId) {
            // A status icon is shown only on the row whose ipId matches the selected server. Every
            // other row always shows its load, whatever the connection state.
            when (connectionStatus) {
                // 4.1 Server is connected, display the connected status icon.
                VPNStatus.Connected -> {

                    Image(
                        painter = painterResource(R.drawable.ic_connected_server_status),
                        contentDescription = null,
                    )
                }
                // 4.2 Server is connecting, show a loading indicator.
                VPNStatus.Connecting -> {
                    ConnectingIndicator(
                        Modifier.size(24.dp),
                        false,
                    )
                }
                // 4.3 Server is disconnected, display the server load.
                VPNStatus.Disconnected -> {
                    // A missing serverLoad is drawn as 0.0 load.
                    ServerLoadIndicator(
                        server.serverLoad ?: 0.0,
                    )
                }
                // 4.4 In any other state, show the server load.
                else -> {
                    ServerLoadIndicator(
                        server.serverLoad ?: 0.0,
                    )
                }
            }
        } else {
            // 4.5 If the selected server is not the same as the current server, display server load metrics.
            ServerLoadIndicator(
                server.serverLoad ?: 0.0,
            )
        }

        // 5. Spacer between the server load or connection indicator and the server name.
        Spacer(modifier = Modifier.width(12.dp))

        // 6. Server Name - Display the name of the server.
        Text(
            text = server.ipName ?: "",
            modifier = Modifier.weight(1f),
            color = LocalColors.current.serverNameText,
            style = AppTypography.titleSmall
        )

        // 7. Lock Icon: locked servers show a lock icon instead of the ping.
        if (server.isVipServer()) {
            // The VIP check wins over ping, so a locked server never shows its ping even when one
            // is known. The end padding depends on useWideIconPadding().
            Image(
                painter = painterResource(R.drawable.ic_server_lock),
                contentDescription = "serverlock", // Accessibility description for the icon
                modifier = Modifier.padding(end = if (useWideIconPadding()) 16.dp else 12.dp), // Right padding for the icon
            )
        } else {
            // 8. Server Ping (Latency) - Display the server's ping.
            if (!ping.isNullOrBlank()) {
                // "..." and "N/A" must match exactly. Any other non-blank text is read as "value
                // unit". A null or blank ping shows nothing here.
                if (ping == "...") {
                    // Show a progress indicator while pinging the server
                    PingLoadingIndicator(
                        enabled = connectionStatus != VPNStatus.Connected
                    )
                } else if (ping == "N/A") {
                    // If ping is unavailable, show the ping icon
                    Image(
                        painter = painterResource(R.drawable.ic_ping),
                        contentDescription = "", // Accessibility description for the icon
                        modifier = Modifier.padding(end = 16.dp), // Right padding for the icon
                    )
                } else {
                    // Displaying Ping and Unit using string splitting
                    // Split the "ping" string by space
                    val parts = ping.split(" ")
                    // split(" ") always returns at least one element, so index 0 always exists.
                    // For example, "42 ms" gives "42" and "ms", and "42" gives "42" with an empty
                    // unit. A double space, as in "42  ms", gives an empty unit.
                    val pingValue = parts.getOrElse(0) { ping }
                    val pingUnit = parts.getOrElse(1) { "" }

                    // Ping Value
                    Text(
                        text = pingValue,
                        color = LocalColors.current.pingValueText,
                        style = AppTypography.headlineSmall,
                    )

                    // Ping Unit
                    Text(
                        text = " $pingUnit",
                        modifier = Modifier.padding(end = 16.dp), // Right padding for the text
                        color = LocalColors.current.pingUnitText,
                        style = AppTypography.headlineSmall,
                    )
                }
            }
        }

        // 9. "Favorite" Icon: Show an icon to mark the server as favorite.
        Image(
            painter = painterResource(if (isFavourite) R.drawable.ic_server_fav else R.drawable.ic__server_not_fav),
            contentDescription = stringResource(R.string.favourite),
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    indication = LocalIndication.current,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // This inner clickable handles the tap, so tapping the icon toggles the
                    // favourite without also calling onServerClick.
                    onFavClick()
                },
        )
    }
}
