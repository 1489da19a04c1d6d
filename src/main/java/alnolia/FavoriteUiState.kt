package alnolia

import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteTab
import com.melmeza.vpnsdk.model.VpnServer

/**
 * The favourites screen's state: the server a dialog is about, the tab, the free-user sheet's
 * server, whether the connect dialog shows, and the connection's server (its row shows the state).
 */
data class FavoriteUiState(
    val selectedServer: VpnServer?,
    val selectedTab: FavoriteTab,
    val sheetServer: VpnServer?,
    val isConnectDialogVisible: Boolean,
    val vpnServerName: String?,
    val vpnServerId: Int? = null,
    val showFreeUserSheet: Boolean = false,
)
