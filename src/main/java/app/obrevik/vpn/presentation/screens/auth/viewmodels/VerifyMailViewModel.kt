package app.obrevik.vpn.presentation.screens.auth.viewmodels

import alnolia.BaseViewModel
import alnolia.MmkvStore
import alnolia.VerifyMailUiState

import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State holder for the verify-mail screen; the initial state has null values and false flags.
 */
class VerifyMailViewModel(
    private val sendVerificationMailUseCase: SendVerificationMailUseCase,
    private val userDefaults: MmkvStore,
) : BaseViewModel() {

    private val _state = MutableStateFlow(VerifyMailUiState(null, null, false, false))
    val uiState = _state.asStateFlow()

    /**
     * Runs in viewModelScope, so a pending send is cancelled when the ViewModel is cleared.
     */
    fun sendVerificationMail() {
        viewModelScope.launch {
            sendVerificationMailBlock()
        }
    }
}
