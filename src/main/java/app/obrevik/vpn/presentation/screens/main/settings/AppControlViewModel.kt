package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.BaseViewModel
import alnolia.GetSelectedAppsUseCase
import alnolia.GetInstalledAppsUseCase
import alnolia.SetSplitTunnelingUseCase
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.usecases.ChangeConnectionModeUseCase
import app.obrevik.vpn.domain.usecases.GetInitialAppControlStateUseCase
import app.obrevik.vpn.domain.usecases.PersistSelectedAppsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class AppControlViewModel(
    private val getInitialState: GetInitialAppControlStateUseCase,
    private val getInstalledApps: GetInstalledAppsUseCase,
    getSelectedApps: GetSelectedAppsUseCase,
    private val persistSelectedApps: PersistSelectedAppsUseCase,
    private val changeConnectionMode: ChangeConnectionModeUseCase,
    private val setSplitTunneling: SetSplitTunnelingUseCase
) : BaseViewModel() {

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
            current.copy(showDialog = false)
        }
    }

    fun schedulePersist() {
        // Both values are read before launching, so later state changes do not alter what this
        // call persists.
        val keys = _uiState.value.selectedApps.toList()
        val connectionMode = _uiState.value.connectionMode
        viewModelScope.launch { persistSelectedApps(connectionMode, keys) }
    }
}
