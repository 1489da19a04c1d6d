package app.obrevik.vpn.presentation.screens.main.home

import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.HomeUiState
import alnolia.MmkvStore
import alnolia.UserDefaults
import alnolia.UserPreferencesRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.GetPingUseCase
import app.obrevik.vpn.domain.usecases.GetRecentServersUseCase
import app.obrevik.vpn.domain.usecases.PruneStaleServersUseCase
import app.obrevik.vpn.domain.usecases.SaveRecentServerUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import app.obrevik.vpn.presentation.ui.utils.PingManager

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val userPreferencesRepository: UserPreferencesRepository,
  private val getRecentServersUseCase: GetRecentServersUseCase,
  private val saveRecentServerUseCase: SaveRecentServerUseCase,
    private val pruneStaleServersUseCase: PruneStaleServersUseCase,
    private val filterServersByProtocolUseCase: FilterServersByProtocolUseCase,
    private val getProtocolTypeUseCase: GetProtocolTypeUseCase,
    private val getPingUseCase: GetPingUseCase,
    private val completePurchaseUseCase: CompletePurchaseUseCase
) : ViewModel() {

    private val _uiState =
        MutableStateFlow(
            HomeUiState(
                servers = emptyList(),
                selectedIp = "----",
                isLoading = false,
                displayMode = ServerDisplayMode.DEFAULT
            )
        )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private val _pingLabel = MutableStateFlow("...")
    val pingLabel = _pingLabel.asStateFlow()

    /**
     * replay = 1 hands the last server to a collector that subscribes late. With DROP_OLDEST, emit
     * never suspends, and a newer server replaces one not yet read.
     */
    private val _eventFlow =
        MutableSharedFlow<VpnServer>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events = _eventFlow.asSharedFlow()

    private val _favoriteServers = MutableStateFlow<List<VpnServer>>(emptyList())
    val favoriteServers: StateFlow<List<VpnServer>> = _favoriteServers.asStateFlow()

    private val _pingTimeText = MutableStateFlow("00 ms")
    val pingTimeText = _pingTimeText.asStateFlow()

    private val _recentServers = MutableStateFlow<List<VpnServer>>(emptyList())
    val recentServers: StateFlow<List<VpnServer>> = _recentServers.asStateFlow()

    private val _allServersWithFavs = MutableStateFlow<List<VpnServer>>(emptyList())

    /** The whole server list, each server flagged as favourite or not. */
    val allServersWithFavs: StateFlow<List<VpnServer>> = _allServersWithFavs.asStateFlow()

    private val _connectionStatus = MutableStateFlow<VPNStatus>(VPNStatus.Disconnected)
    val connectionStatus = _connectionStatus.asStateFlow()

    var selectedServerIp: String? = null

    /**
     * Init blocks and property initializers run in declaration order, so _recentServers must stay
     * declared above this block.
     */
    init {
        loadRecentServers()
    }

    private val _selectedServersFlow = MutableStateFlow(emptyList<VpnServer>())
    val selectedServersFlow = _selectedServersFlow.asStateFlow()

    // Flags every server whose ipId is in the SDK's stored favourites (1 = favourite, 0 = not).
    private fun markFavorites(list: List<VpnServer>): List<VpnServer> {
        // A null favourites list counts as empty, so every server gets 0.
        val favServer =
            (MelmezaSDK.localStorage.favoriteServerList ?: ArrayList()).map { it.ipId }.toSet()

        return list.map { server ->
            server.copy(isFavourite = if (server.ipId in favServer) 1 else 0)
        }
    }


    /**
     * Any protocol not listed here, including null, maps to 0.
     */
    fun getFavoriteProtocolId(): Int {
        return when (MelmezaSDK.localStorage.favoriteProtocol) {
            MelmezaSDK.ProtocolType.OpenConnect -> 1
            MelmezaSDK.ProtocolType.Shadowsocks -> 6
            MelmezaSDK.ProtocolType.WireGuard -> 7
            MelmezaSDK.ProtocolType.OpenVPN -> 8
            else -> 0
        }
    }

    /**
     * True only if the filter keeps this one server under the current protocol type.
     */
    fun supportsFavoriteProtocol(server: VpnServer): Boolean {
        val servers = listOf(server)
        val supported = filterServersByProtocolUseCase(servers, getProtocolTypeUseCase())
        return supported.isNotEmpty()
    }

    /**
     * Recent servers first drop the ones the current server list no longer has; the whole list,
     * with its favourite flags, is kept for the screen as well.
     */
    fun loadRecentServers(refresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            pruneStaleServersUseCase()
            _recentServers.value = markFavorites(getRecentServersUseCase())
            _allServersWithFavs.value = markFavorites(MelmezaSDK.getVpnServerList())
        }
    }

    fun onConnectClickWithNoServer() {
        viewModelScope.launch {
            // Picks the first supporting server in recent-list order. If none qualifies, no event
            // is emitted.
            val recent = _recentServers.value.firstOrNull { supportsFavoriteProtocol(it) }
            if (recent != null) {
                _eventFlow.emit(recent)
            }
        }
    }


    fun clearLoading() {
        _uiState.update { it.copy(isLoading = false) }
    }

    fun showLoading() {
        _uiState.update { it.copy(isLoading = true) }
    }

    fun refreshAllServers() {
        viewModelScope.launch(Dispatchers.IO) {
            // Re-applies favourite flags from the SDK's current favourites to the list already
            // held; the list itself is not reloaded.
            _recentServers.value = markFavorites(_recentServers.value)
        }
    }


    fun selectIp(ip: String) {
        _uiState.update { it.copy(selectedIp = ip) }
    }

    // Members the home screen reads (HomeScreen.kt).

    /** The ping of each server (ipId → "N ms"), shared with the server lists. */
    val pingMap: StateFlow<Map<Int, String>> = PingManager.pingMap

    /** A message for the screen to show (a connect with no server to connect to). */
    val uiEvent = events

    /** True once the screen has been opened by the user; the home screen then starts no connect of its own. */
    private var userInitiated = false

    fun onUserInitiatedConnect() {
        userInitiated = true
    }

    /**
     * Connects to the first recent server when MMKV autoConnectEnable is set and the screen has not
     * been opened by the user.
     */
    fun tryAutoConnect(connectionViewModel: ConnectionViewModel, defaults: UserDefaults) {
        if (userInitiated || defaults.mmkv?.decodeBool("autoConnectEnable", false) != true) return
        val server = _recentServers.value.firstOrNull() ?: return
        connectionViewModel.connectToServer(server, defaults)
    }

    /** A purchase left pending (PurchasePending) is completed with the backend. */
    fun processPayment(defaults: UserDefaults) {
        viewModelScope.launch(Dispatchers.IO) {
            if (defaults.purchasePending) completePurchaseUseCase()
        }
    }

    fun toggleFavorite(server: VpnServer, isFavorite: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val storage = MelmezaSDK.localStorage
            val favourites = ArrayList(storage.favoriteServerList.orEmpty().filter { it.ipId != server.ipId })
            if (isFavorite) favourites.add(server)
            storage.favoriteServerList = favourites
            refreshAllServers()
            _allServersWithFavs.value = markFavorites(_allServersWithFavs.value)
        }
    }

    /** Pings one server (its row or its sheet); the result lands in pingMap and the sheet's label. */
    fun fetchPingForServer(server: VpnServer) {
        PingManager.pingServerIfNeeded(server, getPingUseCase)
        viewModelScope.launch(Dispatchers.IO) {
            _pingLabel.value = getPingUseCase(server.ip.orEmpty())
        }
    }

    fun clearPendingServerPing() {
        _pingLabel.value = "..."
    }

    /** The ping of the server a connect has just brought up. */
    fun showConnectedServerPing(server: VpnServer) {
        pingConnectedServer(server)
    }

    fun pingConnectedServer(server: VpnServer) {
        viewModelScope.launch(Dispatchers.IO) {
            _pingTimeText.value = getPingUseCase(server.ip.orEmpty())
        }
    }

    fun clearConnectedServerPing() {
        _pingTimeText.value = "00 ms"
    }

    fun updateSelectedServerIp(ip: String) {
        selectedServerIp = ip
        selectIp(ip)
    }

    /** A server this user may not use (the server list's lock rules) asks for the upgrade. */
    fun isPremiumRequired(server: VpnServer, defaults: UserDefaults): Boolean = isServerLocked(server)
}
