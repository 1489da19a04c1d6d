/*
 * Passes each emitted server-list state on as just its selectedSpecialServer, which may be null,
 * narrowing a flow of whole states to that field.
 */
package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.CountryGroup
import alnolia.ServerListUiState
import kotlinx.coroutines.flow.FlowCollector

class SelectedServerFlowCollector(
    private val downstream: FlowCollector<CountryGroup?>
) : FlowCollector<ServerListUiState> {
    override suspend fun emit(value: ServerListUiState) {
        downstream.emit(value.selectedSpecialServer)
    }
}
