/*
 * Builds the Compose screens for three account flows: requesting a password reset, creating an
 * account, and waiting for email verification. Each flow has two parts. A stateless form receives
 * values, loading flags and error strings, and reports user actions through callbacks. A wrapper
 * collects a view model's state flow, passes its fields down, and runs one-shot effects such as
 * navigation, toasts and analytics. Both entry forms check the email locally in a fixed order
 * before calling submit, and they clear server-side errors as soon as the field is edited.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast

import alnolia.AppTypography
import alnolia.AuthSessionManager
import alnolia.CardTypography
import alnolia.LoadingOverlay
import alnolia.LocalAppColors
import alnolia.ViewModelFactory
import alnolia.isLargeScreen
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.SignUpViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.VerifyMailViewModel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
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
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

/**
 * Shows one password rule as a status icon followed by its text. When isMet is true it uses green
 * with the checked icon, otherwise gray with the empty circle. The icon has no content
 * description, so the icon swap and the color are the only signals of the rule's state. Bottom
 * spacing is 16 dp when isLargeScreen() returns true and 4 dp otherwise.
 */
@Composable
fun RequirementItem(text: String, isMet: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(start = 16.dp, bottom = if (isLargeScreen()) 16.dp else 4.dp)
    ) {
        Image(
            painter = painterResource(id = if (isMet) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = if (isMet) Color.Green else Color.Gray,
            style = AppTypography.bodySmall
        )
    }
}

/**
 * Same layout, icons and colors as RequirementItem, but takes an AnnotatedString so callers can
 * style parts of the rule text. A span that sets its own color keeps it over the green or gray
 * passed to Text.
 */
@Composable
fun AnnotatedRequirementItem(text: AnnotatedString, isMet: Boolean) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(start = 16.dp, bottom = if (isLargeScreen()) 16.dp else 4.dp)
    ) {
        Image(
            painter = painterResource(id = if (isMet) R.drawable.ic_check_circle else R.drawable.ic_unchecked_circle),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = if (isMet) Color.Green else Color.Gray,
            style = AppTypography.bodySmall
        )
    }
}

