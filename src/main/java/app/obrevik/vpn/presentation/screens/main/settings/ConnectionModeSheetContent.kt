/*
 * Supplies the body of the connection-mode bottom sheet: on each composition it reads the current
 * mode from the settings state and hands it to ConnectionModeBottomSheet with the view model's
 * selection callback.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.BooleanState
import alnolia.CardScope
import alnolia.ConnectionModeBottomSheet
import alnolia.CoroutineScope
import alnolia.SettingsStateAction
import alnolia.SettingsUiState

import androidx.compose.material3.J
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ConnectionModeSheetContent(
    val viewModel: SettingsViewModel,
    val shape: CoroutineScope,
    val modifier: J,
    val settingsState: BooleanState,
    val sheetState: BooleanState,
) {
    @Composable
    operator fun invoke(scope: CardScope) {
        // The cast requires settingsState to hold a SettingsUiState; any other value throws during
        // composition.
        val currentMode = (settingsState.value as SettingsUiState).connectionMode
        ConnectionModeBottomSheet(
            currentMode,
            viewModel::onConnectionModeSelected,
            remember { SettingsStateAction(sheetState, 19) },
            shape,
            modifier,
        )
    }
}
