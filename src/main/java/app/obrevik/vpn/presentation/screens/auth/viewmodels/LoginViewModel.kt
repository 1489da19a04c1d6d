/*
 * Holds the login screen's state in one LoginUiState flow and runs each sign-in,
 * verification-mail, payment and config-reload action in viewModelScope through a private suspend
 * extension. The constructor seeds the state with the stored user name and password and any
 * pending login error from MMKV, then blanks that stored error. Credential and Google sign-in
 * check connectivity first. Their results set loading flags, error texts, isSuccess and dialog
 * flags, which the screen reads and later resets through the clear and on… methods. Each update
 * copies the current value, so fields it does not name keep their values.
 */
package app.obrevik.vpn.presentation.screens.auth.viewmodels

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import alnolia.AppContext
import alnolia.InitConfigUseCase
import alnolia.LoginUiState
import alnolia.MmkvStore
import alnolia.VpnGuard
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.data.GoogleAuthDataSource
import app.obrevik.vpn.data.repository.EmailVerificationRequiredException
import app.obrevik.vpn.data.repository.ResellerDeviceRequiredException
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.LogOutFromGoogleUseCase
import app.obrevik.vpn.domain.usecases.LoginWithCredentialsUseCase
import app.obrevik.vpn.domain.usecases.LoginWithGoogleUseCase
import app.obrevik.vpn.domain.usecases.SendVerificationMailUseCase
import com.melmeza.vpnsdk.model.ConfigInitResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    val loginWithGoogleUseCase: LoginWithGoogleUseCase,
    val logOutFromGoogleUseCase: LogOutFromGoogleUseCase,
    val googleAuthDataSource: GoogleAuthDataSource,
    val loginWithCredentialsUseCase: LoginWithCredentialsUseCase,
    val userDefaults: MmkvStore,
    val completePurchaseUseCase: CompletePurchaseUseCase,
    val sendVerificationMailUseCase: SendVerificationMailUseCase,
    val initConfigUseCase: InitConfigUseCase,
) : ViewModel() {

    var isProcessing = false

    val _state: MutableStateFlow<LoginUiState>
    val state: StateFlow<LoginUiState>

    init {
        val savedEmail = userDefaults.getUserName()
        val savedPassword = userDefaults.getPassword()
        val mmkv = userDefaults.mmkv
        // A missing key and a missing MMKV instance both give the empty string, which takeIf below
        // turns into a null error, meaning nothing to show.
        val pendingLoginErrorMessage = mmkv?.decodeString("pendingLoginErrorMessage") ?: ""
        _state = MutableStateFlow(
            LoginUiState(
                savedEmail,
                savedPassword,
                false,
                null,
                false,
                false,
                "",
                "",
                false,
                pendingLoginErrorMessage.takeIf { it.isNotEmpty() },
                null,
                false,
                false,
                null,
                null,
                false,
                null,
                false
            )
        )
        state = _state.asStateFlow()

        // A pending login error is shown once, then removed from storage
        val storedErrorMessage = mmkv?.decodeString("pendingLoginErrorMessage") ?: ""
        // The key is overwritten with the empty string rather than removed; later reads see that
        // value, which the takeIf check treats the same as an absent error.
        if (storedErrorMessage.isNotEmpty() && mmkv != null) {
            mmkv.encode("pendingLoginErrorMessage", "")
        }
    }

    /**
     * Suspends until the stored Google credentials are cleared and then until the Google log-out
     * finishes, in that order.
     */
    suspend fun clearCredentials() {
        googleAuthDataSource.clearCredentials()
        logOutFromGoogleUseCase.logOut()
    }

    /**
     * Runs the purchase-completion use case in the background; a failure is only logged and the UI
     * state is not touched.
     */
    fun pendingProcessPayment(userDefaults: MmkvStore) {
        viewModelScope.launch {
            pendingProcessPaymentBlock()
        }
    }

    /**
     * Behaves like pendingProcessPayment and differs only in the text it logs on failure.
     */
    fun processPayment(userDefaults: MmkvStore) {
        viewModelScope.launch {
            processPaymentBlock()
        }
    }

    fun resendVerificationEmail() {
        // The saved email and password are captured before launch, so the resend uses the values
        // held in state when it was requested.
        val currentState = _state.value
        viewModelScope.launch {
            resendVerificationEmailBlock(
                currentState.savedEmail,
                currentState.savedPassword
            )
        }
    }

    fun retryInit() {
        viewModelScope.launch {
            retryInitBlock()
        }
    }

    fun signInWithCredentials(username: String, password: String) {
        // When offline, the no-connection prompt is shown and no loading state is set.
        if (!isOnline()) {
            VpnGuard.showNoConnection()
            return
        }
        viewModelScope.launch {
            signInWithCredentialsBlock(username, password, buildVersion = "6.1.17", appVersion = "6.1.17")
        }
    }

    fun signInWithGoogle(activity: Activity) {
        if (!isOnline()) {
            VpnGuard.showNoConnection()
            return
        }
        viewModelScope.launch {
            signInWithGoogleBlock(activity)
        }
    }

    /** The login_failed event has been logged. */
    fun clearLoginFailedDetails() {
        _state.value = _state.value.copy(loginFailedDetails = null)
    }

    /** The screen has left for the main graph; a later success navigates again. */
    fun onNavigatedAfterSuccess() {
        _state.value = _state.value.copy(isSuccess = false)
    }

    /** The outcome of a restore started from the login screen, shown until it is dismissed. */
    fun onRestoreResult(message: String) {
        _state.value = _state.value.copy(restoreMessage = message)
    }

    fun clearRestoreMessage() {
        _state.value = _state.value.copy(restoreMessage = null)
    }

    fun clearError() {
        _state.value = _state.value.copy(googleError = null)
    }

    fun clearResellerDeviceDialog() {
        _state.value = _state.value.copy(isResellerDeviceDialogRequired = false)
    }

    fun clearResendVerificationSuccess() {
        _state.value = _state.value.copy(resendVerificationSuccess = null)
    }
}

