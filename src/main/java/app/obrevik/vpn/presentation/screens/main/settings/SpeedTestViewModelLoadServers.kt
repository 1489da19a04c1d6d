/*
 * Sets LOADING_SERVERS, prepares the servers, then sets IDLE and, if asked, starts the test. Any
 * exception from preparing leaves status at ERROR, using the exception's message or "No internet
 * connection" when it has none.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads available servers and optionally auto-starts the speed test.
 */
internal suspend fun SpeedTestViewModel.loadServersBlock(autoStartAfterLoad: Boolean) {
    state.update { it.copy(status = TestStatus.LOADING_SERVERS) }

    try {
        // Prepare servers
        prepareServersUseCase.repository.prepareServers()
        isLoadingServers = true

        // Update state to IDLE after servers are loaded
        state.update { it.copy(status = TestStatus.IDLE) }

        if (autoStartAfterLoad) {
            // The previous test job is cancelled before being replaced, so this path leaves at
            // most one running test.
            job?.cancel()
            job = viewModelScope.launch { runSpeedTest() }
        }
    } catch (e: Exception) {
        Log.d("SpeedTestViewModel", "loadServers: ${e.message}")
        state.update {
            it.copy(
                status = TestStatus.ERROR,
                errorMessage = e.message ?: "No internet connection"
            )
        }
    }
}