/**
 * Stateless reset form. The email value lives in the caller, and this composable keeps only the
 * local validation message, whether that message is shown, and a flag that disables submit after a
 * failed check. emailError is the server-side message from the caller, and onClearError is how
 * this form asks to drop it. isLoading disables the back button, the field and submit, and swaps
 * the button label for a spinner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordForm(
    email: String,
    onEmailChange: (String) -> Unit,
    isLoading: Boolean,
    emailError: String?,
    onSubmit: () -> Unit,
    onClearError: () -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit
) {
    val outlineColor = LocalAppColors.current.outline
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // The messages are resolved here during composition because stringResource is composable and
    // can't be called inside the onClick lambda where one of them is chosen.
    val invalidEmailFormat = stringResource(R.string.signup_email_invalid_format)
    val requiredEmailText = stringResource(R.string.signup_email_required)
    val leadingTrailingSpaces = stringResource(R.string.signup_email_leading_trailing_spaces)
    val missAtSymbole = stringResource(R.string.signup_email_missing_at_symbol)
    val missDomoen = stringResource(R.string.signup_email_missing_domain)
    val showEmailErrorMessage = remember { mutableStateOf(false) }
    // Starts as the generic invalid-format text. Every edit resets it to that text, and a failed
    // submit overwrites it with the specific reason.
    val emailErrorMessage = remember { mutableStateOf(invalidEmailFormat) }
    // Thin separator line drawn along the top edge of the form
    val dividerModifier = Modifier.drawBehind {
        // The line is drawn at y = 0 from x = 0 to size.width. The modifier sits between the
        // scaffold's inner padding and the horizontal padding in the column's chain, so the line
        // spans the full width just below the top bar rather than only the padded text area.
        drawLine(color = outlineColor, start = Offset.Zero, end = Offset(size.width, 0f))
    }
    // Set to false when submit finds an error, which disables the button until the next edit sets
    // it back to true. As a result, the same invalid value can't be submitted twice in a row.
    val emailMeetsRequirements = remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }

    // In right-to-left layouts the forward arrow is used instead, so the icon points right, which
    // is the start edge there.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isLargeScreen = isLargeScreen()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClick, enabled = !isLoading) {
                        Icon(
                            imageVector = if (isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(if (isLargeScreen) 32.dp else 24.dp)
                        )
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.Transparent
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .then(dividerModifier)
                .padding(horizontal = if (isLargeScreen) 63.dp else 16.dp)
        ) {
            // Each edit passes the new text up and resets local validation to a clean state. It
            // asks the caller to clear a server error only when one is present, so the callback
            // isn't invoked on every keystroke. isError is true for either kind of error.
            OutlinedTextField(
                value = email,
                onValueChange = {
                    onEmailChange(it)

                    emailErrorMessage.value = invalidEmailFormat
                    showEmailErrorMessage.value = false
                    emailMeetsRequirements.value = true
                    if (emailError != null) onClearError()
                },
                label = { Text(stringResource(R.string.email_label)) },
                isError = showEmailErrorMessage.value || emailError != null,
                supportingText = {
                    when {
                        // When both a local and a server message exist, the local one is shown.
                        // With neither, no supporting text appears.
                        showEmailErrorMessage.value -> Text(emailErrorMessage.value)
                        emailError != null -> Text(emailError)
                    }
                },
                enabled = !isLoading,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            Button(
                onClick = {
                    focusManager.clearFocus()
                    val message = when {
                        email.isEmpty() -> requiredEmailText
                        email != email.trim() -> leadingTrailingSpaces
                        !email.contains('@') -> missAtSymbole
                        email.substringAfter('@').isEmpty() -> missDomoen
                        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> invalidEmailFormat
                        else -> null
                    }
                    if (message == null) {
                        // Only a value that passes every check reaches onSubmit.
                        onSubmit()
                    } else {
                        // On failure, the reason is shown under the field and the button is
                        // disabled. A short toast then repeats the same text.
                        emailErrorMessage.value = message
                        showEmailErrorMessage.value = true
                        emailMeetsRequirements.value = false
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                },
                enabled = !isLoading && emailMeetsRequirements.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                // While loading, the spinner replaces the label, and the button is disabled by the
                // same flag.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                } else {
                    Text(stringResource(R.string.reset_password))
                }
            }

            // Unlike the field and the submit button, the support button stays enabled while
            // loading.
            TextButton(
                onClick = onSupport,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.support_button))
            }
        }
    }
}

/**
 * Connects ResetPasswordForm to ForgotPasswordViewModel. The typed email is held here in
 * remembered state rather than in the view model. The form's loading and error inputs come from
 * the view model's isResendLoading and resendError fields.
 */
@Composable
fun ResetPasswordScreenDesign(
    onSuccessfulResetPassword: (String) -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit,
    viewModel: ForgotPasswordViewModel = viewModel(factory = ViewModelFactory())
) {
    val email = remember { mutableStateOf("") }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Re-runs whenever isResetSuccess changes. Only a value of true hands the caller the current
    // email and then calls resetSuccess. False and null do nothing.
    LaunchedEffect(state.isResetSuccess) {
        if (state.isResetSuccess == true) {
            onSuccessfulResetPassword(email.value)
            viewModel.resetSuccess()
        }
    }
    ResetPasswordForm(
        email = email.value,
        onEmailChange = { email.value = it },
        isLoading = state.isResendLoading,
        emailError = state.resendError,
        onSubmit = {
            viewModel.submitForgotPassword(email.value)
        },
        onClearError = viewModel::clearError,
        onBackClick = onBackClick,
        onSupport = onSupport,
    )
}