/**
 * Online means the active network has the internet capability; no active network or no
 * capabilities counts as offline.
 */
private fun isOnline(): Boolean {
    // Without an application context the connection is assumed to be available
    val context = AppContext.context ?: return true
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = manager.activeNetwork ?: return false
    val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Failures are logged under the LoginViewModel tag and swallowed, so the coroutine ends normally.
 */
private suspend fun LoginViewModel.pendingProcessPaymentBlock() {
    try {
        completePurchaseUseCase()
    } catch (e: Exception) {
        Log.e("LoginViewModel", "Error processing pending payment: ${e.message}")
    }
}

private suspend fun LoginViewModel.processPaymentBlock() {
    try {
        completePurchaseUseCase()
    } catch (e: Exception) {
        Log.e("LoginViewModel", "Error processing payment: ${e.message}")
    }
}

private suspend fun LoginViewModel.resendVerificationEmailBlock(
    email: String?,
    password: String?
) {
    // Null and empty count alike; for example, an empty saved password sets a fixed resend error
    // and sends nothing.
    if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
        _state.value =
            _state.value.copy(resendVerificationError = "لا يمكن إعادة الإرسال. يرجى إعادة تسجيل الدخول مرة أخرى.")
        return
    }

    // مسح رسائل الخطأ السابقة
    _state.value = _state.value.copy(resendVerificationError = null)

    try {
        val result = sendVerificationMailUseCase(email, password)

        // fold handles a failed Result, and the catch handles anything thrown. Each branch sets
        // one of the success or error texts and nulls the other, so after this call only one of
        // them is set.
        result.fold(
            onSuccess = {
                _state.value = _state.value.copy(
                    resendVerificationSuccess = "تم إرسال رابط التحقق بنجاح. يرجى فحص بريدك الإلكتروني.",
                    resendVerificationError = null
                )
            },
            onFailure = { exception ->
                _state.value = _state.value.copy(
                    resendVerificationError = exception.message ?: "فشل في إرسال رابط التحقق",
                    resendVerificationSuccess = null
                )
            }
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine stops when the scope ends, instead of being
        // shown as an unexpected error.
        if (e is CancellationException) throw e
        _state.value = _state.value.copy(
            resendVerificationError = "خطأ غير متوقع: ${e.message}",
            resendVerificationSuccess = null
        )
    }
}

private suspend fun LoginViewModel.retryInitBlock() {
    // The old error is cleared before the reload; afterwards the flag tells whether it failed.
    _state.value = _state.value.copy(
        googleError = null,
        isInitializationError = false
    )

    // محاولة إعادة تحميل إعدادات التطبيق
    val result = initConfigUseCase("6.10.1")

    // isInitializationError becomes true only for ConfigInitResult.Error; any other result counts
    // as a successful reload.
    _state.value = _state.value.copy(
        googleError = null,
        isInitializationError = result is ConfigInitResult.Error
    )
}

private suspend fun LoginViewModel.signInWithCredentialsBlock(
    username: String,
    password: String,
    buildVersion: String,
    appVersion: String
) {
    // Blank input stops before any network call; a username of only spaces counts as blank and
    // sets a fixed credentials error.
    if (username.isBlank() || password.isBlank()) {
        _state.value =
            _state.value.copy(credentialsError = "يرجى إدخال البريد الإلكتروني وكلمة المرور.")
        return
    }

    // Old resend messages are cleared too, so a verification notice from an earlier attempt does
    // not stay beside the new result.
    _state.value = _state.value.copy(
        isCredentialsLoading = true,
        credentialsError = null,
        resendVerificationSuccess = null,
        resendVerificationError = null
    )

    try {
        // getOrThrow routes a failed Result into the catch below, so a reported failure and a
        // thrown one are handled alike.
        loginWithCredentialsUseCase.loginWithCredentials(username, password, buildVersion, appVersion).getOrThrow()
        _state.value = _state.value.copy(isCredentialsLoading = false, isSuccess = true)
    } catch (e: Exception) {
        // Cancellation is rethrown rather than shown as a login error.
        if (e is CancellationException) throw e
        // A reseller account that needs a purchase opens the reseller device dialog instead of
        // showing the message.
        if (e is ResellerDeviceRequiredException) {
            // Neither credentialsError nor isEmailVerificationRequired is changed in this branch,
            // so both keep their values from before the attempt.
            _state.value = _state.value.copy(
                isCredentialsLoading = false,

                isResellerDeviceDialogRequired = true
            )
        } else {
            // An unverified e-mail also offers to send the verification mail again.
            _state.value = _state.value.copy(
                isCredentialsLoading = false,
                credentialsError = e.message,
                isEmailVerificationRequired = e is EmailVerificationRequiredException
            )
        }
    }
}

private suspend fun LoginViewModel.signInWithGoogleBlock(activity: Activity) {
    _state.value = _state.value.copy(isGoogleLoading = true, googleError = null)
    try {
        // Getting the ID token happens inside the try, so a failure there also reaches the catch,
        // which resets the Google loading flag.
        val result = loginWithGoogleUseCase.loginWithGoogle(googleAuthDataSource.getIdToken(activity))
        // A success sets both isSuccess and isGoogleSuccess; for a given Result only one of
        // onSuccess and onFailure runs.
        result.onSuccess {
            _state.value = _state.value.copy(isGoogleLoading = false, isSuccess = true, isGoogleSuccess = true)
        }
        // A failure with no message falls back to a fixed English text, so googleError is set
        // whenever sign-in fails.
        result.onFailure { error ->
            _state.value = _state.value.copy(
                isGoogleLoading = false,
                googleError = error.message ?: "An unknown Google error occurred.",
            )
        }
    } catch (e: Exception) {
        // Cancellation is rethrown first; any other exception is logged with its stack trace and
        // shown as the Google error.
        if (e is CancellationException) throw e
        Log.e("LoginViewModel", "Error during Google sign-in process: ${e.message}", e)
        _state.value = _state.value.copy(
            isGoogleLoading = false,
            googleError = e.message ?: "Unexpected Google Sign-In error",
        )
    }
}
