/*
 * Runs the forgot-password request and exposes its progress as one ForgotPasswordState flow.
 * submitForgotPassword checks connectivity, then launches the use case in viewModelScope. The
 * suspend block moves the state from loading to either success or an error message. The screen
 * reads state and calls clearError and resetSuccess once it has shown an error or acted on a
 * success. Each update copies the current value, so fields it does not name keep their values.
 */
package app.obrevik.vpn.presentation.screens.auth.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.ForgotPasswordState
import alnolia.VpnGuard
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.ForgotPasswordUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    val forgotPasswordUseCase: ForgotPasswordUseCase
) : ViewModel() {

    val _state = MutableStateFlow(ForgotPasswordState(null, null, false, false))
    val state: StateFlow<ForgotPasswordState> = _state.asStateFlow()

    fun submitForgotPassword(email: String) {
        // When offline, the no-connection prompt is shown and neither a request nor a state change
        // is made.
        if (!isOnline()) {
            VpnGuard.showNoConnection()
            return
        }
        viewModelScope.launch {
            submitForgotPasswordBlock(email)
        }
    }

    fun clearError() {
        _state.value = _state.value.copy(errorMessage = null)
    }

    /** The screen has navigated on after a success; a later success navigates again. */
    fun resetSuccess() {
        _state.value = _state.value.copy(isSuccess = false)
    }
}

/**
 * Online means the active network reports the internet capability; having no active network, or no
 * capabilities for it, counts as offline.
 */
private fun isOnline(): Boolean {
    // Without an application context the connection is assumed to be available
    val context = AppContext.context ?: return true
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

private suspend fun ForgotPasswordViewModel.submitForgotPasswordBlock(email: String) {
    // Success and any old error are reset as loading starts, so a repeat submit after an earlier
    // success or failure starts clean.
    _state.value = _state.value.copy(
        isLoading = true,
        isSuccess = false,
        errorMessage = null
    )
    try {
        // getOrThrow turns a failed Result into an exception, so a reported failure and a thrown
        // one both reach the catch below.
        forgotPasswordUseCase(email).getOrThrow()
        _state.value = _state.value.copy(
            isLoading = false,
            isSuccess = true,
        )
    } catch (e: Exception) {
        // An exception with no message falls back to a fixed default text, so the error field is
        // never left null on failure.
        _state.value = _state.value.copy(
            isLoading = false,
            isSuccess = false,
            errorMessage = e.message ?: "حدث خطأ",
        )
    }
}
