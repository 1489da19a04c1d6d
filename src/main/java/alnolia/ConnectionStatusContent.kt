/*
 * Builds the server-list top bar from the UI state and the current VPN status, picking a title
 * string from the status and passing the search fields and the four callbacks straight to
 * ServerComponents.ServerListTopBar.
 */
package alnolia

import androidx.compose.runtime.Composable
import app.obrevik.vpn.presentation.screens.main.servers.components.ServerComponents
import com.melmeza.vpnsdk.model.VPNStatus

@Composable
fun ConnectionStatusContent(
    state: ServerListUiState,
    onSelect: (String) -> Unit,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    onToggle: () -> Unit,
    vpnStatus: VPNStatus,
) {
    val isConnected = vpnStatus == VPNStatus.Connected

    // Only an exact VPNStatus.Connected gives the protected title; every other status shows the
    // pick-server prompt.
    val title = if (isConnected) {
        AppHelpers.getStringResource(StringResources.you_are_protected)
    } else {
        AppHelpers.getStringResource(StringResources.pick_server)
    }

    ServerComponents.ServerListTopBar(
        isSearchMode = state.isSearchMode,
        searchText = state.searchText,
        onSearchTextChange = onSelect,
        onBackClick = onConnect,
        onSettingsClick = onDisconnect,
        onRefreshClick = onToggle,
        isConnected = isConnected,
        title = title,
    )
}
