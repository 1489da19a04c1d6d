/*
 * Draws the favourites list row and the two bottom sheets the favourites screen opens. The row
 * shows a server's name, a connection line and its ping, and asks for a ping when it first
 * appears. Both sheets hand the alnolia ExpiredaAndAdServerDialog a title, a message and a button
 * text, and send its button tap to onVpnConnectRetry.
 */
package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.ExpiredaAndAdServerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/*
 * The favourites screen's rows and sheets, with the parameters FavoriteScreen passes.
 */

/** A favourite: its name, state and ping; the star takes it off the favourites. */
@Composable
fun VpnFavServerCard(
    serverItem: VpnServer,
    connectionStatus: VPNStatus,
    onFavoriteClick: () -> Unit,
    onClick: () -> Unit,
    index: Int,
    pingMap: Map<Int, String>,
    onPing: () -> Unit,
) {
    // Keyed on ipId, so the ping runs once when the card enters composition. It runs again only if
    // the card is reused for a server with another id, never on a plain recomposition.
    LaunchedEffect(serverItem.ipId) { onPing() }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(serverItem.ipName)
            // Only Connected and Connecting add a second line; every other status leaves the name
            // on its own.
            if (connectionStatus == VPNStatus.Connected) Text(stringResource(R.string.connected))
            else if (connectionStatus == VPNStatus.Connecting) Text(stringResource(R.string.connecting))
        }
        // The ping is looked up in the shared map by ipId and shows "..." until an entry for this
        // id exists.
        Text(pingMap[serverItem.ipId] ?: "...")
        IconButton(onClick = onFavoriteClick) {
            Icon(Icons.Filled.Star, contentDescription = stringResource(R.string.removed_from_favorites))
        }
    }
}

/**
 * The sheet for a favourite that cannot be connected at once: its name and ping, and the action
 * the screen passes (the upgrade, or an ad before connecting).
 */
@Composable
fun ConnectSelectFree(
    onVpnConnectRetry: () -> Unit,
    imgUrl: String,
    sheetState: SheetState,
    selectedServer: VpnServer?,
    ping: String = "...",
) {
    // The name and ping are appended only when a server is selected. For example, server Paris
    // with ping "42" gives the connect-to-free text followed by " · Paris · 42". With no server,
    // only the base text remains.
    ExpiredaAndAdServerDialog(
        title = stringResource(R.string.connect_to_free_server) + (selectedServer?.let { " · " + it.ipName + " · " + ping } ?: ""),
        message = stringResource(R.string.to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium),
        upgradePrompt = stringResource(R.string.continue_button),
        onDismiss = {},
        onUpgrade = onVpnConnectRetry,
    )
}

/** The sheet for an expired PIN: the upgrade. */
@Composable
fun ConnectSelectFreePin(onVpnConnectRetry: () -> Unit, imgUrl: String, sheetState: SheetState) {
    // Uses the same dialog as ConnectSelectFree, but all three texts are fixed, so nothing in this
    // sheet depends on the chosen server.
    ExpiredaAndAdServerDialog(
        title = stringResource(R.string.your_premium_subscription_has_expired),
        message = stringResource(R.string.renew_your_subscription_to_restore_unlimited_access_to_all_premium_features),
        upgradePrompt = stringResource(R.string.upgrade_to_premium),
        onDismiss = {},
        onUpgrade = onVpnConnectRetry,
    )
}
