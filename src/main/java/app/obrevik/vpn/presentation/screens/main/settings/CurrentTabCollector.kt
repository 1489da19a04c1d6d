package app.obrevik.vpn.presentation.screens.main.settings

import kotlinx.coroutines.flow.FlowCollector
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.AppListTab

/**
 * CurrentTabCollector - Maps each [AppControlUiState] to its current tab and passes it on.
 */
class CurrentTabCollector(
    private val delegate: FlowCollector<AppListTab>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws on null or on any value that is not an AppControlUiState.
        delegate.emit((value as AppControlUiState).currentTab)
    }
}
