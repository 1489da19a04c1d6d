/*
 * Runs the sign-up screen, which offers email/password sign-up and Google sign-in. Each action
 * launches a coroutine in viewModelScope and writes its loading, error and success flags into one
 * SignUpUiState flow that the screen observes. A second Google path serves a pending purchase: it
 * sets isPurchaseLoginSuccess instead of isSuccess, and the screen then calls
 * processPaymentAfterLogin. Errors and success flags stay set until the screen calls the matching
 * clear method. A redeemed subscription code kept in state is sent with the credentials.
 */
package app.obrevik.vpn.presentation.screens.auth.viewmodels

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

import alnolia.AppContext
import alnolia.MmkvStore
import alnolia.SignUpCredentials
import alnolia.SignUpUiState
import alnolia.VpnGuard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.LoginWithGoogleUseCase
import app.obrevik.vpn.domain.usecases.SignUpWithCredentialsUseCase

import com.melmeza.vpnsdk.model.SignUpResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val loginWithGoogleUseCase: LoginWithGoogleUseCase,
    private val logOutFromGoogleUseCase: LogOutFromGoogleUseCase,
    private val googleAuthDataSource: GoogleAuthDataSource,
    private val signUpWithCredentialsUseCase: SignUpWithCredentialsUseCase,
    private val userDefaults: MmkvStore,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
    loginWithCredentialsUseCase: LoginWithCredentialsUseCase,
) : ViewModel() {

    /**
     * The copy calls below are the only writes to this flow, and each one replaces only the fields
     * it names.
     */
    private val _state = MutableStateFlow(SignUpUiState(false, false, null, null, false, "", false, false, false))
    val uiState = _state.asStateFlow()

    fun signInWithGoogle(activity: Activity) {
        // The device counts as online only if there is an active network whose capabilities report
        // NET_CAPABILITY_INTERNET, and null capabilities count as offline. That capability means
        // the network should reach the internet, not that this has been validated.
        val context: Context? = AppContext.context
        // Without an app context a connection is assumed to be available.
        val isOnline =
            if (context == null) {
                true
            } else {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = manager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? = manager.getNetworkCapabilities(activeNetwork)
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    false
                }
            }
        // When offline, no coroutine is launched and the state is left untouched, so the screen
        // never shows a loading flag for this attempt.
        if (!isOnline) {
            VpnGuard.showNoConnection()
            return
        }
        // Because it runs in viewModelScope, the sign-in is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            signInWithGoogleBlock(activity)
        }
    }

    /**
     * Unlike the two other sign-in entry points, this one makes no connectivity check, so a
     * missing network only shows up as googleError.
     */
    fun signInWithGoogleForPurchase(activity: Activity) {
        viewModelScope.launch {
            signInWithGoogleForPurchaseBlock(activity)
        }
    }

    /**
     * A failure here is only logged, and uiState does not change.
     */
    fun processPaymentAfterLogin() {
        viewModelScope.launch {
            processPaymentAfterLoginBlock()
        }
    }

    /**
     * This is the same connectivity check as in signInWithGoogle, and it has the same outcome when
     * offline.
     */
    fun signUpWithCredentials(email: String, password: String) {
        val context: Context? = AppContext.context
        // Without an app context a connection is assumed to be available.
        val isOnline =
            if (context == null) {
                true
            } else {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = manager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities: NetworkCapabilities? = manager.getNetworkCapabilities(activeNetwork)
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    false
                }
            }
        if (!isOnline) {
            VpnGuard.showNoConnection()
            return
        }
        viewModelScope.launch {
            signUpWithCredentialsBlock(email, password)
        }
    }

    /**
     * Stored Google credentials are cleared first, then the Google logout runs; being suspend,
     * this must be called from a coroutine.
     */
    suspend fun clearCredentials() {
        googleAuthDataSource.clearCredentials()
        logOutFromGoogleUseCase.logOut()
    }

    /**
     * The code is read when sign-up starts, so it must be set before signUpWithCredentials is
     * called to be sent.
     */
    fun onSubCodeRedeemed(code: String) {
        _state.value = _state.value.copy(subCode = code)
    }

    fun clearCredentialsError() {
        _state.value = _state.value.copy(credentialsError = null)
    }

    fun clearGoogleError() {
        _state.value = _state.value.copy(googleError = null)
    }

    /** The screen has navigated on after a sign-up; a later success navigates again. */
    fun clearSuccessState() {
        _state.value = _state.value.copy(isSuccess = false, isGoogleSuccess = false)
    }

    fun showPurchasePendingDialog() {
        _state.value = _state.value.copy(isPurchasePendingDialogVisible = true)
    }

    fun dismissPurchasePendingDialog() {
        _state.value = _state.value.copy(isPurchasePendingDialogVisible = false)
    }

    fun clearPurchaseLoginSuccess() {
        _state.value = _state.value.copy(isPurchaseLoginSuccess = false)
    }

    private suspend fun signUpWithCredentialsBlock(email: String, password: String) {
        _state.value = _state.value.copy(isCredentialsLoading = true, credentialsError = null)
        // On success isGoogleSuccess is forced to false, so the screen can tell a credentials
        // sign-up from a Google one that also sets isSuccess.
        when (val result = signUpWithCredentialsUseCase(SignUpCredentials(email, password, _state.value.subCode))) {
            is SignUpResult.Success ->
                _state.value = _state.value.copy(isCredentialsLoading = false, isSuccess = true, isGoogleSuccess = false)
            is SignUpResult.Error ->
                _state.value = _state.value.copy(isCredentialsLoading = false, credentialsError = result.message)
        }
    }

    /** Google sign-in, as on the login screen: the ID token goes to LoginWithGoogleUseCase. */
    private suspend fun signInWithGoogleBlock(activity: Activity) {
        _state.value = _state.value.copy(isGoogleLoading = true, googleError = null)
        try {
            // If getIdToken throws, the login is never attempted and the catch below turns the
            // exception's message into googleError.
            loginWithGoogleUseCase.loginWithGoogle(googleAuthDataSource.getIdToken(activity))
                .onSuccess {
                    _state.value = _state.value.copy(isGoogleLoading = false, isSuccess = true, isGoogleSuccess = true)
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(isGoogleLoading = false, googleError = error.message)
                }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cleared view model stops the coroutine, rather
            // than the cancellation being shown as a sign-in error.
            if (e is CancellationException) throw e
            _state.value = _state.value.copy(isGoogleLoading = false, googleError = e.message)
        }
    }

    /** Google sign-in for a purchase left pending: success lets the screen process the payment. */
    private suspend fun signInWithGoogleForPurchaseBlock(activity: Activity) {
        _state.value = _state.value.copy(isGoogleLoading = true, googleError = null)
        try {
            loginWithGoogleUseCase.loginWithGoogle(googleAuthDataSource.getIdToken(activity))
                .onSuccess {
                    // isSuccess stays false here, so the screen's normal post-sign-up navigation
                    // does not run and it reacts to isPurchaseLoginSuccess instead.
                    _state.value = _state.value.copy(isGoogleLoading = false, isPurchaseLoginSuccess = true)
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(isGoogleLoading = false, googleError = error.message)
                }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            _state.value = _state.value.copy(isGoogleLoading = false, googleError = e.message)
        }
    }

    private suspend fun processPaymentAfterLoginBlock() {
        try {
            completePurchaseUseCase()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e("SignUpViewModel", "Error processing payment: ${e.message}")
        }
    }
}
