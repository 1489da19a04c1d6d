/*
 * Drives the change-password screen. validateChangePsswordFields checks the new password locally
 * and passes it to changePassword only if every rule holds; changePassword then checks
 * connectivity and runs the use case. Results arrive through handle callbacks that set isLoading,
 * success and errorMessage in ChangePasswordState, and each outcome clears the other of success
 * and errorMessage. The screen resets them afterwards with clearSuccess and clearError.
 */
package app.obrevik.vpn.presentation.screens.main.profile.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.ChangePasswordState
import alnolia.ErrorHelper
import alnolia.handle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.ChangePasswordParams
import app.obrevik.vpn.domain.usecases.ChangePasswordUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val changePasswordUseCase: ChangePasswordUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ChangePasswordState())
    val uiState: StateFlow<ChangePasswordState> = _uiState.asStateFlow()

    fun changePassword(currentPassword: String, newPassword: String, isFirstLogin: Boolean) {
        // Without an application context the network is treated as available
        val context = AppContext.context
        // The network counts only when there is an active network reporting
        // NET_CAPABILITY_INTERNET; otherwise NoInternetDialog is called and the method returns
        // before launching, with the state unchanged.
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

        // Nothing here sets isLoading to true before the call; that comes only from the onLoading
        // callback of handle.
        viewModelScope.launch {
            changePasswordUseCase(ChangePasswordParams(currentPassword, newPassword, isFirstLogin))
                .handle(
                    onSuccess = { message ->
                        // The repository fails a refused change with the server's message, so a
                        // success always means the new password stands.
                        _uiState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                success = message.orEmpty(),
                                errorMessage = null
                            )
                        }
                    },
                    onError = { errorMessage ->
                        _uiState.update {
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

    /**
     * Checks the new password against the rules the screen lists (no spaces, at least 8
     * characters, an upper-case letter, a digit, a special character); the first one broken is
     * shown as the error. A password that keeps all of them is sent.
     */
    fun validateChangePsswordFields(
        currentPassword: String,
        newPassword: String,
        noSpaceMessage: String,
        minLengthMessage: String,
        uppercaseMessage: String,
        numberMessage: String,
        specialCharacterMessage: String,
    ) {
        // Rules are checked in this order and only the first broken one is reported: "abc def12"
        // gets noSpaceMessage, "Abc1!" gets minLengthMessage, "abcdefg1!" gets uppercaseMessage,
        // and "Abcdefgh1" gets specialCharacterMessage.
        val broken = when {
            newPassword.any { it.isWhitespace() } -> noSpaceMessage
            newPassword.length < 8 -> minLengthMessage
            newPassword.none { it.isUpperCase() } -> uppercaseMessage
            newPassword.none { it.isDigit() } -> numberMessage
            // Whitespace is already rejected above, so any character that is neither a letter nor
            // a digit, such as '!' or '_', counts as special.
            newPassword.none { !it.isLetterOrDigit() } -> specialCharacterMessage
            else -> null
        }
        if (broken != null) {
            // A broken rule sets only the error and clears success; isLoading is left alone and no
            // request is made.
            _uiState.update { it.copy(errorMessage = broken, success = null) }
            return
        }
        // isFirstLogin is always false from this path.
        changePassword(currentPassword, newPassword, false)
    }

    fun clearSuccess() {
        _uiState.update { it.copy(success = null) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