/**
 * Stateless sign-up form. The caller supplies separate loading flags and error strings for the
 * email/password request and the Google request. This composable owns the typed email and
 * password, their validation messages, the visibility toggle, the rule flags behind the
 * requirement rows, and the text typed in the redeem sheet. Whether that sheet is shown is decided
 * by the caller through showSubCodeSheet and onDismissSubCodeSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignUpForm(
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    isLoading: Boolean = false,
    isGoogleLoading: Boolean = false,
    errorMessage: String? = null,
    googleErrorMessage: String? = null,
    onGoogleSignIn: () -> Unit = {},
    onSignUp: (String, String) -> Unit = { _, _ -> },
    onSubCodeRedeemed: (String) -> Unit = {},
    onClearCredentialsError: () -> Unit = {},
    onClearGoogleError: () -> Unit = {},
    onTermsClick: () -> Unit = {},
    showSubCodeSheet: Boolean = false,
    isSubCodeLoading: Boolean = false,
    onRedeemCodeClick: () -> Unit = {},
    onDismissSubCodeSheet: () -> Unit = {},
    onSupport: () -> Unit
) {
    val context = LocalContext.current
    // As in ResetPasswordForm, all messages are resolved during composition so the click handler
    // can choose among plain strings.
    val invalidEmailFormat = stringResource(R.string.signup_email_invalid_format)
    val passwordTooWeak = stringResource(R.string.signup_password_too_weak)
    val requiredEmailText = stringResource(R.string.signup_email_required)
    val leadingTrailingSpaces = stringResource(R.string.signup_email_leading_trailing_spaces)
    val missAtSymbole = stringResource(R.string.signup_email_missing_at_symbol)
    val missDomoen = stringResource(R.string.signup_email_missing_domain)
    val passwordRequired = stringResource(R.string.password_is_required)
    val passwordContainsSpaces = stringResource(R.string.password_cannot_contain_spaces)
    val passwordTooShort = stringResource(R.string.signup_password_too_short)
    val passwordMissingUppercase = stringResource(R.string.signup_password_missing_uppercase)
    val passwordMissingNumber = stringResource(R.string.signup_password_missing_number)
    val passwordMissingSpecial = stringResource(R.string.signup_password_missing_special_character)

    val rememberedEmail = remember { mutableStateOf("") }
    val isEmailErrorState = remember { mutableStateOf(false) }
    val emailErrorMessage = remember { mutableStateOf(invalidEmailFormat) }
    val rememberedPassword = remember { mutableStateOf("") }
    val isPasswordErrorState = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val passwordErrorMessage = remember { mutableStateOf(passwordTooWeak) }
    val focusManager = LocalFocusManager.current
    val showPasswordRequirements = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // These four flags are recomputed from the password on every edit. Both the requirement rows
    // and the submit check read them, so they always describe the current text. hasNoSpaces starts
    // false and stays false for an empty password.
    val hasUppercase = remember { mutableStateOf(false) }
    val hasNumber = remember { mutableStateOf(false) }
    val hasSpecialCharacter = remember { mutableStateOf(false) }
    val hasNoSpaces = remember { mutableStateOf(false) }
    val subCode = remember { mutableStateOf("") }
    // True while either the credentials or the Google request is running
    val isAnyLoading = isGoogleLoading || isLoading
    // Only a failed email check sets this to false. Editing the email or tapping the Google button
    // sets it back to true.
    val emailMeetsRequirements = remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isLargeScreen = isLargeScreen()

    // The Box lets LoadingOverlay be placed after the Scaffold, so it is drawn on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBackClick, enabled = !isAnyLoading) {
                            Icon(
                                imageVector = if (isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
                                contentDescription = null,
                                modifier = Modifier.size(if (isLargeScreen) 32.dp else 24.dp)
                            )
                        }
                    }
                )
            },
            bottomBar = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(if (isLargeScreen) 24.dp else 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Resetting the email flag here re-enables the sign-up button after a failed
                    // email check. The Google path passes no typed email to the caller.
                    OutlinedButton(
                        onClick = {
                            emailMeetsRequirements.value = true
                            onGoogleSignIn()
                        },
                        enabled = !isAnyLoading,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(context.getString(R.string.sign_up_with_google))
                    }
                    TextButton(onClick = onLoginClick, enabled = !isAnyLoading) {
                        Text(stringResource(R.string.back_to_login))
                    }
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = if (isLargeScreen) 63.dp else 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Editing the email clears its local error and re-enables submit. It also drops
                // whichever server messages are currently set, for both the credentials request
                // and the Google request.
                OutlinedTextField(
                    value = rememberedEmail.value,
                    onValueChange = {
                        rememberedEmail.value = it
                        emailErrorMessage.value = invalidEmailFormat
                        isEmailErrorState.value = false
                        emailMeetsRequirements.value = true
                        if (errorMessage != null) onClearCredentialsError()
                        if (googleErrorMessage != null) onClearGoogleError()
                    },
                    label = { Text(stringResource(R.string.email_label)) },
                    isError = isEmailErrorState.value,
                    supportingText = {
                        if (isEmailErrorState.value) Text(emailErrorMessage.value)
                    },
                    enabled = !isAnyLoading,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    modifier = Modifier.fillMaxWidth()
                )

                // Each edit recalculates the four rule flags from the new text. For example,
                // "Abc1!" sets all four true. "abc 1" has a digit but no uppercase and no special
                // character, and it fails the no-spaces rule, because a space counts as whitespace
                // rather than as a special character. Only the credentials error is cleared here,
                // not the Google one.
                OutlinedTextField(
                    value = rememberedPassword.value,
                    onValueChange = {
                        rememberedPassword.value = it
                        passwordErrorMessage.value = passwordTooWeak
                        isPasswordErrorState.value = false
                        hasUppercase.value = it.any(Char::isUpperCase)
                        hasNumber.value = it.any(Char::isDigit)
                        hasSpecialCharacter.value = it.any { c -> !c.isLetterOrDigit() && !c.isWhitespace() }
                        hasNoSpaces.value = it.isNotEmpty() && it.none(Char::isWhitespace)
                        if (errorMessage != null) onClearCredentialsError()
                    },
                    label = { Text(stringResource(R.string.password_label)) },
                    placeholder = { Text(passwordTooShort) },
                    isError = isPasswordErrorState.value,
                    supportingText = {
                        if (isPasswordErrorState.value) Text(passwordErrorMessage.value)
                    },
                    visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                            // Tapping the lock icon switches between PasswordVisualTransformation
                            // and plain text. The stored password itself is unaffected.
                            Icon(imageVector = Icons.Default.Lock, contentDescription = null)
                        }
                    },
                    enabled = !isAnyLoading,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { showPasswordRequirements.value = it.isFocused }
                )

                // The rules are listed only while the password field has focus, which
                // onFocusChanged tracks. Submit clears focus first, so the list hides when
                // validation runs.
                if (showPasswordRequirements.value) {
                    RequirementItem(text = passwordContainsSpaces, isMet = hasNoSpaces.value)
                    RequirementItem(text = passwordMissingUppercase, isMet = hasUppercase.value)
                    RequirementItem(text = passwordMissingNumber, isMet = hasNumber.value)
                    RequirementItem(text = passwordMissingSpecial, isMet = hasSpecialCharacter.value)
                }

                // Server messages appear as plain error text below the fields, separate from each
                // field's supporting text.
                errorMessage?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.error)
                }
                googleErrorMessage?.let {
                    Text(text = it, color = MaterialTheme.colorScheme.error)
                }

                Spacer(modifier = Modifier.height(12.dp))

                Button(
                    onClick = {
                        focusManager.clearFocus()
                        val email = rememberedEmail.value
                        val password = rememberedPassword.value
                        val emailMessage = when {
                            // The email checks match ResetPasswordForm, in the same order and with
                            // the same messages.
                            email.isEmpty() -> requiredEmailText
                            email != email.trim() -> leadingTrailingSpaces
                            !email.contains('@') -> missAtSymbole
                            email.substringAfter('@').isEmpty() -> missDomoen
                            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> invalidEmailFormat
                            else -> null
                        }
                        val passwordMessage = when {
                            // The password checks also stop at the first failure. Empty comes
                            // first, so an empty password reports the required message even though
                            // hasNoSpaces is false too. After that, spaces, uppercase, digit and
                            // special character are tested in that order.
                            password.isEmpty() -> passwordRequired
                            !hasNoSpaces.value -> passwordContainsSpaces
                            !hasUppercase.value -> passwordMissingUppercase
                            !hasNumber.value -> passwordMissingNumber
                            !hasSpecialCharacter.value -> passwordMissingSpecial
                            else -> null
                        }
                        if (emailMessage != null) {
                            // Email and password failures are recorded independently, so one tap
                            // can mark both fields. Only an email failure disables the button.
                            emailErrorMessage.value = emailMessage
                            isEmailErrorState.value = true
                            emailMeetsRequirements.value = false
                        }
                        if (passwordMessage != null) {
                            passwordErrorMessage.value = passwordMessage
                            isPasswordErrorState.value = true
                        }
                        if (emailMessage == null && passwordMessage == null) {
                            // Reached only when both checks pass. The values are passed as typed,
                            // and at this point they are known to have no surrounding spaces in
                            // the email and no whitespace in the password.
                            onSignUp(email, password)
                        }
                    },
                    enabled = !isAnyLoading && emailMeetsRequirements.value,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.sign_up))
                }

                // Opening the sheet is left to the caller. This button is disabled during either
                // loading state, while the support button below stays enabled.
                TextButton(onClick = onRedeemCodeClick, enabled = !isAnyLoading) {
                    Text(stringResource(R.string.redeem_code))
                }

                TextButton(onClick = onSupport) {
                    Text(stringResource(R.string.support_button))
                }

                // Shown only while the caller's flag is true. A swipe or an outside tap calls
                // onDismissSubCodeSheet directly.
                if (showSubCodeSheet) {
                    ModalBottomSheet(
                        onDismissRequest = onDismissSubCodeSheet,
                        sheetState = sheetState
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            // subCode is remembered at form level, outside the sheet, so the typed
                            // text survives closing and reopening the sheet.
                            OutlinedTextField(
                                value = subCode.value,
                                onValueChange = { subCode.value = it },
                                enabled = !isSubCodeLoading,
                                singleLine = true,
                                modifier = Modifier.fillMaxWidth()
                            )
                            // After the code is reported, the sheet animates closed.
                            // onDismissSubCodeSheet runs only when that hide coroutine completes,
                            // so the caller removes the sheet after the animation. The button
                            // needs a non-blank code and no redemption in progress.
                            Button(
                                onClick = {
                                    onSubCodeRedeemed(subCode.value)
                                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissSubCodeSheet() }
                                },
                                enabled = !isSubCodeLoading && subCode.value.isNotBlank(),
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text(stringResource(R.string.redeem_code))
                            }
                        }
                    }
                }
            }
        }
        // Receives the combined loading flag and, because it is placed last in the Box, sits above
        // the whole scaffold.
        LoadingOverlay(isAnyLoading)
    }
}

/**
 * Connects SignUpForm to SignUpViewModel and related services. It hands an AuthSessionManager to
 * the view model, saves the session and navigates on success, and closes the redeem sheet once the
 * view model reports a redeemed code. It also logs analytics events for submitted sign-ups and for
 * errors.
 */
