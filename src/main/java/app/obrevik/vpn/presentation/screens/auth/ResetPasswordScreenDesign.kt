/*
 * Builds the password-reset screen, where a user enters an email address and asks for a reset.
 * ResetPasswordScreenDesign holds the typed email and watches the ForgotPasswordViewModel state.
 * It passes the text, loading flag and error message down to ResetPasswordScreenContent, which
 * draws the form and reports edits and taps back through callbacks. The address is checked locally
 * first, and only one that passes every check reaches submitForgotPassword. On a success flag the
 * outer function calls resetSuccess and then hands the email to onSuccessfulResetPassword, while a
 * non-null error message is shown as a toast.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.util.Patterns
import android.widget.Toast
import alnolia.LocalAppColors
import alnolia.ViewModelFactory
import alnolia.isTablet
import app.obrevik.vpn.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel

/**
 * Connects the view model to the stateless content: the email text lives here, and the content
 * only receives values and lambdas. The onSubmit lambda reads the email state when it is tapped,
 * so it always sends the latest text rather than the value from an earlier composition.
 */
@Composable
fun ResetPasswordScreenDesign(
    onSuccessfulResetPassword: (String) -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit,
    viewModel: ForgotPasswordViewModel = viewModel(factory = ViewModelFactory()),
) {
    // Kept with remember, not inside the view model, so the text lasts only while this composable
    // stays in composition.
    var email by remember { mutableStateOf("") }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes are picked up again when the screen returns to the foreground.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the Boolean, so the block reruns only when the flag flips; it also runs on first
    // composition, so a flag that is already true on entry triggers navigation at once.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            viewModel.resetSuccess()
            onSuccessfulResetPassword(email)
        }
    }
    ResetPasswordScreenContent(
        email = email,
        onEmailChange = { email = it },
        loading = uiState.isLoading,
        error = uiState.errorMessage,
        onSubmit = { viewModel.submitForgotPassword(email) },
        onClearError = viewModel::clearError,
        onBackClick = onBackClick,
        onSupport = onSupport
    )
}

