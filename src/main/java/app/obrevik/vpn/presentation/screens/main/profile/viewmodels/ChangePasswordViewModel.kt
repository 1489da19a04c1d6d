package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.BaseViewModel
import alnolia.ChangePasswordState
import alnolia.ErrorHelper
import alnolia.handle
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.ChangePasswordUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(ChangePasswordState())
    val uiState: StateFlow<ChangePasswordState> = _uiState.asStateFlow()

    /**
     * Connectivity is checked first. When offline, the no-internet dialog is shown and the method
     * returns without calling the use case or changing uiState.
     */
    fun changePassword(currentPassword: String, newPassword: String, isFirstLogin: Boolean) {
        // Without an application context the network is treated as available
        val context = AppContext.context
        val isNetworkAvailable = if (context == null) {
            true
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            if (activeNetwork != null) {
                manager.getNetworkCapabilities(activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                false
            }
        }
        if (!isNetworkAvailable) {
            ErrorHelper.NoInternetDialog()
            return
        }

        viewModelScope.launch {
            changePasswordUseCase(currentPassword, newPassword, isFirstLogin)
                .handle(
                    onSuccess = { response ->
                        _uiState.update { currentState ->
                            when {
                                // A true status counts as success even without a message, which
                                // gives an empty success string.
                                response.status -> {
                                    currentState.copy(
                                        isLoading = false,
                                        success = response.message.orEmpty(),
                                        errorMessage = null
                                    )
                                }

                                // With a false status, the server message is shown. If there is no
                                // message, the fixed fallback text is used.
                                response.message != null -> {
                                    currentState.copy(
                                        isLoading = false,
                                        errorMessage = response.message,
                                        success = null
                                    )
                                }

                                else -> {
                                    currentState.copy(
                                        isLoading = false,
                                        errorMessage = "Password change failed",
                                        success = null
                                    )
                                }
                            }
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update {
                            // The success and error paths each clear the opposite field, so they
                            // never leave success and errorMessage set together.
                            it.copy(
                                isLoading = false,
                                errorMessage = errorMessage,
                                success = null
                            )
                        }
                    },
                    onLoading = { isLoading ->
                        _uiState.update { currentState ->
                            currentState.copy(isLoading = isLoading)
                        }
                    }
                )
        }
    }
}
