/*
 * Renders one server from the list as a flag whose status indicator comes from whether it is the
 * selected server and the current VPN status, with tap and long-press passed to the given
 * callbacks.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

import android.content.Context
import alnolia.CountryFlags
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Content composable for server list item.
 */
@Composable
fun ServerListItemContent(
    servers: List<VpnServer>,
    index: Int,
    selectedServer: VpnServer?,
    status: VPNStatus,
    displayMode: ServerDisplayMode?,
    onServerClick: ((VpnServer) -> Unit)?,
    onRecentServerClick: (VpnServer) -> Unit,
    context: Context
) {

    // Throws if index is outside servers, so callers must pass a valid position.
    val server = servers[index]

    // The flag lookup is cached and redone only when the country code changes.
    val serverFlagResId = remember(server.countryCode) {
        CountryFlags.getFlagResource(context, server.countryCode, true)
    }
    // Servers match by ipId; a null selection leaves every item unselected.
    val isSelected = selectedServer?.ipId == server.ipId

    val indicator = if (isSelected) {
        when (status) {
            VPNStatus.Connecting -> FlagIndicator.Connecting
            VPNStatus.Connected -> FlagIndicator.Connected
            // A selected server that is now disconnected shows LastConnected only in RECENT mode.
            VPNStatus.Disconnected -> if (displayMode == ServerDisplayMode.RECENT) FlagIndicator.LastConnected else FlagIndicator.None
            else -> FlagIndicator.None
        }
    } else FlagIndicator.None

    // True only for the selected server while Connected, so every other item gets false.
    val isEnable = indicator == FlagIndicator.Connected

    // If onServerClick is null, a tap does nothing.
    ServerFlag(
        flagResId = serverFlagResId,
        indicator = indicator,
        onClick = remember(onServerClick, server) { { onServerClick?.invoke(server) } },
        onLongClick = remember(onRecentServerClick, server) { { onRecentServerClick(server) } },
        enabled = isEnable,
    )

}
