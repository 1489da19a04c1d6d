/*
 * Maps each emitted selection state to its selectedServerName, which may be null, and hands only
 * that to the wrapped downstream collector.
 */
package app.obrevik.vpn.presentation.screens.main.servers.viewmodels

import alnolia.ServerSelectionState
import kotlinx.coroutines.flow.FlowCollector

class SpecialServerFlowCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<ServerSelectionState> {
    override suspend fun emit(value: ServerSelectionState) {
        downstream.emit(value.selectedServerName)
    }
}
