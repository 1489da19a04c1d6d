package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.GetSelectedAppsUseCase
import alnolia.GetInstalledAppsUseCase
import alnolia.SetSplitTunnelingUseCase
import alnolia.UserUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.AppListTab
import app.obrevik.vpn.domain.model.ConnectionMode
import app.obrevik.vpn.domain.usecases.ChangeConnectionModeUseCase
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase
import app.obrevik.vpn.domain.usecases.PersistSelectedAppsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class AppControlViewModel(
    private val getInitialState: GetInitialAppControlStateUseCase,
    private val getInstalledApps: GetInstalledAppsUseCase,
    private val getSelectedApps: GetSelectedAppsUseCase,
    private val persistSelectedApps: PersistSelectedAppsUseCase,
    private val changeConnectionMode: ChangeConnectionModeUseCase,
    private val setSplitTunneling: SetSplitTunnelingUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(AppControlUiState())
    val uiState = _uiState.asStateFlow()

    private val _installedApps = MutableStateFlow<List<Any>>(emptyList())

    @Volatile
    private var initialized = false

    init {
        viewModelScope.launch {
            // Only connectionMode is copied from each emission, and the other UI fields keep their
            // values. Collection lasts until viewModelScope is cancelled.
            getInitialState().collect { setupState ->
                _uiState.value = _uiState.value.copy(connectionMode = setupState.connectionMode)
            }
        }
    }

    fun resetUiState() {
        // Atomic update, so a concurrent change to other fields is not overwritten.
        _uiState.updateAndGet { current ->
            current.copy(showUpgradeSheet = false)
        }
    }

    fun schedulePersist() {
        // Both values are read before launching, so later state changes do not alter what this
        // call persists.
        val keys = _uiState.value.selectedApps.map { it.packageName }
        val connectionMode = _uiState.value.connectionMode
        viewModelScope.launch { persistSelectedApps.persistSelectedApps(connectionMode, keys) }
    }

    /**
     * Loads the installed apps once per view model (later calls return at once) and marks the ones
     * already chosen for split tunnelling; the switch shows the stored choice at once, and what the
     * user turns on or off while loading stays and is stored once the list is there.
     */
    fun loadApps() {
        if (initialized) return
        initialized = true
        val chosen = getSelectedApps()
        _uiState.update { it.copy(isSplitTunnelingEnabled = chosen.isNotEmpty()) }
        viewModelScope.launch {
            val apps = getInstalledApps()
            _installedApps.value = apps
            _uiState.update { state ->
                val selected = apps.filter { it.packageName in chosen }.toSet()
                state.copy(
                    isLoading = false,
                    allApps = apps,
                    selectedApps = selected,
                    userIsPremium = !UserUtils.isInValidUser(),
                ).withDisplayedApps()
            }
            if (chosen.isNotEmpty() && !_uiState.value.isSplitTunnelingEnabled) applySplitTunneling()
        }
    }

    /** Turning split tunnelling on is for premium users; others get the upgrade sheet. */
    fun onSplitTunnelingToggled(enabled: Boolean) {
        if (enabled && !_uiState.value.userIsPremium) {
            _uiState.update { it.copy(showUpgradeSheet = true) }
            return
        }
        _uiState.update { it.copy(isSplitTunnelingEnabled = enabled) }
        applySplitTunneling()
    }

    fun onAppSelected(app: AppInfo) {
        _uiState.update { it.copy(selectedApps = it.selectedApps + app).withDisplayedApps() }
        applySplitTunneling()
    }

    fun onAppDeselected(app: AppInfo) {
        _uiState.update { it.copy(selectedApps = it.selectedApps - app).withDisplayedApps() }
        applySplitTunneling()
    }

    fun onTabSelected(tab: AppListTab) {
        _uiState.update { it.copy(currentTab = tab).withDisplayedApps() }
    }

    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query).withDisplayedApps() }
    }

    /** Closing the search clears the query. */
    fun onToggleSearch() {
        _uiState.update {
            val searching = !it.isSearching
            it.copy(isSearching = searching, searchQuery = if (searching) it.searchQuery else "").withDisplayedApps()
        }
    }

    fun changeConnectionMode(mode: ConnectionMode) {
        _uiState.update { it.copy(connectionMode = mode) }
        val packageNames = _uiState.value.selectedApps.map { it.packageName }
        viewModelScope.launch { changeConnectionMode.invoke(mode, packageNames) }
        applySplitTunneling()
    }

    /** Keeps the current choice where the VPN manager reads it; while the list loads, the stored picks stay. */
    private fun applySplitTunneling() {
        val state = _uiState.value
        if (state.isLoading) return
        setSplitTunneling(state.isSplitTunnelingEnabled, state.connectionMode, state.selectedApps)
    }

    /**
     * The list under the tabs: the apps of the current tab (RECENT shows them all) whose name
     * contains the query, without the ones already selected.
     */
    private fun AppControlUiState.withDisplayedApps(): AppControlUiState = copy(
        displayedApps = allApps.filter { app ->
            app !in selectedApps &&
                when (currentTab) {
                    AppListTab.RECENT -> true
                    AppListTab.USER_APPS -> !app.isSystemApp
                    AppListTab.SYSTEM_APPS -> app.isSystemApp
                } &&
                app.appName.contains(searchQuery, ignoreCase = true)
        },
    )
}
