/*
 * Checks whether an email appears in dark-web exposure data and publishes the outcome as one
 * observable UI state. checkDarkWebExposure sets loading, awaits the use case inside
 * viewModelScope, then stores either the email as a navigation target or a message as the error.
 * clearNavigation and clearCredentialsError reset those fields. Every write goes through update on
 * the single MutableStateFlow.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.util.Log
import alnolia.CheckDarkWebExposureUseCase
import alnolia.DarkWebMonitorUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The default argument builds its own use case when none is passed in.
 */
class DarkWebMonitorViewModel(
    private val checkDarkWebExposureUseCase: CheckDarkWebExposureUseCase = CheckDarkWebExposureUseCase(),
) : ViewModel() {

    /**
     * Starts idle, with no error and no navigation target.
     */
    private val _uiState = MutableStateFlow(DarkWebMonitorUiState(isLoading = false, credentialsError = null, navigateToCheckMail = null))
    val uiState: StateFlow<DarkWebMonitorUiState> = _uiState.asStateFlow()

    fun checkDarkWebExposure(email: String) {
        viewModelScope.launch {
            // Each call launches a separate coroutine without cancelling earlier ones. Clearing
            // credentialsError here drops a stale error before the new result arrives.
            _uiState.update { it.copy(isLoading = true, credentialsError = null) }
            try {
                // Suspends until the use case returns; any Exception it throws is handled by the
                // catch branch.
                val response = checkDarkWebExposureUseCase(email)

                if (response.success) {
                    Log.d("DarkWebMonitorViewModel", "checkDarkWebExposure: ${response.message}")

                    // navigateToCheckMail works as a one-shot signal: it stays set until
                    // clearNavigation is called.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            navigateToCheckMail = email
                        )
                    }
                } else {
                    Log.d("DarkWebMonitorViewModel", "checkDarkWebExposure: ${response.message}")
                    // On failure navigateToCheckMail is left as it was, and the response message
                    // becomes the error.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            credentialsError = response.message
                        )
                    }
                }
            } catch (e: Exception) {
                Log.d("DarkWebMonitorViewModel", "checkDarkWebExposure: $e")
                // An exception with a null message still yields a non-null error text, so the UI
                // always has something to show.
                val errorMessage = e.message ?: "Something went wrong"
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        credentialsError = errorMessage
                    )
                }
            }
        }
    }

    fun clearNavigation() {
        // Resetting to null stops the same navigation target from being acted on again.
        _uiState.update { it.copy(navigateToCheckMail = null) }
    }

    fun clearCredentialsError() {
        // Only the error is cleared; loading and navigation are left untouched.
        _uiState.update { it.copy(credentialsError = null) }
    }
}
