/*
 * Builds the email/password login screen in Jetpack Compose. LoginScreenDesign collects
 * LoginViewModel state and reacts to its one-shot fields: a failed login, a success, and restore
 * or credentials results. It passes values and callbacks into LoginScreenContent, wrapped in
 * RestorePurchaseManager, which supplies the restore action. LoginScreenContent keeps the typed
 * email, password and validation flags itself, validates them on Log in, and draws snackbars,
 * dialogs and a loading overlay from the flags it receives. After handling an event, the screen
 * calls a matching view-model method such as clearLoginFailedDetails or onNavigatedAfterSuccess,
 * and recordLoginFailed reports failures to Firebase Analytics and AppsFlyer.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.app.Activity
import android.content.Context
import android.os.Bundle
import alnolia.AnalyticsManager
import alnolia.AppSnackbarVisuals
import alnolia.AuthLoadingOverlay
import alnolia.DeviceUtils
import alnolia.RegionUtils
import alnolia.MmkvStore
import alnolia.ViewModelFactory
import alnolia.WidgetUpdater
import alnolia.isTablet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel
import app.obrevik.vpn.presentation.ui.utils.RestorePurchaseManager
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Renders the form from plain values and callbacks and holds only UI state: field text,
 * visibility, validation flags and the snackbar host. Every message or dialog is shown while its
 * parameter is non-null or true, so the caller controls when it disappears.
 */
