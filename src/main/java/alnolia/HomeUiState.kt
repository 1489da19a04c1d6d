package alnolia

import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode
import com.melmeza.vpnsdk.model.VpnServer

/** What the home screen shows besides the connection: servers, the IP shown, loading, display mode. */
data class HomeUiState(
    val servers: List<VpnServer>,
    val selectedIp: String,
    val isLoading: Boolean,
    val displayMode: ServerDisplayMode,
)
