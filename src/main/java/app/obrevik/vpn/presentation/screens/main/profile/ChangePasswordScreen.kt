/*
 * Renders the change-password form and wires it to ChangePasswordViewModel. The typed text and
 * four strength flags live in remembered states. The two fields, the requirement panel and the
 * submit button all read them, and the new-password field rewrites the flags on every keystroke.
 * Submitting trims both fields and, when both are non-empty, passes them with localized rule
 * messages to validateChangePsswordFields. The view model's uiState then drives the loader and
 * disables the button. It also shows a success snackbar before onSuccessfullChangePassword runs,
 * or a failure modal that stays until clearError.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import alnolia.AppSnackbarVisuals
import alnolia.AppTypography as Typography
import alnolia.LocalAppColors
import alnolia.PrimaryGradientButton
import alnolia.ProfileTypography
import alnolia.ViewModelFactory
import alnolia.isTablet
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.screens.auth.RequirementRow
import app.obrevik.vpn.presentation.screens.auth.RequirementRowAnnotated
import app.obrevik.vpn.presentation.screens.auth.SnackbarType
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ChangePasswordViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * onBack is handed straight to TopBarBackAction. onSuccessfullChangePassword runs only after the
 * success snackbar ends, and onGotoForgetPassword runs only from the forgot-password link. The
 * default viewModel comes from ViewModelFactory through viewModel(), so it is scoped to the
 * current ViewModelStoreOwner.
 */
