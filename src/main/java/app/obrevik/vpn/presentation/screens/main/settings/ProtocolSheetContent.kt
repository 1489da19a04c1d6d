/*
 * Supplies the body of the protocol bottom sheet: each composition reads the protocol list and the
 * selected protocol from two separate state holders and passes both to ProtocolBottomSheet with
 * the view model's selection callback.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.BooleanState
import alnolia.CardScope
import alnolia.CoroutineScope
import alnolia.MutableStateHolder
import alnolia.ProtocolBottomSheet
import alnolia.SettingsStateAction
import alnolia.SettingsUiState

import androidx.compose.material3.J
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ProtocolSheetContent(
    val viewModel: SettingsViewModel,
    val shape: CoroutineScope,
    val modifier: J,
    protocols: BooleanState,
    val settingsState: BooleanState,
    val sheetState: BooleanState,
) {
    val protocols: MutableStateHolder = protocols

    @Composable
    operator fun invoke(scope: CardScope) {
        val protocolsValue = protocols.value
        val selectedProtocol = (settingsState.value as SettingsUiState).selectedProtocol
        // remember keeps the first SettingsStateAction at this call site, so it keeps using the
        // sheetState captured at first composition.
        ProtocolBottomSheet(
            protocolsValue,
            selectedProtocol,
            viewModel::onProtocolSelected,
            remember { SettingsStateAction(sheetState, 18) },
            shape,
            modifier,
        )
    }
}
