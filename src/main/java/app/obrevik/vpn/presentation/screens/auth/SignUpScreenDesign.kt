/*
 * Renders the sign-up screen, checks the email and password on the device, and passes user actions
 * to SignUpViewModel while reporting outcomes to analytics. SignUpScreenDesign collects the view
 * model's uiState and runs keyed side effects for purchase recovery, success and failure. It
 * passes plain values and callbacks down to SignUpScreenContent. SignUpScreenContent holds only
 * short-lived form state (field text, which errors are shown, checklist flags, sheet visibility)
 * and reports intents upward through its lambdas. Loading flags in the state disable the controls
 * and show an overlay, and error strings in the state drive dialogs that stay up until the
 * matching clear callback runs.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.app.Activity
import android.util.Patterns
import alnolia.AnalyticsManager
import alnolia.AppToast
import alnolia.AuthLoadingOverlay
import alnolia.LoginTypography
import alnolia.PurchasePendingDialog
import alnolia.MmkvStore
import alnolia.ViewModelFactory
import alnolia.isInternetAvailable
import alnolia.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.viewmodels.SignUpViewModel
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import kotlinx.coroutines.launch

/**
 * Stateful entry point. It obtains a SignUpViewModel from ViewModelFactory unless one is passed
 * in, turns uiState changes into analytics events and navigation, and hands rendering to
 * SignUpScreenContent. onSuccessfulSignUp receives uiState.isGoogleSuccess, so the caller learns
 * whether the completed sign-up came through Google.
 */
@Composable
fun SignUpScreenDesign(
    onSuccessfulSignUp: (isGoogleSignIn: Boolean) -> Unit,
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit,
    viewModel: SignUpViewModel = viewModel(factory = ViewModelFactory())
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so state
    // emitted while the screen is in the background is picked up when it returns. Every effect
    // below keys on fields of this snapshot.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps one analytics instance across recompositions instead of looking it up on
    // every pass.
    val analytics = remember { FirebaseAnalytics.getInstance(context) }
    // The effects below read the pending purchase flag, the user name and the user type from this
    // store.
    val userDefaults = MmkvStore()

    // Keyed on Unit, this runs once when the screen enters composition. If the store reports a
    // pending purchase, the view model is asked to show the purchase pending dialog, which reaches
    // the content through isPurchasePendingDialogVisible.
    LaunchedEffect(Unit) {
        if (userDefaults.isPurchasePending()) {
            viewModel.showPurchasePendingDialog()
        }
    }

    // A LaunchedEffect restarts only when its key changes, so this body acts on the transition to
    // true. clearPurchaseLoginSuccess is called before processPaymentAfterLogin, so the work is
    // tied to this one transition.
    LaunchedEffect(uiState.isPurchaseLoginSuccess) {
        if (uiState.isPurchaseLoginSuccess) {
            viewModel.clearPurchaseLoginSuccess()
            viewModel.processPaymentAfterLogin()
        }
    }

    // Runs when isSuccess turns true. It tags the analytics user with the stored user name and
    // tier and logs the sign-up. It then navigates through onSuccessfulSignUp and only afterwards
    // calls clearSuccessState. The analytics calls come first so they read the store before the
    // screen is left.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            // Set user id and subscription tier
            AnalyticsManager.setUserId(context, userDefaults.getUserName())
            // Maps the stored user type to a tier label: "2" gives premium and "1" gives reseller.
            // Any other value, for example "0", falls through to free.
            val tier = when (userDefaults.getUserType()) {
                "2" -> "premium"
                "1" -> "reseller"
                else -> "free"
            }
            AnalyticsManager.setUserProperty(context , "subscription_tier", tier)

            // Track sign up completion
            val method = if (uiState.isGoogleSuccess) "google" else "email_password"
            // The method label is google when uiState.isGoogleSuccess is set and email_password
            // otherwise. The same flag is what onSuccessfulSignUp receives below.
            AnalyticsManager.logSignUp(context, method, userDefaults.getUserName())

            // Navigation runs before clearSuccessState, while uiState.isGoogleSuccess still holds
            // the value that was logged.
            onSuccessfulSignUp(uiState.isGoogleSuccess)
            viewModel.clearSuccessState()
        }
    }

    // Keyed on the error text itself, so each new message is logged once. The same message
    // arriving twice in a row is logged again only if the value changed in between, for example to
    // null after the dialog is dismissed. Null logs nothing.
    LaunchedEffect(uiState.credentialsError) {
        uiState.credentialsError?.let { errorMsg ->
            // Track sign up failure
          analytics.logEvent("sign_up_failed"){
              param("failed_message", errorMsg)
              param("method", "email_password")
          }
            // The same failure also goes to AppsFlyer, with the message stored under the
            // sign_up_failed key and no method field.
            AppsFlyerLib.getInstance().logEvent(context , "sign_up_failed" , mapOf("sign_up_failed" to errorMsg))

        }
    }

    // Mirrors the credentials error effect for Google failures and tags the Firebase event with
    // method google.
    LaunchedEffect(uiState.googleError) {
        uiState.googleError?.let { errorMsg ->
            // Track sign up failure
            analytics.logEvent("sign_up_failed"){
                param("failed_message", errorMsg)
                param("method", "google")
            }
            AppsFlyerLib.getInstance().logEvent(context, "sign_up_failed", mapOf("sign_up_failed" to errorMsg))
        }
    }

    // The content receives only plain values and lambdas. isGoogleLoading also feeds isPurchasing,
    // so the purchase dialog's busy state follows the Google flow.
    SignUpScreenContent(
        onLoginClick = onLoginClick,
        onBackClick = onBackClick,
        googleLoading = uiState.isGoogleLoading,
        credentialsLoading = uiState.isCredentialsLoading,
        credentialsError = uiState.credentialsError,
        googleError = uiState.googleError,
        onGoogleClick = { viewModel.signInWithGoogle(context as Activity) },
        onEmailChange = { email, password ->
            analytics.logEvent("sign_up_attempt") {
                // The content calls onEmailChange only from the Sign Up button, after both fields
                // validate and the device is online. That makes sign_up_attempt one event per
                // submission, logged just before signUpWithCredentials runs.
                param("method", "email_password")
            }
            viewModel.signUpWithCredentials(email, password)
        },
        onSubCodeChange = viewModel::onSubCodeRedeemed,
        onDismissError = viewModel::clearCredentialsError,
        onDismissGoogleError = viewModel::clearGoogleError,
        onPurchaseRetry = { viewModel.processPaymentAfterLogin() },
        purchasePendingDialogVisible = uiState.isPurchasePendingDialogVisible,
        isPurchasing = uiState.isGoogleLoading,
        onPurchaseRetryWithGoogle = { viewModel.signInWithGoogleForPurchase(context as Activity) },
        onDismissPurchase = { viewModel.dismissPurchasePendingDialog() },
        onSupport = onSupport
    )
}

