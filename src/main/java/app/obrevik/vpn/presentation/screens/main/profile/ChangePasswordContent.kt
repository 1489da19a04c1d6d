/*
 * Builds the change-password screen: a card with current and new password fields and a
 * forgot-password link, a live checklist of new-password rules, and a fixed bottom area with a
 * loading animation and the submit button. The caller owns every field value, error flag,
 * visibility flag and rule flag as MutableState, and this code both reads and writes them.
 * Keystrokes in the new-password field go through updateNewPassword, and the button hands the
 * states and localized messages to submitPasswordChange. Loading and error display are read from
 * uiState, and the error dialog closes through viewModel.clearError.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ChangePasswordState
import alnolia.ErrorDialog
import alnolia.LocalAppColors
import alnolia.PasswordTextField
import alnolia.PasswordVisibilityToggle
import alnolia.PrimaryButton
import alnolia.PrimaryTypography
import alnolia.SecondaryTypography
import alnolia.submitPasswordChange
import alnolia.updateNewPassword

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.graphicsLayer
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

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.AnnotatedPasswordRequirement
import app.obrevik.vpn.presentation.screens.auth.PasswordRequirement
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ChangePasswordViewModel

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Holds no state of its own apart from the remembered animation and scroll position, so all form
 * state survives only as long as the caller keeps it. The message strings arrive already resolved
 * and are either shown directly or forwarded to submitPasswordChange.
 */
