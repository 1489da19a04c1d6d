/*
 * Forwards only each emitted state's selectedSortOption to the wrapped collector, narrowing a flow
 * of whole states to that string.
 */
package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.ServerListUiState
import kotlinx.coroutines.flow.FlowCollector

class SearchTextFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<ServerListUiState> {
    override suspend fun emit(value: ServerListUiState) {
        downstream.emit(value.selectedSortOption)
    }
}