/**
 * Keeps only UI-local state (touched and focus flags plus the visible error text); email, loading
 * and server error come from the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordScreenContent(
    email: String,
    onEmailChange: (String) -> Unit,
    loading: Boolean,
    error: String?,
    onSubmit: () -> Unit,
    onClearError: () -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit,
) {
    val borderPrimary = LocalAppColors.current.borderPrimary
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Messages are resolved here because stringResource is composable and cannot be called from
    // emailValidationError, which runs inside plain callbacks.
    val errorInvalidFormat = stringResource(R.string.signup_email_invalid_format)
    val errorEmailIsRequired = stringResource(R.string.signup_email_required)
    val errorEmailIsLeadingTrailingSpaces = stringResource(R.string.signup_email_leading_trailing_spaces)
    val errorEmailIsMissingAt = stringResource(R.string.signup_email_missing_at_symbol)
    val errorDomainMissing = stringResource(R.string.signup_email_missing_domain)

    // Becomes true on the first blur after a focus, or on a tap of Next with an invalid address;
    // the field shows an error only once this is set.
    var isEmailTouched by remember { mutableStateOf(false) }
    // Guards against onFocusChanged reporting an unfocused state before the user has ever entered
    // the field, which would otherwise mark it touched immediately.
    var hasEmailBeenFocused by remember { mutableStateOf(false) }
    // Starts as the invalid-format text, but each path that sets isEmailTouched also writes the
    // failing message here. When input becomes valid it keeps its last message, while isError
    // turns false.
    var emailErrorState by remember {
        mutableStateOf(errorInvalidFormat)
    }

    // Returns the message for the first failed check, or null when the address is valid
    fun emailValidationError(email: String): String? {
        // Checks run in a fixed order, so the first failure wins, e.g. "" reports required before
        // any other rule.
        if (email.isEmpty()) return errorEmailIsRequired
        if (email != email.trim()) return errorEmailIsLeadingTrailingSpaces
        if (!email.contains("@")) return errorEmailIsMissingAt
        val domain = email.substringAfter("@")
        // Rejects "a@b" (no dot), "a@.com" (leading dot) and "a@com." (trailing dot) with the
        // missing-domain message.
        if (domain.isEmpty() || !domain.contains(".") || domain.startsWith(".") || domain.endsWith(".")) {
            return errorDomainMissing
        }
        // Android's EMAIL_ADDRESS pattern is the last check, so addresses that pass the simpler
        // rules can still fail with the general format message.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return errorInvalidFormat
        return null
    }

    // Draws a 1dp line along the bottom edge, giving the support button an underline; the stroke
    // is centred on y = height, so half of it falls outside the bounds.
    val borderModifier = Modifier.drawBehind {
        drawLine(
            color = borderPrimary,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = 1.dp.toPx()
        )
    }

    var isFormVisible by remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }

    // RTL layout direction
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // Tablet detection
    val isTablet = isTablet()

    // Black top bar with a custom back button, white body, and a snackbar host lifted above the
    // keyboard by imePadding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    val colors = LocalAppColors.current
                    val iconSize = if (isTablet) 40.dp else 32.dp
                    val buttonPadding = if (isTablet) 16.dp else 8.dp
                    val borderWidth = if (isTablet) 1.5.dp else 1.dp

                    Box(
                        modifier = Modifier
                            .padding(horizontal = if (isTablet) 24.dp else 16.dp, vertical = 8.dp)
                            .size(iconSize)
                            .clip(CircleShape)
                            .background(colors.backgroundSecondary)
                            .border(borderWidth, colors.borderPrimary, CircleShape)
                            .clickable(enabled = !loading) { onBackClick() }
                            .padding(buttonPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        // These Filled arrow icons do not mirror themselves, so the direction is
                        // picked by hand for right-to-left layouts.
                        val chevron = if (isRtl) Icons.Filled.KeyboardArrowRight else Icons.Filled.KeyboardArrowLeft
                        Icon(
                            imageVector = chevron,
                            contentDescription = "Back",
                            tint = Color.White,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black
                )
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.imePadding(),
            ) { data ->
                KstyredSnackbar(data)
            }
        },
        containerColor = Color.White
    ) { paddingValues ->
        val colors = LocalAppColors.current
        // imePadding on the outer column plus a scrolling inner column lets the form move above
        // the on-screen keyboard instead of being covered.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
                .imePadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(if (isTablet) 32.dp else 24.dp)
            ) {
                DesignAuthHeader(
                    title = stringResource(R.string.xyxx_resetpw_title),
                    description = stringResource(R.string.xyxx_resetpw_desc),
                    modifier = Modifier.padding(bottom = if (isTablet) 32.dp else 24.dp)
                )

                // Restarts only when the message changes by equality, so the same non-null text
                // arriving twice in a row does not show a second toast.
                LaunchedEffect(error) {
                    if (error != null) Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                }

                // Fades the form in or out over 300ms whenever isFormVisible changes.
                AnimatedVisibility(
                    visible = isFormVisible,
                    enter = fadeIn(tween(300)),
                    exit = fadeOut(tween(300))
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // isError is recomputed from the current email on every recomposition.
                        // Losing focus after having had it marks the field as touched, and nothing
                        // in this screen resets that flag.
                        DesignDescriptiveInputField(
                            title = stringResource(R.string.signup_email_hint),
                            text = email,
                            onValueChange = {
                                if (!loading) {
                                    // Order matters: the new text is sent up, the server error is
                                    // cleared, and the local message is refreshed only when the
                                    // new text fails a check. While loading, keystrokes are
                                    // dropped entirely.
                                    onEmailChange(it)
                                    onClearError()
                                    emailValidationError(it)?.let { message -> emailErrorState = message }
                                }
                            },
                            placeholder = "xyz@example.com",
                            leadingIcon = Icons.Filled.Email,
                            keyboardActions = KeyboardActions(
                                onDone = { focusManager.clearFocus() },
                            ),
                            isError = isEmailTouched && emailValidationError(email) != null,
                            modifier = Modifier
                                .onFocusChanged {
                                    // Focus gain only records that the field was entered; the
                                    // later loss of focus is what marks it touched and stores the
                                    // current failure, if any.
                                    if (it.isFocused) {
                                        hasEmailBeenFocused = true
                                    } else if (hasEmailBeenFocused) {
                                        isEmailTouched = true
                                        emailValidationError(email)?.let { message -> emailErrorState = message }
                                    }
                                },
                            errorText = emailErrorState,
                            isEnabled = !loading
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Button(
                            modifier = Modifier
                                .size(width = 96.dp, height = 56.dp),
                            shape = RoundedCornerShape(99.dp),
                            enabled = !loading && email.isNotBlank(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.textPrimary,
                                disabledContainerColor = colors.textPrimary.copy(alpha = 0.5f),
                                disabledContentColor = colors.textPrimary.copy(alpha = 0.5f)
                            ),
                            onClick = {
                                focusManager.clearFocus()
                                val validationError = emailValidationError(email)
                                if (validationError != null) {
                                    // Forces the error into view even if the field was never
                                    // focused, e.g. text pasted in and Next tapped right away.
                                    isEmailTouched = true
                                    emailErrorState = validationError
                                } else {
                                    onSubmit()
                                }
                            }
                        ) {
                            // The spinner replaces the label while a request is in flight; the
                            // button is disabled then, so its colour comes from
                            // disabledContainerColor, while the spinner keeps its own white.
                            if (loading) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .padding(horizontal = 4.dp),
                                    color = Color.White,
                                    strokeWidth = 3.dp
                                )
                            } else {
                                Text(
                                    text = "Next",
                                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold, color = Color.White)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        // Uses borderModifier, so this button is the one drawn with the bottom
                        // line.
                        TextButton(
                            modifier = borderModifier,
                            onClick = onSupport
                        ) {
                            Text(text = "Contact support")
                        }
                    }
                }

            }
        }
    }
}
