package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.CityGroup
import alnolia.CountryGroup
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore
import alnolia.MmkvStore2
import alnolia.ServerGroupUtils
import alnolia.ServerListUiState
import alnolia.ServerStateHolder
import alnolia.SpecialServer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.GetPingUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.ui.utils.PingManager
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Main Server ViewModel
class ServerViewModel(
    userPreferencesRepository: MmkvStore2,
    private val filterServersByProtocolUseCase: FilterServersByProtocolUseCase,
    private val getProtocolTypeUseCase: GetProtocolTypeUseCase,
    private val getPingUseCase: GetPingUseCase
) : ViewModel() {

    // UI State
    private val _state = MutableStateFlow(
        ServerListUiState(
            selectedServer = null,                 // Servidor seleccionado
            isSearchMode = false,                  // Modo de búsqueda activo o no
            searchText = "",                       // Texto de búsqueda
            selectedSortOption = "Recommended",    // Opción actual de ordenar
            selectedTabIndex = 0,                  // Tab activo
            isFreeServerExpanded = false,          // Si está expandido el menú de servidores gratuitos
            expandedCountries = emptyMap(),        // Países expandidos, mapa con clave de país
            showSpecialServerSheet = false,        // Si muestra modal de servidor especial
            selectedSpecialServer = null,          // Servidor especial seleccionado
            showSortSheet = false,                 // Si muestra modal de orden
            showFreeUserSheet = false,             // Si muestra modal para usuarios free
            sheetServer = null,                    // Servidor para mostrar en modal
            isLoading = false,                     // Estado de carga
            errorMessage = null,                   // Mensaje de error
            showCityServerSheet = false,           // Si muestra modal de servidor por ciudad
            selectedCityGroup = null,              // Grupo de servidores según ciudad
        )
    )
    /**
     * Read-only view; every change goes through _state.update.
     */
    val state: StateFlow<ServerListUiState> = _state.asStateFlow()

    // Selected category index
    private val _categoryIndex = MutableStateFlow(0)
    val categoryIndex: StateFlow<Int> = _categoryIndex.asStateFlow()

    // Source server list
    private val _servers = MutableStateFlow<List<VpnServer>>(emptyList())

    // Trigger for ping update
    private val _pingRefresh = MutableStateFlow(0)

    /** The protocol picked in the settings, read again when the list is shown. */
    private var protocolType = getProtocolTypeUseCase()

    /** Counts server-list loads; the rows' lock marks are recomposed on each. */
    val userTypeTick = MutableStateFlow(0)


    // Protocol-filtered servers
    val protocolFilteredServers: StateFlow<List<VpnServer>> = combine(_servers, _pingRefresh) { servers, _ ->
        servers
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Final filtered and sorted list: the country groups (with their cities) and the special
    // server groups, in the selected sort order
    val sortedServers: StateFlow<List<CountryServerGroup>> =
        combine(
            _servers,
            flow<String> { _state.collect(SearchTextFlowCollector(this)) }.distinctUntilChanged(),
            _pingRefresh
        ) { servers, sortOption, _ ->
            ServerGroupUtils.buildGroups(sortOption, servers)
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Servers for selected city group
    val selectedCityGroupServers: StateFlow<List<VpnServer>> =
        combine(
            _servers,
            _state,
            _pingRefresh
        ) { servers, state, _ ->
            state.selectedCityGroup?.servers.orEmpty()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Servers for selected special server
    val selectedSpecialServerServers: StateFlow<List<VpnServer>> =
        combine(
            _servers,
            flow<CountryGroup?> { _state.collect(SelectedServerFlowCollector(this)) }.distinctUntilChanged()
        ) { servers, special ->
            special?.servers.orEmpty()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Initialisers run in textual order, so this block sees the flows above but sharedState below
     * is still unassigned.
     */
    init {
        // Returns at once; the load runs on the IO dispatcher.
        loadServers()
        viewModelScope.launch {
        }
    }

    /**
     * Read once during construction, after the init block has run.
     */
    val sharedState = ServerStateHolder.state
    
    /**
     * Connect to a server
     */
    fun connectToServer(
        server: VpnServer,
        connectionViewModel: ConnectionViewModel,
        userDefaults: MmkvStore,
        onShowFreeServerAdSheet: (VpnServer) -> Unit
    ) {
        viewModelScope.launch {
        }

    }
    
    /**
     * Load servers: the signed-in user's list of the picked protocol; their rows are pinged once.
     */
    fun loadServers() {
        viewModelScope.launch(Dispatchers.IO) {
            val servers = filterServersByProtocolUseCase(MelmezaSDK.getVpnServerList(), protocolType)
            _servers.value = withFavourites(servers)
            userTypeTick.update { it + 1 }
            PingManager.loadAllPingsOnce(servers, getPingUseCase)
        }
    }
    
    /**
     * Leave search mode and clear the search text and expanded countries
     */
    fun clearFilters() {
        // update retries its lambda until the compare-and-set succeeds, so concurrent changes are
        // not lost; the lambda must stay free of side effects.
        _state.update {
            // Sort option, tab, selections and sheets are kept; only search and country expansion
            // are reset.
            it.copy(
                isSearchMode = false,
                searchText = "",
                expandedCountries = emptyMap()
            )
        }
    }
    
    /**
     * Refresh favourites
     */
    fun refreshFavourites() {
        viewModelScope.launch(Dispatchers.IO) {
            _servers.value = withFavourites(_servers.value)
        }
    }

    /** Flags each server that is in the user's favourites (MMKV "<user>-favouriteList-<type>"). */
    private fun withFavourites(servers: List<VpnServer>): List<VpnServer> {
        val favourites = MelmezaSDK.localStorage.favoriteServerList.orEmpty().map { it.ipId }.toSet()
        return servers.map { it.copy(isFavourite = if (it.ipId in favourites) 1 else 0) }
    }

    /**
     * Restore last selected server when entering the server list
     */
    fun restoreSelectedServer(userDefaults: MmkvStore) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = userDefaults.selectedServerId
            syncSelectedServer(MelmezaSDK.getVpnServerList().firstOrNull { it.ipId.toString() == id })
        }
    }

    // Helper functions for UI Components
    fun toggleCountryExpand(countryName: String) {
        // The map is copied so the previous state stays unchanged and StateFlow, which drops
        // values equal to the current one, receives a new value.
        _state.update { currentState ->
            val newExpandedCountries = currentState.expandedCountries.toMutableMap()
            // A missing key counts as collapsed, so the first toggle sets true; keys are never
            // removed, so a collapsed country stays as false.
            newExpandedCountries[countryName] = !(currentState.expandedCountries[countryName] ?: false)
            currentState.copy(expandedCountries = newExpandedCountries)
        }
    }

    /** The star on a row: the server joins (true) or leaves the user's favourites. */
    fun toggleFav(value: Boolean, server: VpnServer) {
        viewModelScope.launch(Dispatchers.IO) {
            val storage = MelmezaSDK.localStorage
            val favourites = ArrayList(storage.favoriteServerList.orEmpty().filter { it.ipId != server.ipId })
            if (value) favourites.add(server.copy(isFavourite = 1))
            storage.favoriteServerList = favourites
            _servers.value = withFavourites(_servers.value)
        }
    }

    val uiState: StateFlow<ServerListUiState> get() = state

    /** The ping of each server row (server ipId → "N ms"). */
    val pingMap: StateFlow<Map<Int, String>> = PingManager.pingMap

    fun refreshProtocol() {
        protocolType = getProtocolTypeUseCase()
    }

    /** The selected server (the connection's, or the one restored from the stored selection). */
    fun syncSelectedServer(server: VpnServer?) {
        _state.update { it.copy(selectedServer = server) }
        ServerStateHolder.state.value = server
    }

    fun onSearchTextChange(text: String) {
        _state.update { it.copy(searchText = text) }
    }

    fun onSearchToggle() {
        _state.update { it.copy(isSearchMode = !it.isSearchMode) }
    }

    fun onSearchCancel() {
        clearFilters()
    }

    fun onTabSelected(index: Int) {
        _state.update { it.copy(selectedTabIndex = index) }
    }

    fun toggleFreeServerExpand() {
        _state.update { it.copy(isFreeServerExpanded = !it.isFreeServerExpanded) }
    }

    fun openSpecialServerSheet(group: SpecialServer) {
        _state.update { it.copy(showSpecialServerSheet = true, selectedSpecialServer = group) }
    }

    fun closeSpecialServerSheet() {
        _state.update { it.copy(showSpecialServerSheet = false, selectedSpecialServer = null) }
    }

    fun openSortSheet() {
        _state.update { it.copy(showSortSheet = true) }
    }

    fun closeSortSheet() {
        _state.update { it.copy(showSortSheet = false) }
    }

    fun onSortOptionSelected(option: String) {
        _state.update { it.copy(selectedSortOption = option, showSortSheet = false) }
    }

    fun closeFreeUserSheet() {
        _state.update { it.copy(showFreeUserSheet = false, sheetServer = null) }
    }

    fun openCityServerSheet(city: CityGroup) {
        _state.update { it.copy(showCityServerSheet = true, selectedCityGroup = city) }
    }

    fun closeCityServerSheet() {
        _state.update { it.copy(showCityServerSheet = false, selectedCityGroup = null) }
    }
}
