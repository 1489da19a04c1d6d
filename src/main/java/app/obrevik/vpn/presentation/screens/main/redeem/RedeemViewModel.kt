package app.obrevik.vpn.presentation.screens.main.redeem

import alnolia.BaseViewModel
import alnolia.MmkvStore
import alnolia.RedeemUiState

import app.obrevik.vpn.domain.usecases.GetReferralInfoUseCase
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.RedeemCodeUseCase
import app.obrevik.vpn.domain.usecases.SubscriptionCodeUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Handles redeem-screen login; credentials come from a local store rather than from the screen.
 */
class RedeemViewModel(
    private val redeemCodeUseCase: RedeemCodeUseCase,
    private val subscriptionCodeUseCase: SubscriptionCodeUseCase,
    private val getReferralInfoUseCase: GetReferralInfoUseCase,
    private val loginWithCredentialsUseCase: LoginWithCredentialsUseCase
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(RedeemUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Read at each login call, so the most recently stored username and password are sent.
     */
    private val credentialsStore = MmkvStore()

    /**
     * Suspends the caller until login finishes, then calls exactly one of the two callbacks.
     */
    suspend fun loginAfterSuccess(
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {

        // Logs in again with the stored credentials, sending the app's version code and name
        val result = loginWithCredentialsUseCase.loginWithCredentials(
            username = credentialsStore.getUserName(),
            password = credentialsStore.getPassword(),
            versionCode = "5115",
            versionName = "6.1.17"
        )
        // A failure without a message still reaches onError, as "Login failed".
        result.fold(
            onSuccess = { onSuccess() },
            onFailure = { error ->
                onError(error.message ?: "Login failed")
            }
        )
    }

}