@Composable
fun SignUpScreenDesign(
    onSuccessfulSignUp: (String) -> Unit,
    onLoginClick: () -> Unit,
    onBackClick: () -> Unit,
    onSupport: () -> Unit,
    viewModel: SignUpViewModel = viewModel(factory = ViewModelFactory())
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // effects below see no new values while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val firebaseAnalytics = remember { FirebaseAnalytics.getInstance(context) }
    val sessionManager = AuthSessionManager()

    // Keyed on Unit, so it runs once when this composable enters composition.
    LaunchedEffect(Unit) {
        viewModel.setSessionManager(sessionManager)
    }
    // Only true triggers the dismissal. False and null leave the sheet as it is.
    LaunchedEffect(uiState.isSubCodeRedeemed) {
        if (uiState.isSubCodeRedeemed == true) {
            viewModel.dismissSubCodeSheet()
        }
    }
    // On success, the session is saved before the caller is told. The email passed on comes from
    // uiState, not from the form's field, and resetSignUpSuccess is called afterwards.
    LaunchedEffect(uiState.isSignUpSuccess) {
        if (uiState.isSignUpSuccess == true) {
            sessionManager.saveSession(context)
            onSuccessfulSignUp(uiState.email)
            viewModel.resetSignUpSuccess()
        }
    }
    // Runs each time errorMessage changes. A non-null message is logged as a "sign_up_error"
    // event, with the text under "message", and shown as a long toast. The same text arriving
    // twice in a row doesn't restart the effect, so it is logged and shown only once.
    LaunchedEffect(uiState.errorMessage) {
        uiState.errorMessage?.let {
            firebaseAnalytics.logEvent("sign_up_error", Bundle().apply { putString("message", it) })
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }
    // Google errors get the same handling under the "google_sign_up_error" event name.
    LaunchedEffect(uiState.googleErrorMessage) {
        uiState.googleErrorMessage?.let {
            firebaseAnalytics.logEvent("google_sign_up_error", Bundle().apply { putString("message", it) })
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    // onSignUp logs the SIGN_UP event as soon as a validated form is submitted, before
    // performSignUp is called, so the event counts attempts rather than completed sign-ups.
    // isSubCodeLoading reuses uiState.isLoading, so the redeem sheet's field and button lock
    // whenever the credentials request is running.
    SignUpForm(
        onLoginClick = onLoginClick,
        onBackClick = onBackClick,
        isLoading = uiState.isLoading,
        isGoogleLoading = uiState.isGoogleLoading,
        errorMessage = uiState.errorMessage,
        googleErrorMessage = uiState.googleErrorMessage,
        onGoogleSignIn = {
            viewModel.signInWithGoogle(context)
        },
        onSignUp = { email, password ->
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)
            viewModel.performSignUp(
                email = email,
                password = password
            )
        },
        onSubCodeRedeemed = viewModel::onSubCodeRedeemed,
        onClearCredentialsError = viewModel::clearCredentialsError,
        onClearGoogleError = viewModel::clearGoogleError,
        onTermsClick = { viewModel.openTerms(context) },
        showSubCodeSheet = uiState.showSubCodeSheet,
        isSubCodeLoading = uiState.isLoading,
        onRedeemCodeClick = { viewModel.openSubCodeSheet(context) },
        onDismissSubCodeSheet = { viewModel.dismissSubCodeSheet() },
        onSupport = onSupport,
    )
}

/**
 * Draws a bordered card with two check rows separated by a divider. The Int passed to
 * RoundedCornerShape is a percentage of the shorter side, not dp. Horizontal padding is 63 dp on
 * large screens and none otherwise.
 */
@Composable
fun VerifyMailInfo(){
    Column(
        Modifier
            .padding(horizontal = if (isLargeScreen()) 63.dp else 0.dp)
            .border(0.5.dp, LocalAppColors.current.outline, RoundedCornerShape(8))
    ) {
        InfoCheckRow(stringResource(R.string.after_verification_you_ll_be_automatically_redirected_to_the_app))
        HorizontalDivider(color = LocalAppColors.current.outline)
        InfoCheckRow(stringResource(R.string.if_you_don_t_see_the_email_check_your_spam_folder))
    }
}

/**
 * One info line: a check icon tinted with the primary color, a 12 dp gap, then the text, with 16
 * dp padding on every side of the row.
 */
@Composable
fun InfoCheckRow(text: String) {
    Row(
        modifier = Modifier
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Checkmark",
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.primary
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = LocalAppColors.current.onSurface,
            style = CardTypography.bodyMedium
        )
    }
}

/**
 * Passes VerifyMailViewModel's state and actions to VerifyMailScreenContent. The address shown
 * comes from the caller, not from the view model.
 */
@Composable
fun VerifyMailScreen(
    onLogin: () -> Unit,
    email: String,
    onNavigateBack: () -> Unit,
    viewModel: VerifyMailViewModel = viewModel(factory = ViewModelFactory())
) {
    val context = LocalContext.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    VerifyMailScreenContent(
        onNavigateBack = { onNavigateBack() },
        email = email,
        isResendLoading = uiState.isResendLoading,
        sendVerificationMail = { viewModel.sendVerificationMail() },
        resendError = uiState.resendError,
        onClearError = { viewModel.clearError() },
        onLogin = onLogin,
        resendSuccessMessage = uiState.resendSuccessMessage,
        onClearSuccess = viewModel::clearResendSuccess
    )
}

/**
 * Screen shown while verification is pending. It displays the address, two tips, a button that
 * opens the device's mail app and a resend link. canResend is the only state kept here and guards
 * only the resend link. Everything else comes from the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyMailScreenContent(
    onNavigateBack: () -> Unit,
    email: String,
    isResendLoading: Boolean,
    sendVerificationMail: () -> Unit,
    resendError: String? = null,
    onClearError: (() -> Unit)?,
    onLogin: () -> Unit,
    resendSuccessMessage: String? = null,
    onClearSuccess: () -> Unit = {}
) {

    val context = LocalContext.current
    // A resend tap sets this to false, and only tapping the error text sets it back to true. So
    // after a successful resend, the link stays disabled for as long as this composable remains in
    // composition.
    val canResend = remember { mutableStateOf(true) }
    val isLargeScreen  = isLargeScreen()
    // Remembered so the intent is built once. ACTION_MAIN with CATEGORY_APP_EMAIL targets a mail
    // app's main activity, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
    val launchMailIntent = remember {
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is
    // onClearSuccess called. If a different message arrives first, the effect is cancelled and
    // restarted with it, so the clear call for the old message is skipped.
    LaunchedEffect(resendSuccessMessage) {
        if (resendSuccessMessage != null) {
            snackbarHostState.showSnackbar(resendSuccessMessage)
            onClearSuccess()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, enabled = !isResendLoading) {
                        Icon(
                            imageVector = if (isRtl) Icons.Default.ArrowForward else Icons.Default.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier.size(if (isLargeScreen) 32.dp else 24.dp)
                        )
                    }
                },
                actions = {
                    TextButton(onClick = onLogin, enabled = !isResendLoading) {
                        Text(stringResource(R.string.back_to_login))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = if (isLargeScreen) 24.dp else 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = email, style = AppTypography.bodySmall)
            Spacer(modifier = Modifier.height(16.dp))
            VerifyMailInfo()
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = {
                    try {
                        // If no activity can handle the intent, the exception below is swallowed
                        // and the tap has no visible effect.
                        context.startActivity(launchMailIntent)
                    } catch (e: ActivityNotFoundException) {
                        // No mail app is installed on the device
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.open_email_app))
            }
            // The link disables itself on tap, before the view model's loading flag arrives, so a
            // quick second tap can't start another send.
            TextButton(
                onClick = {
                    canResend.value = false
                    sendVerificationMail()
                },
                enabled = !isResendLoading && canResend.value
            ) {
                if (isResendLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                } else {
                    Text(stringResource(R.string.resend_link))
                }
            }
            // The error text is itself the retry control. Tapping it re-enables the resend link
            // and, when a handler was given, clears the error.
            if (resendError != null) {
                Text(
                    text = resendError,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.clickable {
                        canResend.value = true
                        onClearError?.invoke()
                    }
                )
            }
        }
    }
}
