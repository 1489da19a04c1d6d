/*
 * Renders one tappable server row in the server list: a status indicator, the server and country
 * name, a lock or ping readout, and a favorite toggle. The caller owns all state and passes it in,
 * including the connection status, the current server, the ping text and the favorite flag. Taps
 * are reported back through the callbacks rather than handled here. A ping is requested once for
 * each distinct server ipId when the row enters composition.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import alnolia.LocalAppColors
import alnolia.ServerListTypography
import alnolia.isTablet
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * The pingText default "..." is the same sentinel that selects the loading animation, so a caller
 * that never supplies a ping shows a loading state.
 */
@Composable
fun SpecialServerItem(
    server: VpnServer,
    connectionStatus: VPNStatus,
    currentServer: VpnServer?,
    onServerClick: (VpnServer) -> Unit,
    isFavorite: Boolean,
    onFavClick: () -> Unit,
    modifier: Modifier = Modifier,
    pingText: String = "...",
    onRequestPing: (VpnServer) -> Unit = {}
) {
    // Read once per composition and reused for the end padding of the lock, loading and N/A
    // indicators.
    val isTablet = isTablet()

    // Keyed on ipId, so recompositions do not request the ping again. A new request is made only
    // when the row is shown for a different server. The default callback does nothing.
    LaunchedEffect(server.ipId) {
        onRequestPing(server)
    }

    // The padding is applied after clickable, so the touch area includes the padded space around
    // the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onServerClick(server) }
            .padding(
                start = 16.dp,
                end = 12.dp
            )
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Rows are matched to the current server by ipId only, so a null current server sends
        // every row to the load-bar branch.
        if (currentServer != null && currentServer.ipId == server.ipId) {
            Log.d("SpecialServeripid",server.ipId.toString())
            // A disconnected current server looks like any other row, and a null load is drawn as
            // 0.0.
            if(connectionStatus == VPNStatus.Disconnected) {
                ServerStatusProgressBar(progress = server.serverLoad ?: 0.0)
            }
            else if(connectionStatus == VPNStatus.Connecting){
                // Connecting shows a 24dp loader. Any status other than Disconnected or Connecting
                // falls to the connected image.
                ServerRoundLoaderAnimation(modifier = Modifier
                    .size(24.dp))
            }
            else {
                // Show "connected" indicator for currently connected server
                Image(
                    painter = painterResource(R.drawable.ic_connected_server_status),
                    contentDescription = "",
                    modifier = Modifier,
                )

            }
        } else {
            // Show progress bar for other servers
            ServerStatusProgressBar(
                progress = server.serverLoad ?: 0.0
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the name all the remaining width, which pushes the ping and favorite
        // icons to the row's end.
        Text(
            text = "${server.ipName}, ${server.countryName}",
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimaryAlt,
            style = ServerListTypography.titleSmall
        )
        // A locked server shows only the lock icon and never a ping value, whatever pingText
        // holds.
        if (isServerLocked(server)) {
            Image(
                painter = painterResource(R.drawable.ic_server_lock),
                contentDescription = "serverlock",
                modifier = Modifier.padding(
                    end = if(isTablet) 20.dp else 12.dp,
                ),
            )
        }
        else {
            // Both sentinels are exact string matches, so any other text, including an empty
            // string, reaches the value branch.
            when {
                // Show loading animation when this specific server is being pinged
                pingText == "..." -> {
                    // The animation stops while connected but is still shown.
                    PingLoadingAnimation(
                        modifier = Modifier
                            .padding(
                                end = if(isTablet) 20.dp else 12.dp,
                            ),
                        isAnimating = connectionStatus != VPNStatus.Connected
                    )
                }

                // Show error state (N/A)
                pingText == "N/A" -> {
                    Image(
                        painter = painterResource(R.drawable.ic_ping),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = if(isTablet) 20.dp else 12.dp),
                    )
                }
                // Show actual ping value
                else -> {
                    // Split the value from its unit, falling back to "ms" when no unit is present
                    val pingNumber = pingText.substringBefore(" ")
                    // For "42 ms" this gives "42" and "ms". For "42" there is no space, so the
                    // number is "42" and the unit becomes "ms".
                    val pingUnit = pingText.substringAfter(" ", "ms")

                    // The number and the unit are separate texts so that each can have its own
                    // color.
                    Text(
                        text = pingNumber,
                        color = LocalAppColors.current.blueTonePrimary,
                        style = ServerListTypography.headlineSmall
                    )
                    Text(
                        text = " $pingUnit",
                        color = LocalAppColors.current.textSecondary,
                        style = ServerListTypography.headlineSmall,
                        modifier = Modifier.padding(end = 12.dp)
                    )

                }
            }
        }
        // The toggle has its own clickable, so a tap on the heart is consumed there instead of
        // selecting the row. The clip comes before clickable so the ripple is circular, and the
        // remembered interaction source survives recomposition.
        Image(
            painter = painterResource(
                id = if (isFavorite) R.drawable.ic_server_fav
                else R.drawable.ic__server_not_fav
            ),
            contentDescription = "favorite",
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = LocalIndication.current,
                    onClick = onFavClick
                )
        )
    }
}
