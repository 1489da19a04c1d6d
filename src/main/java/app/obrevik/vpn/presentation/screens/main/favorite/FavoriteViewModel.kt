package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.AdPolicy
import alnolia.FavoriteUiState
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore
import alnolia.UserPreferencesRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.domain.usecases.GetPingUseCase
import app.obrevik.vpn.domain.usecases.PruneStaleServersUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import app.obrevik.vpn.presentation.ui.utils.PingManager

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FavoriteViewModel(
    userPreferencesRepository: UserPreferencesRepository,
    private val filterServersByProtocolUseCase: FilterServersByProtocolUseCase,
    private val getProtocolTypeUseCase: GetProtocolTypeUseCase,
    private val getPingUseCase: GetPingUseCase,
    private val pruneStaleServersUseCase: PruneStaleServersUseCase,
) : ViewModel() {

    /**
     * The initial state selects the ALL tab.
     */
    private val selectedTabState = MutableStateFlow(FavoriteUiState(null, FavoriteTab.ALL, null, false, null))
    val selectedTabUiState = selectedTabState.asStateFlow()
    private val favoriteServers = MutableStateFlow<List<VpnServer>>(emptyList())
    /**
     * The protocol type is read once, synchronously, when the ViewModel is built.
     */
    private val protocolTypeState = MutableStateFlow(getProtocolTypeUseCase.getSync())
    /**
     * The list is re-filtered whenever the favorites or the protocol change. The upstream stays
     * active for 5 s after the last subscriber leaves, so a configuration change doesn't restart
     * it. The list starts empty.
     */
    val favServers =
        combine(
            favoriteServers,
            protocolTypeState,
        ) { servers, protocolType ->
            filterServersByProtocolUseCase(servers, protocolType)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val pingResults = PingManager.pingMap

    init {
        // A null list from storage is treated as empty.
        val localFavorites = MelmezaSDK.localStorage.favoriteServerList ?: ArrayList()
        if (localFavorites.isNotEmpty()) {
            val localFavoritesCopy =
                localFavorites.map {
                    // Every loaded favorite is flagged as one. An empty list leaves the
                    // favorites flow at its initial empty value.
                    it.copy(isFavourite = 1)
                }
            favoriteServers.value = localFavoritesCopy
        }
    }

    /**
     * Also clears the selected server, so the next dialog does not reuse the previous one.
     */
    fun dismissDialog() {
        selectedTabState.update {
            it.copy(isConnectDialogVisible = false, selectedServer = null)
        }
    }

    fun connectToServer(
        server: VpnServer,
        connectionViewModel: ConnectionViewModel,
        userDefaults: MmkvStore,
        onShowFreeServerAdSheet: (VpnServer) -> Unit,
    ) {
        viewModelScope.launch {
            connectToServerBlock(server, userDefaults, onShowFreeServerAdSheet, connectionViewModel)
        }
    }

    // Members the favourites screen reads (FavoriteScreen.kt).

    val uiState = selectedTabUiState

    /** The ping of each favourite row (ipId → "N ms"), shared with the server lists. */
    val pingMap = pingResults

    /** The last removed favourite, which the snackbar's undo puts back. */
    private var lastRemoved: VpnServer? = null

    /** The favourites again (MMKV "<user>-favouriteList-<type>"), without servers the list no longer has. */
    fun loadServers() {
        viewModelScope.launch(Dispatchers.IO) {
            pruneStaleServersUseCase()
            favoriteServers.value = MelmezaSDK.localStorage.favoriteServerList.orEmpty().map { it.copy(isFavourite = 1) }
        }
    }

    /** The server of the connection, so its row shows the connection's state. */
    fun syncSelectedServer(server: VpnServer?) {
        selectedTabState.update { it.copy(vpnServerId = server?.ipId, vpnServerName = server?.ipName) }
    }

    fun onTabSelected(index: Int) {
        selectedTabState.update { it.copy(selectedTab = FavoriteTab.entries[index]) }
    }

    /**
     * Whether the server can be connected at once. A server the user may not use opens the
     * free-user sheet instead; a free server that a free user may only use after an ad (AdPolicy)
     * gives false, and the screen offers the ad.
     */
    fun onServerClick(server: VpnServer): Boolean {
        if (isServerLocked(server)) {
            selectedTabState.update { it.copy(showFreeUserSheet = true, sheetServer = server) }
            return true
        }
        val defaults = MmkvStore()
        return !(defaults.userType == "3" && server.isFree == 1 &&
            MelmezaSDK.localStorage.isShowInterstitialAds &&
            AdPolicy.shouldShowInterstitialAds(defaults.firstActiveLoginDate, defaults.remainingAdFreeDays))
    }

    fun closeFreeUserSheet() {
        selectedTabState.update { it.copy(showFreeUserSheet = false, sheetServer = null) }
    }

    /** The star of a favourite row: it leaves the favourites (undo puts it back). */
    fun onRemoveClick(server: VpnServer) {
        lastRemoved = server
        saveFavourites(favoriteServers.value.filter { it.ipId != server.ipId })
    }

    fun undoRemove() {
        val server = lastRemoved ?: return
        lastRemoved = null
        saveFavourites(favoriteServers.value + server)
    }

    fun pingServer(server: VpnServer) {
        PingManager.pingServerIfNeeded(server, getPingUseCase)
    }

    private fun saveFavourites(servers: List<VpnServer>) {
        favoriteServers.value = servers
        viewModelScope.launch(Dispatchers.IO) {
            MelmezaSDK.localStorage.favoriteServerList = ArrayList(servers)
        }
    }

    /** A locked server asks for the ad sheet; any other connects with the stored selection. */
    private fun connectToServerBlock(
        server: VpnServer,
        userDefaults: MmkvStore,
        onShowFreeServerAdSheet: (VpnServer) -> Unit,
        connectionViewModel: ConnectionViewModel,
    ) {
        if (isServerLocked(server)) onShowFreeServerAdSheet(server) else connectionViewModel.connectToServer(server, userDefaults)
    }
}
