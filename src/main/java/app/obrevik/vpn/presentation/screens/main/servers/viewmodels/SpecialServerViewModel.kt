/*
 * Backs the special-server list screen. Construction launches an IO load through
 * loadSpecialServers, and refreshProtocol launches another after it rereads the protocol.
 * specialServers combines the loaded servers, the screen state and a ping counter. It groups the
 * servers by the current sort option and keeps only groups whose country code is in
 * specialCountryCodes. UI events change state through copy-on-update. Connecting, restoring and
 * favouriting go to top-level helpers that receive this view model, which is why several fields
 * are internal.
 */
package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import android.util.Log
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore
import alnolia.Placeholders
import alnolia.ServerGroupUtils
import alnolia.ServerListState
import alnolia.SpecialServerUiState
import alnolia.UserPreferencesRepository
import alnolia.specialCountryCodes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.GetPingUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.isServerLocked
import app.obrevik.vpn.presentation.ui.utils.PingManager
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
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
    internal val filterServersByProtocolUseCase: FilterServersByProtocolUseCase,
    private val getProtocolTypeUseCase: GetProtocolTypeUseCase,
    internal val getPingUseCase: GetPingUseCase,
) : ViewModel() {

    /**
     * Starts with an empty search, favourites off and "Alphabetical (A-Z)" sorting; resetFilters
     * restores only the first two of these.
     */
    internal val state = MutableStateFlow(
        ServerListState(
            searchQuery = "",
            showFavouritesOnly = false,
            sortOption = "Alphabetical (A-Z)"
        )
    )
    val uiState = state.asStateFlow()

    /**
     * Empty until a load writes to it, so specialServers emits empty groups until then.
     */
    internal val servers = MutableStateFlow<List<VpnServer>>(emptyList())

    /** The protocol picked in the settings; the list is loaded again for it. */
    internal var protocolType = getProtocolTypeUseCase()

    /**
     * Its value is ignored in the combine lambda; a new value only forces the groups to be rebuilt
     * with unchanged inputs.
     */
    private val pingVersion = MutableStateFlow(0)
    /**
     * combine emits once all three sources have a value. distinctUntilChanged drops states equal
     * to the last one. The lambda uses only sortOption and the list, yet any other state change,
     * such as expandedGroups, still regroups. WhileSubscribed(5_000) keeps the upstream alive for
     * five seconds after the last collector leaves.
     */
    val specialServers = combine(
        servers,
        state.map { it }.distinctUntilChanged(),
        pingVersion
    ) { list, state, _ ->
        ServerGroupUtils.buildGroups(state.sortOption, list).filter { it.countryCode in specialCountryCodes }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun connectToServer(
        server: VpnServer,
        connectionViewModel: ConnectionViewModel,
        userDefaults: MmkvStore,
        onShowFreeServerAdSheet: (Boolean) -> Unit,
    ) {
        // Runs on viewModelScope, so an unfinished connect is cancelled when the view model is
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


    /**
     * Runs in declaration order: state, servers, protocolType and specialServers are already set
     * here, while placeholder and pingMap below are not yet assigned.
     */
    init {
        Log.d("SpecialServerViewModel", "loadServers called")
        loadServers()
        MutableSharedFlow<Unit>(extraBufferCapacity = 10)
    }

    /**
     * Each call starts an independent load; a load still running from an earlier call is not
     * cancelled.
     */
    private fun loadServers() {
        viewModelScope.launch(Dispatchers.IO) {
            loadSpecialServers(viewModel = this@SpecialServerViewModel)
        }
    }


    /**
     * Runs on the IO dispatcher, off the main thread.
     */
    fun restoreSelectedServer(userDefaults: MmkvStore) {
        viewModelScope.launch(Dispatchers.IO) {
            restoreSpecialServer(userDefaults = userDefaults, viewModel = this@SpecialServerViewModel)
        }
    }

    /**
     * sortOption, isSearchMode and expandedGroups are left as they are.
     */
    fun resetFilters() {
        state.update {
            it.copy(
                searchQuery = "", showFavouritesOnly = false
            )
        }
    }

    val placeholder = Placeholders.Default

    /**
     * Runs on IO; the helper gets the view model so it can reach its flows.
     */
    fun toggleFav(isFavorite: Boolean, server: VpnServer){
        viewModelScope.launch(Dispatchers.IO) {
            toggleSpecialFavorite(isFavorite,this@SpecialServerViewModel,server)
        }
    }

    // Members the special-server screen calls (SpecialServerListScreenDesign.kt).

    /** The ping of each server (ipId → "N ms"), shared with the other server lists. */
    val pingMap = PingManager.pingMap

    fun refreshProtocol() {
        // Reread before the reload is launched, so a load that reads protocolType sees the new
        // value.
        protocolType = getProtocolTypeUseCase()
        loadServers()
    }

    fun onSearchTextChange(text: String) {
        state.update { it.copy(searchQuery = text) }
    }

    fun onSearchToggle() {
        state.update { it.copy(isSearchMode = !it.isSearchMode) }
    }

    fun onSearchCancel() {
        // Two separate updates, so a collector may briefly see search mode off with the old query
        // still set.
        state.update { it.copy(isSearchMode = false) }
        resetFilters()
    }

    fun toggleGroupExpand(code: String) {
        // Toggles membership; for example, a first call with "DE" adds it and a second call
        // removes it.
        state.update { it.copy(expandedGroups = if (code in it.expandedGroups) it.expandedGroups - code else it.expandedGroups + code) }
    }

    fun openFreeUserSheet(server: VpnServer) {
        // The flag and sheetServer are set together, and closeFreeUserSheet clears both, so
        // sheetServer is non-null only while the sheet is shown.
        state.update { it.copy(showFreeUserSheet = true, sheetServer = server) }
    }

    fun closeFreeUserSheet() {
        state.update { it.copy(showFreeUserSheet = false, sheetServer = null) }
    }

    /** A locked server asks for the premium sheet; any other becomes the connection's server. */
    fun onServerClick(
        server: VpnServer,
        state: SpecialServerUiState,
        connectionViewModel: ConnectionViewModel,
        userDefaults: MmkvStore,
        onShowPremiumSheet: () -> Unit,
    ) {
        // A locked server is never passed to selectServer; only the premium-sheet callback runs.
        if (isServerLocked(server)) onShowPremiumSheet() else connectionViewModel.selectServer(server)
    }
}
