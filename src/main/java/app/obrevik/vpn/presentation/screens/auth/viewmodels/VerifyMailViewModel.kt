/*
 * Lets the verify-mail screen resend the verification mail. sendVerificationMail launches the
 * request, which raises a loading flag, then sets either a success flag with a localized message
 * or an error message. The screen clears the message and the error after showing them.
 */
package app.obrevik.vpn.presentation.screens.auth.viewmodels

import alnolia.MmkvStore
import alnolia.VerifyMailUiState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.R

import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase
import com.melmeza.vpnsdk.VpnApplication

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VerifyMailViewModel(
    private val sendVerificationMailUseCase: SendVerificationMailUseCase,
    private val userDefaults: MmkvStore,
) : ViewModel() {

    private val _state = MutableStateFlow(VerifyMailUiState(false, null, false, null))
    val uiState = _state.asStateFlow()

    fun sendVerificationMail() {
        viewModelScope.launch {
            sendVerificationMailBlock()
        }
    }

    fun clearResendError() {
        _state.value = _state.value.copy(resendError = null)
    }

    fun clearResendSuccess() {
        _state.value = _state.value.copy(resendSuccessMessage = null)
    }

    /** Sends the mail again for the account stored by the sign-up (user name and password). */
    private suspend fun sendVerificationMailBlock() {
        // isResendSuccess is reset at the start, so each resend reports its own outcome.
        _state.value = _state.value.copy(isResendLoading = true, resendError = null, isResendSuccess = false)
        // The user name and password are read from MmkvStore at call time, as the sign-up stored
        // them, not from this view model's state.
        sendVerificationMailUseCase(userDefaults.getUserName(), userDefaults.getPassword())
            .onSuccess {
                // The text is taken from the application's resources through VpnApplication.get(),
                // not from an activity.
                _state.value = _state.value.copy(
                    isResendLoading = false,
                    isResendSuccess = true,
                    resendSuccessMessage = VpnApplication.get().getString(R.string.verification_link_resent)
                )
            }
            .onFailure { e ->
                _state.value = _state.value.copy(isResendLoading = false, resendError = e.message)
            }
    }
}
