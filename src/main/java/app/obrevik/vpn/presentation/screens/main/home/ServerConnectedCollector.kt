package app.obrevik.vpn.presentation.screens.main.home

import androidx.lifecycle.viewModelScope

import com.melmeza.vpnsdk.model.VpnServer

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects connected servers and handles each one in the view model scope.
 */
class ServerConnectedCollector(private val viewModel: HomeViewModel) : FlowCollector<VpnServer> {
    override suspend fun emit(server: VpnServer) {
        // Launching keeps emit from suspending, so upstream is not held up and calls may overlap.
        viewModel.viewModelScope.launch {
            viewModel.showConnectedServerPing(server)
        }
    }
}