@Composable
fun LoginScreenContent(
    savedEmail: String = "",
    savedPassword: String = "",
    onForgotPassword: () -> Unit,
    onBack: () -> Unit,
    onSignUp: () -> Unit,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    onDismissError: () -> Unit = {},
    onGoogleSignIn: () -> Unit = {},
    onSkipClick: () -> Unit = {},
    isGoogleLoading: Boolean = false,
    googleErrorMessage: String? = null,
    onLogin: (String, String) -> Unit = { _, _ -> },
    onDismissGoogleError: () -> Unit = {},
    onRestorePurchase: () -> Unit = {},
    onClose: () -> Unit = {},
    showCloseButton: Boolean = false,
    credentialsError: String? = null,
    showResendVerification: Boolean = false,
    onResendVerification: () -> Unit = {},
    isLoginSuccess: Boolean = false,
    isRestoring: Boolean = false,
    resendVerificationSuccess: String? = null,
    restoreMessage: String? = null,
    onClearResendSuccess: () -> Unit = {},
    onDismissRestoreMessage: () -> Unit = {},
    showPaymentOption: Boolean = false,
    onDismissPaymentOption: () -> Unit = {},
    onPaymentClick: () -> Unit = {},
    showSupportDialog: Boolean = false,
    onSupportClick: () -> Unit = {},
    onDismissSupport: () -> Unit = {},
    onSupport: () -> Unit,
) {
    val context = LocalContext.current
    // The remembered initial value is read only on the first composition, so a later savedEmail
    // would not reach the field without the effect below.
    var email by remember { mutableStateOf(savedEmail) }
    var password by remember { mutableStateOf(savedPassword) }

    // Pick up saved credentials that arrive after the first composition
    LaunchedEffect(savedEmail) {
        if (savedEmail.isNotEmpty()) {
            email = savedEmail
        }
    }
    LaunchedEffect(savedPassword) {
        if (savedPassword.isNotEmpty()) {
            password = savedPassword
        }
    }

    // The error flags are set only by the Log in click and cleared on each edit of their field;
    // visibility is toggled by the checkbox used as the password's trailing icon.
    var isPasswordVisible by remember { mutableStateOf(false) }
    var isEmailError by remember { mutableStateOf(false) }
    var isPasswordError by remember { mutableStateOf(false) }

    // The texts are resolved here because stringResource is composable and cannot be called inside
    // the onClick lambda that assigns them.
    val invalidEmailText = stringResource(R.string.please_enter_valid_name)
    val emptyPasswordText = stringResource(R.string.please_enter_password)
    var emailErrorText by remember { mutableStateOf(invalidEmailText) }
    // This starts checked, and its value stays in this composable: it is not part of the onLogin
    // call.
    var rememberMe by remember { mutableStateOf(true) }
    var passwordErrorText by remember { mutableStateOf(emptyPasswordText) }

    // Inside the UAE sign-up is only offered when the SDK enables it
    val isInUAE = RegionUtils.isInUAE()
    val signUpEnabledInUAE = MelmezaSDK.localStorage.isEnableSignUpInUAE
    // Both flags are computed identically. Outside the UAE both are true, and inside they follow
    // the SDK flag, so the Sign up button appears exactly when its prompt row does.
    val showSignUp = if (isInUAE) signUpEnabledInUAE else true
    val showSignUpPrompt = if (isInUAE) signUpEnabledInUAE else true

    val focusManager = LocalFocusManager.current
    // Any of the three loading sources disables the fields, Log in, Google and restore buttons and
    // shows the overlay. Forgot password, resend, payment, sign-up and support stay enabled.
    val isAnyLoading = isGoogleLoading || isLoading || isRestoring

    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val firebaseAnalytics = remember { FirebaseAnalytics.getInstance(context) }

    val actionSuccess = stringResource(R.string.action_successfully)
    val gotIt = stringResource(R.string.got_it)
    val tablet = isTablet()

    // The effect reruns whenever isLoginSuccess changes but shows the snackbar only on true.
    // showSnackbar suspends until it is dismissed or times out, and a key change cancels it.
    LaunchedEffect(isLoginSuccess) {
        if (isLoginSuccess) {
            snackbarHostState.showSnackbar(
                AppSnackbarVisuals(actionSuccess, gotIt, type = SnackbarType.SUCCESS)
            )
        }
    }

    LaunchedEffect(resendVerificationSuccess) {
        if (!resendVerificationSuccess.isNullOrEmpty()) {
            // onClearResendSuccess runs only after showSnackbar returns. If the message changes
            // while it is showing, the effect is cancelled and the clear call for the old message
            // is skipped.
            snackbarHostState.showSnackbar(
                AppSnackbarVisuals(resendVerificationSuccess, type = SnackbarType.SUCCESS)
            )
            onClearResendSuccess()
        }
    }

    // The Box lets the loading overlay sit on top of the whole Scaffold, top bar included. The
    // column below scrolls and uses 96dp side margins on tablets and 24dp otherwise.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                if (showCloseButton) {
                    // The top bar holds nothing unless showCloseButton is true.
                    IconButton(onClick = onClose) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = Color.White,
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = if (tablet) 96.dp else 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Typing clears the email error at once, so its supporting text disappears on the
                // first edit after a failed check.
                OutlinedTextField(
                    value = email,
                    onValueChange = {
                        email = it
                        isEmailError = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAnyLoading,
                    isError = isEmailError,
                    supportingText = { if (isEmailError) Text(emailErrorText) },
                    singleLine = true,
                )
                // The text is masked with PasswordVisualTransformation unless the trailing
                // checkbox is checked.
                OutlinedTextField(
                    value = password,
                    onValueChange = {
                        password = it
                        isPasswordError = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAnyLoading,
                    isError = isPasswordError,
                    supportingText = { if (isPasswordError) Text(passwordErrorText) },
                    singleLine = true,
                    visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        Checkbox(checked = isPasswordVisible, onCheckedChange = { isPasswordVisible = it })
                    },
                )
                // Credentials errors appear inline below the fields, not in a dialog.
                if (credentialsError != null) {
                    Text(credentialsError, color = MaterialTheme.colorScheme.error)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = rememberMe, onCheckedChange = { rememberMe = it })
                    TextButton(onClick = onForgotPassword) { Text("Forgot password?") }
                }
                Button(
                    onClick = {
                        focusManager.clearFocus()
                        emailErrorText = invalidEmailText
                        passwordErrorText = emptyPasswordText
                        isEmailError = email.isBlank()
                        isPasswordError = password.isEmpty()
                        if (!isEmailError && !isPasswordError) {
                            onLogin(email.trim(), password)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isAnyLoading,
                ) { Text("Log in") }
                TextButton(onClick = onGoogleSignIn, enabled = !isAnyLoading) { Text("Continue with Google") }
                TextButton(onClick = onRestorePurchase, enabled = !isAnyLoading) { Text("Restore purchase") }
                // These optional actions are shown purely from their flags and are not disabled
                // while loading.
                if (showResendVerification) {
                    TextButton(onClick = onResendVerification) { Text("Resend verification email") }
                }
                if (showPaymentOption) {
                    TextButton(onClick = onPaymentClick) { Text("Get premium") }
                }
                // The prompt text and the Sign up button share the UAE rule above, so the row
                // shows either both or neither.
                if (showSignUpPrompt) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("Don't have an account?")
                        if (showSignUp) {
                            TextButton(onClick = onSignUp) { Text("Sign up") }
                        }
                    }
                }
                TextButton(onClick = onSupport) { Text("Contact support") }
            }

            // Tapping outside and tapping OK both call the same dismiss callback. The dialog
            // remains until the caller sets its message back to null.
            if (errorMessage != null) {
                AlertDialog(
                    onDismissRequest = onDismissError,
                    confirmButton = { TextButton(onClick = onDismissError) { Text("OK") } },
                    text = { Text(errorMessage) },
                )
            }
            if (googleErrorMessage != null) {
                AlertDialog(
                    onDismissRequest = onDismissGoogleError,
                    confirmButton = { TextButton(onClick = onDismissGoogleError) { Text("OK") } },
                    text = { Text(googleErrorMessage) },
                )
            }
            if (restoreMessage != null) {
                AlertDialog(
                    onDismissRequest = onDismissRestoreMessage,
                    confirmButton = { TextButton(onClick = onDismissRestoreMessage) { Text("OK") } },
                    text = { Text(restoreMessage) },
                )
            }
            // This dialog has two separate actions: confirm calls onSupportClick and Cancel calls
            // onDismissSupport.
            if (showSupportDialog) {
                AlertDialog(
                    onDismissRequest = onDismissSupport,
                    confirmButton = { TextButton(onClick = onSupportClick) { Text("Contact support") } },
                    dismissButton = { TextButton(onClick = onDismissSupport) { Text("Cancel") } },
                )
            }
        }
        // The overlay is declared after the Scaffold so it draws above it whenever any loading
        // flag is set.
        AuthLoadingOverlay(isAnyLoading)
    }
}

