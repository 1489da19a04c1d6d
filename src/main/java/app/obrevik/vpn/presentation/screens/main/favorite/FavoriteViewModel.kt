package app.obrevik.vpn.presentation.screens.main.favorite

import alnolia.BaseViewModel
import alnolia.FavoriteUiState
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore
import alnolia.PingState
import alnolia.StaleServerPruner
import alnolia.UserPreferencesRepository

import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.domain.usecases.PingUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel

import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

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
    getPingUseCase: PingUseCase,
    private val pruneStaleServersUseCase: StaleServerPruner,
) : BaseViewModel() {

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
    val pingResults = PingState.results

    init {
        // A null list from storage is treated as empty.
        val localFavorites = MelmezaSDK.getLocalStorage().getFavoriteServerList() ?: ArrayList()
        if (localFavorites.isNotEmpty()) {
            val localFavoritesCopy =
                localFavorites.map {
                    // Every loaded favorite is given repositoryId 1. An empty list leaves the
                    // favorites flow at its initial empty value.
                    it.copy(repositoryId = 1)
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
}