@Composable
internal fun ChangePasswordContent(
    innerPadding: PaddingValues,
    newPassword: MutableState<String>,
    isTablet: Boolean,
    focusManager: FocusManager,
    currentPassword: MutableState<String>,
    currentPasswordError: MutableState<Boolean>,
    currentPasswordErrorMessage: MutableState<String>,
    currentPasswordVisible: MutableState<Boolean>,
    newPasswordError: MutableState<Boolean>,
    newPasswordErrorMessage: MutableState<String>,
    newPasswordVisible: MutableState<Boolean>,
    hasMinLength: MutableState<Boolean>,
    hasUppercase: MutableState<Boolean>,
    hasSpecialCharacter: MutableState<Boolean>,
    hasNumber: MutableState<Boolean>,
    onForgotPassword: () -> Unit,
    ruleSatisfiedText: String,
    ruleUnsatisfiedText: String,
    currentPasswordEmptyMessage: String,
    newPasswordEmptyMessage: String,
    passwordMismatchMessage: String,
    passwordTooShortMessage: String,
    passwordNoUpperMessage: String,
    passwordNoNumberMessage: String,
    passwordNoSpecialMessage: String,
    viewModel: ChangePasswordViewModel,
    uiState: State<ChangePasswordState>,
    updateRequested: MutableState<Boolean>,
    defaultErrorMessage: String,
) {
    // The remembered loading composition is only drawn while uiState reports loading, but it is
    // loaded on first composition so it is ready when a request starts.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
    // This scroll state is shared by the effect below and the scrolling column, which lets the
    // effect move the column to its bottom.
    val scrollState = rememberScrollState()

    // Keep the password rules in view once the user starts typing a new password
    LaunchedEffect(newPassword.value.isNotEmpty()) {
        // The effect key is a Boolean, so the effect restarts only when the field switches between
        // empty and non-empty, not on every keystroke. The re-check means clearing the field
        // restarts the effect without scrolling.
        if (newPassword.value.isNotEmpty()) {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }

    // The outer column fills the screen, and the scrolling section takes the leftover height
    // through weight, so the bottom button area stays pinned below it.
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.screenBackground)
            .padding(innerPadding)
    ) {
        // Because padding comes after verticalScroll, the 32 dp (tablet) or 16 dp horizontal inset
        // and the 16 dp vertical inset belong to the scrolled content rather than to the viewport.
        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
                .padding(horizontal = if (isTablet) 32.dp else 16.dp, vertical = 16.dp)
        ) {
            // The same 8 dp rounded shape is used for the clip, background and border so the fill
            // and the 0.5 dp outline share the same corners.
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAppColors.current.cardBackground, RoundedCornerShape(8.dp))
                    .border(0.5.dp, LocalAppColors.current.cardBorder, RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 20.dp)
            ) {
                Text(
                    text = stringResource(R.string.change_your_password),
                    color = LocalAppColors.current.textPrimary,
                    style = PrimaryTypography.labelLarge,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.enter_your_current_and_new_password_here),
                    color = LocalAppColors.current.textSecondary,
                    style = PrimaryTypography.labelMedium,
                )
                Spacer(Modifier.height(28.dp))

                // isValid holds only when the field has text and no error is flagged. Every edit
                // resets the error flag, so a stale error disappears as soon as the user types.
                // The Next action moves focus down to the new-password field.
                PasswordTextField(
                    value = currentPassword.value,
                    isError = currentPasswordError.value,
                    errorMessage = currentPasswordErrorMessage.value,
                    isValid = !currentPasswordError.value && currentPassword.value.isNotEmpty(),
                    label = stringResource(R.string.current_password),
                    visualTransformation = if (currentPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    onValueChange = {
                        currentPassword.value = it
                        currentPasswordError.value = false
                    },
                    trailingIcon = { PasswordVisibilityToggle(currentPasswordVisible) },
                    leadingIcon = null,
                    readOnly = false,
                )
                Spacer(Modifier.height(12.dp))

                // The error flag is not cleared inline here. updateNewPassword receives the new
                // text, all four rule flags and the error flag, so the checklist below follows
                // from whatever it writes into those states. The Done action only clears focus.
                PasswordTextField(
                    value = newPassword.value,
                    label = stringResource(R.string.new_password),
                    isError = newPasswordError.value,
                    isValid = !newPasswordError.value && newPassword.value.isNotEmpty(),
                    errorMessage = newPasswordErrorMessage.value,
                    visualTransformation = if (newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    onValueChange = {
                        updateNewPassword(it, newPassword, hasMinLength, hasUppercase, hasSpecialCharacter, hasNumber, newPasswordError)
                    },
                    trailingIcon = { PasswordVisibilityToggle(newPasswordVisible) },
                    leadingIcon = null,
                    readOnly = false,
                )
                Spacer(Modifier.height(13.dp))

                // A full-width Box lets the link sit at the end edge while only the text itself is
                // clickable.
                Box(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.forgot_password),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { onForgotPassword() },
                        color = LocalAppColors.current.accent,
                        style = SecondaryTypography.labelMedium,
                    )
                }
            }

            // Password strength rules are only shown while a new password is being typed
            if (newPassword.value.isNotEmpty()) {
                // The header label shows the satisfied text in the success color only when all
                // four flags are true. For example, if only the uppercase rule fails, it shows the
                // unsatisfied text in the error color.
                val allRulesMet = hasMinLength.value && hasUppercase.value && hasSpecialCharacter.value && hasNumber.value
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                ) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.password_should_include),
                            style = MaterialTheme.typography.labelMedium,
                        )
                        Text(
                            text = if (allRulesMet) ruleSatisfiedText else ruleUnsatisfiedText,
                            color = if (allRulesMet) LocalAppColors.current.success else LocalAppColors.current.error,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    PasswordRequirement(stringResource(R.string.at_least_8_characters), hasMinLength.value)
                    PasswordRequirement(stringResource(R.string.at_least_1_upper_letter), hasUppercase.value)
                    PasswordRequirement(stringResource(R.string.at_least_1_number), hasNumber.value)
                    // The special-character rule uses an annotated string so its example part is
                    // drawn bold in the accent color. stringResource can be called inside the
                    // builder because buildAnnotatedString runs its lambda inline during
                    // composition.
                    AnnotatedPasswordRequirement(
                        buildAnnotatedString {
                            append(stringResource(R.string.at_least_1_special_character_like))
                            withStyle(SpanStyle(color = LocalAppColors.current.accent, fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.special_character))
                            }
                        },
                        hasSpecialCharacter.value,
                    )
                }
            }
        }

        // This area sits outside the scrolling section, so the button stays visible while the form
        // scrolls. navigationBarsPadding keeps it above the system navigation bar, and tablets get
        // a 60 dp side inset instead of 16 dp.
        Column(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = if (isTablet) 60.dp else 16.dp)
                .padding(bottom = 6.dp)
        ) {
            // While loading, the animation box is inserted above the button and adds about 56 dp
            // of height (40 dp plus 8 dp vertical padding on each side). This pushes the scrolling
            // section's weighted height down by the same amount.
            if (uiState.value.isLoading) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // graphicsLayer scales the drawing by 1.5 without changing layout size, so the
                    // 40 dp slot shows roughly a 60 dp animation that can overflow its box
                    // visually. It loops until loading ends and the node leaves composition.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .size(40.dp)
                            .graphicsLayer {
                                scaleX = 1.5f
                                scaleY = 1.5f
                            },
                        iterations = LottieConstants.IterateForever,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Disabling the button while loading keeps a second submission from starting while the
            // first request is still in progress.
            PrimaryButton(
                text = stringResource(R.string.update_password),
                enabled = !uiState.value.isLoading,
                onClick = {
                    submitPasswordChange(
                        focusManager,
                        currentPasswordEmptyMessage,
                        newPasswordEmptyMessage,
                        passwordMismatchMessage,
                        passwordTooShortMessage,
                        passwordNoUpperMessage,
                        passwordNoNumberMessage,
                        passwordNoSpecialMessage,
                        viewModel,
                        currentPassword,
                        newPassword,
                        currentPasswordErrorMessage,
                        currentPasswordError,
                        newPasswordErrorMessage,
                        newPasswordError,
                        updateRequested,
                    )
                },
            )
        }
    }

    // The error message is read into a local value so the null check smart-casts it for use in the
    // dialog below.
    val errorMessage = uiState.value.errorMessage
    if (errorMessage != null) {
        // The dialog stays while errorMessage is non-null, and both the OK button and outside
        // dismissal call clearError. An empty message falls back to defaultErrorMessage so the
        // dialog never shows a blank body.
        ErrorDialog(
            title = stringResource(R.string.error),
            message = if (errorMessage.isEmpty()) defaultErrorMessage else errorMessage,
            iconRes = R.drawable.ic_errror,
            buttonText = stringResource(R.string.ok),
            onConfirm = viewModel::clearError,
            onDismiss = viewModel::clearError,
        )
    }
}