/**
 * Login screen — delegates all business logic to [LoginViewModel].
 */
@Composable
fun LoginScreenDesign(
    onSuccessfulLogin: () -> Unit,
    onForgotPassword: () -> Unit,
    onBack: () -> Unit,
    onSignUp: () -> Unit,
    onSupport: () -> Unit,
    onNavigateToPayment: () -> Unit,
    viewModel: LoginViewModel = viewModel(factory = ViewModelFactory())
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The application context is used for the widget update so the call does not hold the screen's
    // Activity.
    val appContext = LocalContext.current.applicationContext
    val firebaseAnalytics = remember { FirebaseAnalytics.getInstance(context) }
    // A single remembered store instance serves the user name, user type and pending-purchase
    // lookups below.
    val userDefaults = remember { MmkvStore() }

    // Set while a restore started from this screen is in progress
    var isRestoringLocally by remember { mutableStateOf(false) }

    // Log login_failed analytics events
    LaunchedEffect(uiState.loginFailedDetails) {
        // Only non-null details are logged. clearLoginFailedDetails is then called on the view
        // model.
        uiState.loginFailedDetails?.let { msg ->
            recordLoginFailed(context, firebaseAnalytics, msg)
            viewModel.clearLoginFailedDetails()
        }
    }

    // Navigate when login succeeds
    LaunchedEffect(uiState.isSuccess) {
        // On success the steps run in order: set the analytics user id and tier, clear the local
        // restore flag, tell the view model, navigate, and refresh the widget. The tier maps "2"
        // to premium and "1" to reseller; any other value, including none, is reported as free.
        if (uiState.isSuccess) {
            val userId = userDefaults.getUserName()
            AnalyticsManager.setUserId(context, userId)

            val userType = userDefaults.getUserType()
            AnalyticsManager.setUserProperty(context, "subscription_tier", when (userType) {
                "2" -> "premium"
                "1" -> "reseller"
                else -> "free"
            })
            isRestoringLocally = false
            viewModel.onNavigatedAfterSuccess()
            onSuccessfulLogin()
            WidgetUpdater.update(appContext, 1)
        }
    }

    // Clear the local restore flag once a restore message or credentials error arrives
    LaunchedEffect(uiState.restoreMessage) {
        if (uiState.restoreMessage != null) {
            isRestoringLocally = false
        }
    }
    LaunchedEffect(uiState.credentialsError) {
        if (uiState.credentialsError != null) {
            isRestoringLocally = false
        }
    }

    // Process a pending purchase on launch
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the screen enters composition, and hands a
        // pending purchase found in the store to the view model.
        if (userDefaults.isPurchasePending()) {
            viewModel.pendingProcessPayment(userDefaults)
        }
    }

    // The first callback runs processPayment and a restore failure falls back to
    // pendingProcessPayment. Errors go to onRestoreResult. The content lambda's onRestore drives
    // the Restore purchase button; its second argument is unused. Google sign-in casts the context
    // to Activity, so this screen must be hosted in an Activity or the cast throws.
    RestorePurchaseManager(
        { viewModel.processPayment(userDefaults) },
        onRestoreFailure = { viewModel.pendingProcessPayment(userDefaults) },
        onError = { viewModel.onRestoreResult(it) },
        content = { onRestore, _ ->
            LoginScreenContent(
                savedEmail = uiState.savedEmail,
                savedPassword = uiState.savedPassword,
                onForgotPassword = onForgotPassword,
                onBack = onBack,
                onSignUp = onSignUp,
                isLoading = uiState.isCredentialsLoading,
                onGoogleSignIn = { viewModel.signInWithGoogle(context as Activity) },
                isGoogleLoading = uiState.isGoogleLoading,
                googleErrorMessage = uiState.googleError,
                onLogin = { email, password -> viewModel.signInWithCredentials(email, password) },
                onDismissGoogleError = viewModel::clearError,
                onRestorePurchase = onRestore,
                credentialsError = uiState.credentialsError,
                showResendVerification = uiState.isEmailVerificationRequired,
                onResendVerification = viewModel::resendVerificationEmail,
                resendVerificationSuccess = uiState.resendVerificationSuccess,
                onClearResendSuccess = viewModel::clearResendVerificationSuccess,
                isLoginSuccess = uiState.isSuccess,
                isRestoring = isRestoringLocally,
                restoreMessage = uiState.restoreMessage,
                onDismissRestoreMessage = viewModel::clearRestoreMessage,
                showPaymentOption = uiState.isResellerDeviceDialogRequired,
                onDismissPaymentOption = viewModel::clearResellerDeviceDialog,
                onPaymentClick = onNavigateToPayment,
                onSupport = onSupport,
            )
        }
    )
}

/**
 * A null message is sent as an empty string. One Bundle feeds two Firebase events, a
 * country-suffixed one and the plain login_failed, so a country code "US" gives "login_failed_US"
 * plus "login_failed". AppsFlyer receives one login_failed event that carries the suffixed name as
 * af_content_type.
 */
private fun recordLoginFailed(
    context: android.content.Context,
    firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics,
    errorMessage: String?
) {
    val paramsA = Bundle().apply { putString("failed_message", errorMessage ?: "") }
    val eventName = "login_failed_" + DeviceUtils.getDeviceCountryCode(context)
    firebaseAnalytics.logEvent(eventName, paramsA)
    firebaseAnalytics.logEvent("login_failed", paramsA)

    val afPayload = HashMap<String, Any>().apply {
        put("failed_message", errorMessage ?: "")
        put("af_content_type", eventName)
    }
    AppsFlyerLib.getInstance().logEvent(context, "login_failed", afPayload)
}
