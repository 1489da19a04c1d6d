package app.obrevik.vpn.presentation.screens.main.home

import alnolia.CapacityCheck
import alnolia.ConnectionStatus
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.GetRecentServersUseCase
import alnolia.HomeUiState
import alnolia.PruneStaleServersUseCase
import alnolia.SaveRecentServerUseCase
import alnolia.UserPreferencesRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.GetPingUseCase

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

import kotlin.collections.e
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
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

    private val _connectionStatus = MutableStateFlow(ConnectionStatus())
    val connectionStatus = _connectionStatus.asStateFlow()

    var selectedServerIp: String? = null

    /**
     * Init blocks and property initializers run in declaration order, so _recentServers must stay
     * declared above this block.
     */
    init {
        loadRecentServers()
    }

    private val _selectedServersFlow = MutableStateFlow(e.c())
    val selectedServersFlow = _selectedServersFlow.asStateFlow()

    init {
        CapacityCheck.check(10)
    }

    // Flags every server whose ipId is in the SDK's stored favourites (1 = favourite, 0 = not).
    private fun markFavorites(list: List<VpnServer>): List<VpnServer> {
        // A null favourites list counts as empty, so every server gets 0.
        val favServer =
            (MelmezaSDK.getLocalStorage().favoriteServerList ?: ArrayList()).map { it.ipId }.toSet()

        return list.map { server ->
            server.copy(isFavorite = if (server.ipId in favServer) 1 else 0)
        }
    }


    /**
     * Any protocol not listed here, including null, maps to 0.
     */
    fun getFavoriteProtocolId(): Int {
        return when (MelmezaSDK.getLocalStorage().favoriteProtocol) {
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

    fun loadRecentServers() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels handling of an older list at its next suspension point once a
            // newer list arrives, so a stale result is not published over a fresh one.
            getRecentServersUseCase().collectLatest { servers ->
                val cleaned = pruneStaleServersUseCase(servers)
                _recentServers.value = markFavorites(cleaned)
            }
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


}
