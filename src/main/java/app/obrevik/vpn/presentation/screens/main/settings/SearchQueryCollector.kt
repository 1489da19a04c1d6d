package app.obrevik.vpn.presentation.screens.main.settings

import kotlinx.coroutines.flow.FlowCollector
import app.obrevik.vpn.domain.model.AppControlUiState

/**
 * SearchQueryCollector - Maps each [AppControlUiState] to its search query and passes it on.
 */
class SearchQueryCollector(
    private val delegate: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws on null or on any type other than AppControlUiState.
        delegate.emit((value as AppControlUiState).searchQuery)
    }
}