@Composable
fun ChangePasswordScreen(
    onBack: () -> Boolean,
    onSuccessfullChangePassword: () -> Unit,
    onGotoForgetPassword: () -> Unit,
    viewModel: ChangePasswordViewModel = viewModel(factory = ViewModelFactory())
) {

    // stringResource is composable and cannot be called inside onClick or LaunchedEffect blocks.
    // These texts are resolved here so those callbacks can use them.
    val current_password_label = stringResource(R.string.please_enter_current_password)
    val new_password_label = stringResource(R.string.please_enter_new_password)
    val password_changed_successfull = stringResource(R.string.password_changed_successfully)
    val password_strength_strong = stringResource(R.string.strong)
    val password_strength_weak = stringResource(R.string.too_weak)
    val password_cannot_include_space =
        stringResource(R.string.password_cannot_contain_spaces)
    val signup_password_min_length = stringResource(R.string.signup_password_too_short)
    val signup_password_uppercase = stringResource(R.string.signup_password_missing_uppercase)
    val signup_password_number = stringResource(R.string.signup_password_missing_number)
    val signup_password_special_char =
        stringResource(R.string.signup_password_missing_special_character)
    val something_went_wrong = stringResource(R.string.something_went_wrong)


    // These states use remember, not rememberSaveable. Typed passwords, visibility toggles and
    // rule flags survive recomposition, but they start over when the composable leaves and
    // re-enters composition or the activity is recreated.
    val currentPassword = remember { mutableStateOf("") }
    // Passed to CurrentPasswordTrailing and read to choose between plain text and
    // PasswordVisualTransformation for the current password.
    val showCurrentPassword = remember { mutableStateOf(false) }
    val newPassword = remember { mutableStateOf("") }
    val showNewPassword = remember { mutableStateOf(false) }
    // Set by the current-password field to whether it has text. It is passed back to that field as
    // isVisible, and its isError reads the same flag.
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    // The error texts start as the prompt labels. The submit handler resets them to the same
    // labels when a field is empty.
    val confirmPasswordError = remember { mutableStateOf(current_password_label) }
    // True only while the new password meets all four rules. It is set in the new-password
    // onValueChange and read as that field's isVisible and isError.
    val passwordVisible = remember { mutableStateOf(false) }
    // This and confirmPasswordError are written only by the submit handler, and only with the
    // prompt they already hold, so each field's errorText is always its own prompt.
    val passwordError = remember { mutableStateOf(new_password_label) }

    // The four rule flags start false and change only in the new-password onValueChange. The
    // requirement rows and the strength label read them.
    val hasMinLength = remember { mutableStateOf(false) }
    val hasUppercase = remember { mutableStateOf(false) }
    val hasSpecialCharacter = remember { mutableStateOf(false) }
    val hasNumber = remember { mutableStateOf(false) }
    val submitted = remember { mutableStateOf(true) }

    // Shared by the IME actions and the submit button to move focus down or clear it.
    val focusManager = LocalFocusManager.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition. The
    // success effect and SnackbarHostContent share it.
    val snackbarHostState = remember { SnackbarHostState() }

    // Read on each composition. It widens the form padding from 16 dp to 32 dp and the button
    // padding from 16 dp to 60 dp on tablets.
    val isTablet = isTablet()

    // Keyed on the message, so the effect fires once per new value. showSnackbar suspends until
    // the snackbar is dismissed or times out, so navigation waits for it. The message is cleared
    // before navigating so a recomposition with the same state cannot show it or navigate a second
    // time.
    LaunchedEffect(uiState.success) {
        if (!uiState.success.isNullOrEmpty()) {
            // The success type travels with the message inside AppSnackbarVisuals, for the
            // snackbar host to use.
            snackbarHostState.showSnackbar(
                AppSnackbarVisuals(
                    message = uiState.success.takeIf { !it.isNullOrEmpty() }
                        ?: password_changed_successfull,
                    type = SnackbarType.SUCCESS
                )
            )
            viewModel.clearSuccess()
            onSuccessfullChangePassword()
        }
    }

    // Built but not displayed
    buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.log_out_of_other_devices))
        }
        append(stringResource(R.string.check_this_if_someone_else_used_your_account))
    }

    // Scaffold supplies paddingValues for the top bar and snackbar host. The outer Column applies
    // them so content is not drawn beneath the bar.
    Scaffold(topBar = {
        TopBarBackAction(onBack)
    }, snackbarHost = { SnackbarHostContent(snackbarHostState = snackbarHostState) }) { paddingValues ->

        val composition =
            rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))

        // One scroll state is shared by the form Column's verticalScroll and the effect below, so
        // the effect scrolls that same container.
        val scrollState = rememberScrollState()
        // The key is a Boolean, so the effect restarts only when the new password flips between
        // empty and non-empty, not on every keystroke. Scrolling to the end brings the requirement
        // panel into view when it first appears.
        LaunchedEffect(newPassword.value.isNotEmpty()) {
            // The effect also restarts when the key turns false after the field is cleared. This
            // check keeps that run from scrolling.
            if (newPassword.value.isNotEmpty()) {
                // maxValue is the full scroll range, so this animates to the bottom, where the
                // requirement panel sits.
                scrollState.animateScrollTo(scrollState.maxValue)
            }
        }
        // Outer layout: a weighted scrolling form on top and a fixed bottom Column holding the
        // loader and the button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.surfacePrimary)
                .padding(paddingValues),
        ) {
            // weight(1f) gives the scrolling form all height left after the button column, so the
            // button stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(
                        horizontal = if (isTablet) 32.dp else 16.dp, vertical = 16.dp
                    )
            ) {
                // The clip comes before the background and border so the content is cut to the
                // same 8 dp rounded shape they draw.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(LocalAppColors.current.surfaceWhite, RoundedCornerShape(8.dp))
                        .border(0.5.dp, LocalAppColors.current.borderFloating02, RoundedCornerShape(8.dp))
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp, bottom = 20.dp)
                ) {
                    Text(
                        text = stringResource(R.string.change_your_password),
                        color = LocalAppColors.current.textPrimaryAlt,
                        style = ProfileTypography.labelLarge
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.enter_your_current_and_new_password_here),
                        color = LocalAppColors.current.textSecondary,
                        style = ProfileTypography.labelMedium,
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // The current-password field only stores the text and records whether it is
                    // empty. None of the strength rules apply to it. Next moves focus down to the
                    // new-password field.
                    ProfileCustomStyledTextField(
                        value = currentPassword.value,
                        onValueChange = {
                            currentPassword.value = it
                            confirmPasswordVisible.value = it.isNotEmpty()
                        },
                        label = stringResource(R.string.current_password),
                        isVisible = confirmPasswordVisible.value,
                        isError = !confirmPasswordVisible.value && currentPassword.value.isNotEmpty(),
                        errorText = confirmPasswordError.value,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        trailingIcon = { CurrentPasswordTrailing(showCurrentPassword) },
                        visualTransformation = if (showCurrentPassword.value) VisualTransformation.None else PasswordVisualTransformation()
                    )
                    // The new-password error state shows only while that field is non-empty and
                    // fails a rule, so an empty field is never marked as an error.
                    Spacer(modifier = Modifier.height(12.dp))
                    // Each keystroke recomputes all four rule flags from the full text. Length
                    // counts UTF-16 chars, and a space never counts as a special character. For
                    // "Abc12345!" all four hold and the field is valid. For "abcdefg1" length and
                    // digit hold, but uppercase and special fail, so it shows as weak.
                    ProfileCustomStyledTextField(
                        value = newPassword.value,
                        onValueChange = {
                            newPassword.value = it
                            hasMinLength.value = it.length >= 8
                            hasUppercase.value = it.any { c -> c.isUpperCase() }
                            hasSpecialCharacter.value = it.any { c -> !c.isLetterOrDigit() && !c.isWhitespace() }
                            hasNumber.value = it.any { c -> c.isDigit() }
                            passwordVisible.value =
                                hasMinLength.value && hasUppercase.value && hasSpecialCharacter.value && hasNumber.value
                        },
                        label = stringResource(R.string.new_password),
                        isVisible = passwordVisible.value,
                        isError = !passwordVisible.value && newPassword.value.isNotEmpty(),
                        errorText = passwordError.value,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        }),
                        trailingIcon = { NewPasswordTrailing(showNewPassword) },
                        visualTransformation = if (showNewPassword.value) VisualTransformation.None else PasswordVisualTransformation()
                    )
                    // The forgot-password link is a right-aligned Text. Only its own bounds are
                    // clickable, not the full-width Box around it.
                    Spacer(modifier = Modifier.height(13.dp))
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = stringResource(R.string.forgot_password),
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .clickable(onClick = {
                                    onGotoForgetPassword()
                                }),
                            color = LocalAppColors.current.textSecondaryAlt,
                            style = Typography.labelMedium,
                        )
                    }
                }
                // The requirement panel exists only while the new password has text. Clearing the
                // field removes it.
                var showPasswordSuggesstion = false
                // A plain local, recomputed on every recomposition rather than remembered.
                // newPassword is state, so typing recomposes this block and updates it.
                if (newPassword.value.isNotEmpty()) {
                    showPasswordSuggesstion = true
                }
                // This is the same four-way check that sets passwordVisible, recomputed from the
                // flags for the strength label.
                val allValid =
                    hasMinLength.value && hasUppercase.value && hasSpecialCharacter.value && hasNumber.value

                // Panel layout: a header row with the strength word, then one row per rule, each
                // given its own flag.
                if (showPasswordSuggesstion) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // SpaceBetween pins the prompt to the start of the row and the
                            // strength word to the end.
                            Text(
                                text = stringResource(R.string.password_should_include),
                                style = MaterialTheme.typography.labelMedium
                            )
                            // For "Abc12345" the special-character flag is false, so allValid is
                            // false and the label reads weak in red. Adding "!" turns it strong in
                            // green.
                            Text(
                                text = if (allValid) password_strength_strong else password_strength_weak,
                                color = if (allValid) LocalAppColors.current.green500 else LocalAppColors.current.red500,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                        // Every row's flag comes from the same onValueChange pass, so all four
                        // rows and the label update together on a keystroke.
                        RequirementRow(
                            stringResource(R.string.at_least_8_characters),
                            hasMinLength.value
                        )
                        RequirementRow(
                            stringResource(R.string.at_least_1_upper_letter),
                            hasUppercase.value
                        )
                        RequirementRow(
                            stringResource(R.string.at_least_1_number),
                            hasNumber.value
                        )

                        // Special Character with highlight
                        val specialCharAnnotatedText = buildAnnotatedString {
                            // The prompt is appended plain, then the example text in SemiBold with
                            // the secondary-alt color. RequirementRowAnnotated receives the styled
                            // result.
                            append(stringResource(R.string.at_least_1_special_character_like))
                            withStyle(
                                SpanStyle(
                                    color = LocalAppColors.current.textSecondaryAlt,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(stringResource(R.string.special_character))
                            }
                        }
                        RequirementRowAnnotated(
                            specialCharAnnotatedText,
                            hasSpecialCharacter.value
                        )
                    }
                }
            }

            // imePadding lifts the loader and the button above the soft keyboard while it is open.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .padding(horizontal = if (isTablet) 60.dp else 16.dp)
                    .padding(bottom = 6.dp)
            ) {
                // The loader is shown above the button only while a request is in flight. The
                // button stays in place either way.
                if (uiState.isLoading) {
                    // The Box adds 8 dp above and below the 40 dp animation, so the bottom column
                    // grows by 56 dp and the weighted form above shrinks to make room.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // composition.value is null until the raw animation has been parsed.
                        // IterateForever keeps it looping for as long as isLoading keeps this Box
                        // in composition.
                        LottieAnimation(
                            composition = composition.value,
                            modifier = Modifier
                                .size(40.dp)
                                .graphicsLayer {
                                    // An alpha just under 1 makes the graphics layer render
                                    // offscreen under the default compositing strategy, while
                                    // looking opaque.
                                    alpha = 0.99f
                                },
                            iterations = LottieConstants.IterateForever
                        )

                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Submit first clears focus so the keyboard closes, then trims both fields. A
                // value of only spaces counts as empty. Only the outer spaces go, so " Abc 12! "
                // is sent as "Abc 12!" with its inner space kept. enabled is false while
                // isLoading, so a second tap cannot submit during a request.
                PrimaryGradientButton(
                    text = stringResource(R.string.update_password),
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.validateChangePsswordFields(
                            currentPassword = currentPassword.value.trim().ifEmpty {
                                confirmPasswordError.value = current_password_label
                                // The labeled return leaves the onClick lambda, so
                                // validateChangePsswordFields is not called. An empty current
                                // password also stops the handler before the new password is
                                // looked at.
                                return@PrimaryGradientButton
                            },
                            newPassword = newPassword.value.trim().ifEmpty {
                                // When both values are non-empty, the trimmed passwords go on,
                                // followed positionally by the five rule messages resolved at the
                                // top.
                                passwordError.value = new_password_label
                                return@PrimaryGradientButton
                            },
                            password_cannot_include_space,
                            signup_password_min_length,
                            signup_password_uppercase,
                            signup_password_number,
                            signup_password_special_char
                        )

                    },
                    enabled = !uiState.isLoading
                )
            }
        }
        // A non-null error keeps the modal on screen, and an empty string falls back to the
        // generic message. Dismiss and confirm both clear the error, and that is the only thing
        // that removes the modal.
        uiState.errorMessage?.let { errorMessage ->

            FailureModal(
                onClose = { viewModel.clearError() },
                onAction = { viewModel.clearError() },
                imageRes = R.drawable.ic_errror,
                title = stringResource(R.string.error),
                message = errorMessage.takeIf { it.isNotEmpty() }
                    ?: something_went_wrong,
                buttonTitle = stringResource(R.string.ok)
            )

        }
    }
}
