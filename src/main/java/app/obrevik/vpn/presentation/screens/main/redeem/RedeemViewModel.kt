/*
 * Holds the redeem screen's state in one StateFlow and changes it only through copy updates, so
 * the screen sees each change as a new RedeemUiState. Coupon and subscription codes take the same
 * path. Editing a code stores it and clears its field error. Applying a code sets a busy flag and
 * runs the use case in viewModelScope. A success first waits for a new login with the stored
 * credentials, then sets the success fields, and the dismiss methods clear the message fields
 * again.
 */
package app.obrevik.vpn.presentation.screens.main.redeem

import alnolia.MmkvStore
import alnolia.RedeemUiState

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.model.RedeemResult
import app.obrevik.vpn.domain.model.SubscriptionCodeResult
import app.obrevik.vpn.domain.usecases.GetReferralInfoUseCase
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.RedeemCodeUseCase
import app.obrevik.vpn.domain.usecases.SubscriptionCodeUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RedeemViewModel(
    private val redeemCodeUseCase: RedeemCodeUseCase,
    private val subscriptionCodeUseCase: SubscriptionCodeUseCase,
    private val getReferralInfoUseCase: GetReferralInfoUseCase,
    private val loginWithCredentialsUseCase: LoginWithCredentialsUseCase
) : ViewModel() {

    /**
     * Only this class writes this flow; uiStateFlow exposes it read-only to the screen.
     */
    private val _uiState = MutableStateFlow(RedeemUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Created here rather than injected; it supplies the user name and password that
     * loginAfterSuccess sends.
     */
    private val credentialsStore = MmkvStore()

    /**
     * Suspends until the login call returns, then calls exactly one of the two callbacks; a
     * failure with a null message is reported as "Login failed".
     */
    suspend fun loginAfterSuccess(
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {

        // Logs in again with the stored credentials, sending the app's version code and name
        val result = loginWithCredentialsUseCase.loginWithCredentials(
            credentialsStore.getUserName(),
            credentialsStore.getPassword(),
            "5115",
            "6.1.17"
        )
        result.fold(
            onSuccess = { onSuccess() },
            onFailure = { error ->
                onError(error.message ?: "Login failed")
            }
        )
    }

    /** The user's own referral code, shown on the referral card. */
    fun loadReferralInfo() {
        // The loading flag is cleared in the same update that stores the referral, so the screen
        // sees both change together.
        viewModelScope.launch {
            _uiState.update { it.copy(isReferralLoading = true) }
            val referral = getReferralInfoUseCase()
            _uiState.update { it.copy(referral = referral, isReferralLoading = false) }
        }
    }

    fun onCouponCodeChanged(code: String) {
        // Editing the code clears its field error at once, so an old error does not stay under new
        // text.
        _uiState.update { it.copy(couponCode = code, couponError = null) }
    }

    fun onSubscriptionCodeChanged(code: String) {
        _uiState.update { it.copy(subscriptionCode = code, subscriptionError = null) }
    }

    /**
     * Redeems the coupon / referral code; after a success the session is refreshed (a new login)
     * so the added days show, then the success is shown.
     */
    fun onApplyCode() {
        // The busy flag is set before launch, so a second tap that comes before the coroutine runs
        // returns here instead of sending the code twice.
        if (_uiState.value.isApplyingCoupon) return
        _uiState.update { it.copy(isApplyingCoupon = true) }
        viewModelScope.launch {
            when (val result = redeemCodeUseCase.redeemCode(_uiState.value.couponCode)) {
                is RedeemResult.Success -> {
                    // loginAfterSuccess suspends, so the success fields are set only after the
                    // login call has returned; its empty callbacks leave the state as it is
                    // whatever the login outcome.
                    loginAfterSuccess(onSuccess = {}, onError = {})
                    _uiState.update { it.copy(isApplyingCoupon = false, isSuccess = true, successMessage = result.message) }
                }
                is RedeemResult.Error ->
                    _uiState.update { it.copy(isApplyingCoupon = false, errorMessage = result.message) }
            }
        }
    }

    /** Submits the subscription (voucher) code; a success refreshes the session as above. */
    fun onApplySubscriptionCode() {
        // Same guard as onApplyCode but with its own flag, so a coupon and a subscription code can
        // be in flight at once.
        if (_uiState.value.isApplyingSubscriptionCode) return
        _uiState.update { it.copy(isApplyingSubscriptionCode = true) }
        viewModelScope.launch {
            when (val result = subscriptionCodeUseCase.submitSubscriptionCode(_uiState.value.subscriptionCode)) {
                is SubscriptionCodeResult.Success -> {
                    // As with coupons, the success fields wait until the new login call returns.
                    loginAfterSuccess(onSuccess = {}, onError = {})
                    _uiState.update {
                        it.copy(isApplyingSubscriptionCode = false, isSubscriptionSuccess = true, subscriptionSuccessMessage = result.message)
                    }
                }
                is SubscriptionCodeResult.Error ->
                    _uiState.update { it.copy(isApplyingSubscriptionCode = false, subscriptionErrorMessage = result.message) }
            }
        }
    }

    fun onErrorDismissed() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun onSuccessDismissed() {
        // Clearing couponCode empties the field after a success, so the next redeem starts blank.
        _uiState.update { it.copy(isSuccess = false, successMessage = null, couponCode = "") }
    }

    fun onSubscriptionErrorDismissed() {
        _uiState.update { it.copy(subscriptionErrorMessage = null) }
    }

    fun onSubscriptionSuccessDismissed() {
        _uiState.update { it.copy(isSubscriptionSuccess = false, subscriptionSuccessMessage = null, subscriptionCode = "") }
    }

    fun onRedeemSheetDismissed() {
        // Only the field error is cleared; an errorMessage from a failed redeem stays until
        // onErrorDismissed.
        _uiState.update { it.copy(couponError = null) }
    }
}