/**
 * Stateless form. Every parameter except onLoginClick, onBackClick and onSupport has a default, so
 * it can render without a view model. It checks the input itself and calls onEmailChange only with
 * an email and password that pass both validators.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpScreenContent(
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    googleLoading: Boolean = false,
    credentialsLoading: Boolean = false,
    credentialsError: String? = null,
    googleError: String? = null,
    onGoogleClick: () -> Unit = {},
    onEmailChange: (String, String) -> Unit = { _, _ -> },
    onSubCodeChange: (String) -> Unit = {},
    onDismissError: () -> Unit = {},
    onDismissGoogleError: () -> Unit = {},
    onPurchaseRetry: () -> Unit = {},
    purchasePendingDialogVisible: Boolean = false,
    isPurchasing: Boolean = false,
    onPurchaseRetryWithGoogle: () -> Unit = {},
    onDismissPurchase: () -> Unit = {},
    onSupport: () -> Unit,
) {
    val context = LocalContext.current
    // stringResource is composable, so it cannot be called from the validators or click handlers
    // below. The messages are resolved here each composition, and those handlers capture these
    // values instead.
    val invalidFormatMsg = stringResource(R.string.signup_email_invalid_format)
    val passwordTooWeakMsg = stringResource(R.string.signup_password_too_weak)
    val emptyEmailMsg = stringResource(R.string.signup_email_required)
    val emailLeadingTrailingSpaceMsg = stringResource(R.string.signup_email_leading_trailing_spaces)
    val emailMissingAtMsg = stringResource(R.string.signup_email_missing_at_symbol)
    val emailMissingDomainMsg = stringResource(R.string.signup_email_missing_domain)
    val emptyPasswordMsg = stringResource(R.string.password_is_required)
    val passwordSpacesMsg = stringResource(R.string.password_cannot_contain_spaces)
    val passwordTooShortMsg = stringResource(R.string.signup_password_too_short)
    val passwordMissingUppercaseMsg = stringResource(R.string.signup_password_missing_uppercase)
    val passwordMissingNumberMsg = stringResource(R.string.signup_password_missing_number)
    val passwordMissingSpecialCharMsg =
        stringResource(R.string.signup_password_missing_special_character)

    // Returns the first problem with the email, or null when it is valid
    fun emailValidationError(email: String): String? {
        if (email.isEmpty()) return emptyEmailMsg
        if (email != email.trim()) return emailLeadingTrailingSpaceMsg
        if (!email.contains("@")) return emailMissingAtMsg
        val domain = email.substringAfter("@")
        if (domain.isEmpty() || !domain.contains(".") || domain.startsWith(".") || domain.endsWith(".")) {
            return emailMissingDomainMsg
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return invalidFormatMsg
        return null
    }

    // Returns the first unmet password requirement, or null when it is valid
    fun passwordValidationError(password: String): String? {
        // Order decides which message shows. "abc def" reports spaces before length. "Passw0rd"
        // has eight characters, an uppercase P and a digit but none of the listed symbols, so it
        // gets the missing special character message.
        if (password.isEmpty()) return emptyPasswordMsg
        if (password.contains(' ')) return passwordSpacesMsg
        if (password.length < 8) return passwordTooShortMsg
        if (!password.any { it.isUpperCase() }) return passwordMissingUppercaseMsg
        if (!password.any { it.isDigit() }) return passwordMissingNumberMsg
        // Only these eight symbols count. Other punctuation such as "-" or "." does not meet this
        // rule, and the checklist's special character flag uses the same set.
        if (!password.any { it in "!@#$%^&*" }) return passwordMissingSpecialCharMsg
        return null
    }

    var email by remember { mutableStateOf("") }
    var emailErrorVisible by remember { mutableStateOf(false) }
    // The error text is recomputed on every edit but shown only once the matching Visible flag is
    // set by the keyboard action or the Sign Up button. It starts as the invalid format message,
    // so pressing Next on an untouched field shows that text rather than the empty email message.
    var emailError by remember { mutableStateOf<String?>(invalidFormatMsg) }
    var password by remember { mutableStateOf("") }
    var passwordErrorVisible by remember { mutableStateOf(false) }
    var passwordVisible by remember { mutableStateOf(false) }
    // Likewise, pressing Done before typing anything reveals the weak password message, because no
    // edit has replaced it yet.
    var passwordError by remember { mutableStateOf<String?>(passwordTooWeakMsg) }

    val focusManager = LocalFocusManager.current

    var showSubCodeSheet by remember { mutableStateOf(false) }

    // skipPartiallyExpanded opens the redeem sheet fully expanded instead of stopping at a partial
    // height.
    val sheetState = rememberModalBottomSheetState(
       skipPartiallyExpanded = true
    )
    // This scope lets a click handler call sheetState.hide, which suspends while the sheet
    // animates closed.
    val scope = rememberCoroutineScope()

    // These flags are recomputed on every password edit, whether or not the error text is visible,
    // so the checklist shows progress as the user types.
    var hasMinLength by remember { mutableStateOf(false) }
    var hasUppercase by remember { mutableStateOf(false) }
    var hasNumber by remember { mutableStateOf(false) }
    var hasSpecialChar by remember { mutableStateOf(false) }
    var subCode by remember { mutableStateOf("") }

    // Either sign-in path in flight disables the fields, the back button, the login link and the
    // redeem button, and turns on the overlay.
    val isLoading = credentialsLoading || googleLoading

    // Both the Google button and the Sign Up button require termsAccepted. It starts checked, and
    // the checkbox row can clear it.
    var termsAccepted by remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }


    // isRtl and isTablet are read each composition and set the title alignment and the paddings
    // below.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isTablet = isTablet()


    // AuthLoadingOverlay is the Box's last child, so it draws over the whole Scaffold, top and
    // bottom bars included.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){

        Scaffold(
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(horizontal = if (isTablet) 16.dp else 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = onBackClick,
                        enabled = !isLoading,
                        modifier = Modifier.size(32.dp)
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                            modifier = Modifier.size(16.dp)
                        )
                    }

                    Spacer(modifier = Modifier.width(4.dp))
                    // weight(1f) gives the title the width left after the back button, and its
                    // alignment follows the layout direction.
                    Text(
                        text = stringResource(R.string.signup_sign_up),
                        style = LoginTypography.titleLarge,
                        color = Color.Black,
                        textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                        modifier = Modifier.weight(1f)
                    )
                }
            },
            bottomBar = {
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(horizontal = if (isTablet) 32.dp else 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {

                    /* ----  Google Btn ---- */
                    OutlinedButton(
                        enabled = !isLoading && termsAccepted,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            if (isInternetAvailable(context)) {
                                // Connectivity is checked first, so a tap while offline shows a
                                // toast instead of starting the Google flow.
                                onGoogleClick()
                            } else {
                                AppToast.showNetworkError(context)
                            }
                        }
                    ) {
                        // Color.Unspecified keeps the drawable's own colors instead of tinting it
                        // with the button's content color.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_google_signup),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.Unspecified
                        )
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Unchecking this box disables both sign-up buttons until it is checked
                        // again.
                        Checkbox(
                            checked = termsAccepted,
                            onCheckedChange = { termsAccepted = it }
                        )
                        Text(
                            text = stringResource(R.string.auth_by_signing_up_you_agree_to_our),
                            style = LoginTypography.bodySmall,
                            color = Color.Gray
                        )
                    }

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.signup_have_a_account),
                            style = LoginTypography.labelMedium,
                            color = Color.Black
                        )
                        // The login link is disabled while loading, so the user cannot leave in
                        // the middle of a sign-in.
                        TextButton(onClick = onLoginClick, enabled = !isLoading) {
                            Text(
                                text = stringResource(R.string.signup_log_in),
                                style = LoginTypography.labelMedium
                            )
                        }
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            },
            containerColor = Color.White
        ) { paddingValues ->

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .then(
                        if (isTablet) Modifier.padding(horizontal = 32.dp)
                        else Modifier.padding(horizontal = 14.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =  Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(16.dp))

                // Email Field
                OutlinedTextField(
                    value = email,
                    onValueChange = {
                        email = it
                        emailError = emailValidationError(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                    textStyle = LoginTypography.bodySmall,
                    singleLine = true,
                    isError = emailErrorVisible && emailError != null,
                    supportingText = {
                        val error = emailError
                        if (emailErrorVisible && error != null) {
                            // The message appears only after the user has asked to move on, so
                            // typing alone never shows red text.
                            Text(
                                text = error,
                                style = LoginTypography.labelSmall,
                                color = Color.Red
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            emailErrorVisible = emailError != null
                            if (emailError == null) {
                                // Next reveals the current error. Focus moves to the password
                                // field only when the email already validates; otherwise it stays
                                // so the message can be read.
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        }
                    )
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Password Field
                OutlinedTextField(
                    value = password,
                    onValueChange = {
                        password = it
                        passwordError = passwordValidationError(it)
                        hasMinLength = it.length >= 8
                        hasUppercase = it.any { char -> char.isUpperCase() }
                        hasNumber = it.any { char -> char.isDigit() }
                        hasSpecialChar = it.any { char -> char in "!@#$%^&*" }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                    textStyle = LoginTypography.bodySmall,
                    singleLine = true,
                    isError = passwordErrorVisible && passwordError != null,
                    supportingText = {
                        val error = passwordError
                        if (passwordErrorVisible && error != null) {
                            Text(
                                text = error,
                                style = LoginTypography.labelSmall,
                                color = Color.Red
                            )
                        }
                    },
                    trailingIcon = {
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            // The icon flips with passwordVisible, and the visualTransformation
                            // below switches between masked and plain text.
                            Icon(
                                imageVector = if (passwordVisible) Icons.Default.Close else Icons.Default.Check,
                                contentDescription = if (passwordVisible) "Hide password" else "Show password",
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    },
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            passwordErrorVisible = passwordError != null
                            if (passwordError == null) {
                                // Done clears focus, which hides the keyboard, only when the
                                // password validates. Otherwise the error becomes visible and
                                // focus stays.
                                focusManager.clearFocus()
                            }
                        }
                    )
                )

                // Each row reuses the matching error message as its label and takes its state from
                // the flags set in the password field's onValueChange.
                RequirementRow(text = passwordTooShortMsg, isValid = hasMinLength)
                RequirementRow(text = passwordMissingUppercaseMsg, isValid = hasUppercase)
                RequirementRow(text = passwordMissingNumberMsg, isValid = hasNumber)
                RequirementRow(text = passwordMissingSpecialCharMsg, isValid = hasSpecialChar)

                Spacer(modifier = Modifier.height(16.dp))

                Button(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading && termsAccepted,
                    onClick = {
                        focusManager.clearFocus()
                        emailError = emailValidationError(email)
                        passwordError = passwordValidationError(password)
                        emailErrorVisible = emailError != null
                        passwordErrorVisible = passwordError != null
                        if (emailError == null && passwordError == null) {
                            // Both fields are checked again here and both errors revealed
                            // together, because the user may never have pressed Next or Done. The
                            // stored errors still hold their initial messages until the first
                            // edit. Only when both are null and the device is online is
                            // onEmailChange called; offline shows a toast.
                            if (isInternetAvailable(context)) {
                                onEmailChange(email, password)
                            } else {
                                AppToast.showNetworkError(context)
                            }
                        }
                    }
                ) {
                    Text(
                        text = stringResource(R.string.signup_sign_up),
                        style = LoginTypography.labelMedium,
                        color = Color.White
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Opens the redeem sheet. It is disabled while loading, so no code can be
                // submitted during a sign-in.
                TextButton(onClick = { showSubCodeSheet = true }, enabled = !isLoading) {
                    Text(
                        text = stringResource(R.string.redeem_code),
                        style = LoginTypography.labelMedium
                    )
                }

                TextButton(onClick = onSupport) {
                    Text(
                        text = stringResource(R.string.contact_support),
                        style = LoginTypography.labelMedium
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))
            }

            // Subscription code sheet
            if (showSubCodeSheet) {
                ModalBottomSheet(
                    onDismissRequest = { showSubCodeSheet = false },
                    sheetState = sheetState
                ) {
                    // code is remembered inside the sheet content, which leaves composition when
                    // the sheet closes, so the field starts empty each time the sheet opens.
                    var code by remember { mutableStateOf("") }
                    Column(modifier = Modifier.padding(16.dp)) {
                        OutlinedTextField(
                            value = code,
                            onValueChange = { code = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Button(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                subCode = code
                                onSubCodeChange(code)
                                scope.launch { sheetState.hide() }.invokeOnCompletion {
                                    // The sheet is removed only after hide finishes, so it
                                    // animates out before it disappears. invokeOnCompletion also
                                    // runs if the animation is cancelled, so the flag is still
                                    // reset. subCode and onSubCodeChange have already received the
                                    // code by then.
                                    showSubCodeSheet = false
                                }
                            }
                        ) {
                            Text(text = stringResource(R.string.redeem_code))
                        }
                    }
                }
            }

            // Error dialog
            if (!credentialsError.isNullOrEmpty()) {
                // Shown whenever credentialsError is non-empty; an empty string shows no dialog.
                // Tapping outside and OK both call onDismissError, and the dialog stays until the
                // parent clears the error.
                AlertDialog(
                    onDismissRequest = { onDismissError() },
                    title = { Text(stringResource(R.string.error)) },
                    text = { Text(credentialsError) },
                    confirmButton = {
                        TextButton(onClick = { onDismissError() }) {
                            Text(stringResource(R.string.ok))
                        }
                    }
                )
            }

            // Google Sign-In error dialog
            if (!googleError.isNullOrEmpty()) {
                // Works the same way for Google failures, with its own title. It closes only
                // through onDismissGoogleError.
                AlertDialog(
                    onDismissRequest = { onDismissGoogleError() },
                    title = { Text(stringResource(R.string.sign_in_failed)) },
                    text = {
                        Column {
                            Text(googleError)
                        }
                    },
                    confirmButton = {
                        TextButton(onClick = { onDismissGoogleError() }) {
                            Text(stringResource(R.string.ok))
                        }
                    }
                )
            }

            if(purchasePendingDialogVisible){
                // Retrying from this dialog calls onPurchaseRetryWithGoogle, which the stateful
                // screen maps to signInWithGoogleForPurchase. isPurchasing drives its busy state.
                PurchasePendingDialog(
                    onDismiss = onDismissPurchase,
                    onRetryPurchase = onPurchaseRetryWithGoogle,
                    isPurchasing = isPurchasing
                )
            }
        }

        // Loading overlay
        AuthLoadingOverlay(isLoading = isLoading)
    }
}


/**
 * One checklist line. The icon and the text color switch on isValid, and tablets get more bottom
 * spacing between rows.
 */
@Composable
fun RequirementRow(text: String, isValid: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            start = 16.dp,
            bottom = if(isTablet()) 16.dp else 4.dp
        )
    ) {
        // contentDescription is null because the text beside the icon already carries the meaning.
        Image(
            painter = painterResource(
                id = if (isValid) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            style = LoginTypography.labelMedium,
            color = if (isValid) Color.Black else Color.Gray
        )
    }
}

/**
 * Same layout as RequirementRow, but it takes an AnnotatedString, so parts of the label can carry
 * their own styles.
 */
@Composable
fun RequirementRowAnnotated(text: AnnotatedString, isValid: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            start = 16.dp,
            bottom = if(isTablet()) 16.dp else 4.dp
        )
    ) {
        Image(
            painter = painterResource(
                id = if (isValid) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            style = LoginTypography.labelMedium,
            color = if (isValid) Color.Black else Color.Gray
        )
    }
}
