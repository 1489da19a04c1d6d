/*
 * Acts as the callback for a picked connection mode. It first snapshots the selected apps, then
 * hands the mode and apps to onConnectionModeSelected in the view model's scope. It writes the
 * mode into the UI state at once, without waiting for that work. It shows a snackbar and hides the
 * sheet when the snackbar coroutine ends.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.BooleanState
import alnolia.Yo
import androidx.compose.material3.J
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.ConnectionMode
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ConnectionModeSelectedHandler(
    private val viewModel: AppControlViewModel,
    private val scope: Yo,
    private val snackbarHostState: J,
    private val sheetVisibility: BooleanState
) : (ConnectionMode) -> Unit {
    override fun invoke(mode: ConnectionMode) {
        // Copied to a list before launching, so later selection changes do not alter what the
        // launched work receives.
        val selectedApps = viewModel.uiState.value.selectedApps.toList()
        viewModel.viewModelScope.launch {
            onConnectionModeSelected(mode, viewModel, selectedApps)
        }
        viewModel.uiState.update { it.copy(connectionMode = mode) }
        // invokeOnCompletion also runs on cancellation, so the sheet is hidden even if the
        // snackbar is cut short.
        scope.launch {
            showConnectionModeSnackbar(snackbarHostState = snackbarHostState)
        }.invokeOnCompletion { sheetVisibility.value = false }
    }
}
