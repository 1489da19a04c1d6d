/*
 * Returns a composable lambda that, on each recomposition, reads the login UI state and the
 * restore flag through their MutableState holders. It forwards their fields, together with
 * LoginViewModel callbacks and the host's handlers, to the LoginScreenContent composable overload.
 * Google sign-in and its retry call the view model directly, with the context cast to Activity.
 * The restore and payment-retry handlers add guards before calling the host, and the lambda's
 * Boolean argument is ignored.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.app.Activity
import android.content.Context
import alnolia.LoginUiState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel

// Builds the login content slot; it receives the restore click handler from its host.
internal fun LoginScreenContent(
    viewModel: LoginViewModel,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    context: Context,
    uiState: MutableState<LoginUiState>,
    onGoogleLogInClick: () -> Unit,
    onBackClick: () -> Unit,
    isRestoreEnabledState: MutableState<Boolean>,
): @Composable (onRestoreClick: () -> Unit, Boolean) -> Unit = { onRestoreClick, _ ->
    val state by uiState
    val isRestoreEnabled by isRestoreEnabledState

    LoginScreenContent(
        savedEmail = state.savedEmail,
        savedPassword = state.savedPassword,
        onSignInSuccess = onLoginClick,
        onSignUpClick = onSignUpClick,
        onForgotPasswordClick = onForgotPasswordClick,
        isGoogleLoading = state.isGoogleLoading,
        googleError = state.googleError,
        onGoogleLogInClick = { viewModel.signInWithGoogle(context as Activity) },
        onClearGoogleError = viewModel::clearError,
        onRetryGoogleLogin = { viewModel.signInWithGoogle(context as Activity) },
        isCredentialsLoading = state.isCredentialsLoading,
        credentialsError = state.credentialsError,
        onSubmitCredentials = { username, password -> viewModel.signInWithCredentials(username, password) },
        onClearCredentialsError = viewModel::clearCredentialsError,
        onClearRestoreMessage = viewModel::clearRestoreMessage,
        isRestoreEnabled = isRestoreEnabled,
        onRestoreClick = {
            if (isRestoreEnabled) {
                // isRestoreEnabled is a delegated local, so this read happens at click time and
                // sees the current flag; while restore is disabled the click does nothing.
                onRestoreClick()
            }
        },
        restoreMessage = state.restoreMessage,
        isEmailVerificationRequired = state.isEmailVerificationRequired,
        onResendVerificationEmail = viewModel::resendVerificationEmail,
        isSuccess = state.isSuccess,
        isResendingVerification = state.isResendingVerification,
        resendVerificationSuccess = state.resendVerificationSuccess,
        resendVerificationError = state.resendVerificationError,
        onClearResendVerificationSuccess = viewModel::clearResendVerificationSuccess,
        onClearResendVerificationError = viewModel::clearResendVerificationError,
        showResellerDeviceDialog = state.isResellerDeviceDialogRequired,
        onRetryPaymentSetup = {
            viewModel.clearResellerDeviceDialog()
            if (!state.isGoogleLoading) {
                // The reseller dialog is dismissed first. The host's Google login handler then
                // runs only if state, read at click time, shows no Google sign-in already loading,
                // so a second request is not started while one is in flight.
                onGoogleLogInClick()
            }
        },
        onClearResellerDeviceDialog = viewModel::clearResellerDeviceDialog,
        isInitializationError = state.isInitializationError,
        onRetryInit = viewModel::retryInit,
        onClearInitializationError = viewModel::clearInitializationError,
        onBackClick = onBackClick
    )
}
