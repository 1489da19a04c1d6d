package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import android.util.Log
import alnolia.BaseViewModel
import alnolia.EventFlows
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore
import alnolia.Placeholders
import alnolia.ServerListState
import alnolia.UserPreferencesRepository
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.PingUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SpecialServerViewModel(
    userPreferencesRepository: UserPreferencesRepository,
    private val filterServersByProtocolUseCase: FilterServersByProtocolUseCase,
    private val getProtocolTypeUseCase: GetProtocolTypeUseCase,
    getPingUseCase: PingUseCase,
) : BaseViewModel() {

    /**
     * The sort option starts as this display string, and resetFilters leaves it unchanged.
     */
    private val state = MutableStateFlow(
        ServerListState(
            searchQuery = "",
            showFavouritesOnly = false,
            sortOption = "Alphabetical (A-Z)"
        )
    )
    val uiState = state.asStateFlow()

    private val servers = MutableStateFlow<List<VpnServer>>(emptyList())
    /**
     * Incrementing this makes the combine below run again without changing the server list.
     */
    private val pingVersion = MutableStateFlow(0)
    /**
     * The lambda returns the server list untouched. Filter-state and pingVersion changes only
     * re-run it, and stateIn drops results equal to the current value.
     */
    val specialServers = combine(
        servers,
        state.map { it }.distinctUntilChanged(),
        pingVersion
    ) { list, _, _ -> list }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun connectToServer(
        server: VpnServer,
        connectionViewModel: ConnectionViewModel,
        userDefaults: MmkvStore,
        onShowFreeServerAdSheet: (Boolean) -> Unit,
    ) {
        // Launched in viewModelScope, so a pending connection is cancelled when this view model is
        // cleared.
        viewModelScope.launch {
            connectSpecialServer(
                server = server,
                userDefaults = userDefaults,
                viewModel = this@SpecialServerViewModel,
                onShowFreeServerAdSheet = onShowFreeServerAdSheet,
                connectionViewModel = connectionViewModel
            )
        }
    }


    init {
        Log.d("SpecialServerViewModel", "loadServers called")
        loadServers()
        EventFlows.buffered(10)
    }

    private fun loadServers() {
        // Loading starts from init, so it is moved off the constructing thread to IO.
        viewModelScope.launch(Dispatchers.IO) {
            loadSpecialServers(viewModel = this@SpecialServerViewModel)
        }
    }


    fun restoreSelectedServer(userDefaults: MmkvStore) {
        viewModelScope.launch(Dispatchers.IO) {
            restoreSpecialServer(userDefaults = userDefaults, viewModel = this@SpecialServerViewModel)
        }
    }

    /**
     * Only the query and favourites filter are cleared. The sort choice persists.
     */
    fun resetFilters() {
        state.update {
            it.copy(
                searchQuery = "", showFavouritesOnly = false
            )
        }
    }

    val placeholder = Placeholders.Default

    fun toggleFav(isFavorite: Boolean, server: VpnServer){
        viewModelScope.launch(Dispatchers.IO) {
            toggleSpecialFavorite(isFavorite,this@SpecialServerViewModel,server)
        }
    }

}
