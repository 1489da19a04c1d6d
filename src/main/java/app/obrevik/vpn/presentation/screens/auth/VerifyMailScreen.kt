/*
 * Shows the screen a user sees after signing up, while they wait to verify their email address,
 * and lets them resend the mail or open their mail app. VerifyMailScreen collects the ViewModel's
 * UI state and hands its fields and callbacks to VerifyMailScreenContent, which never touches the
 * ViewModel itself. A resend success message is shown once in a snackbar and then cleared through
 * a callback. A resend error is drawn inline under the prompt. The two private composables at the
 * end draw the static tips card.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.content.Intent

import alnolia.AppSnackbarVisuals
import alnolia.ViewModelFactory
import alnolia.LocalAppColors
import alnolia.VerifyMailTypography
import alnolia.isTablet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.viewmodels.VerifyMailViewModel

/**
 * Binds the ViewModel to the stateless content. By default the ViewModel comes from
 * ViewModelFactory, and the email to show is supplied by the caller rather than read from state.
 */
@Composable
fun VerifyMailScreen(
    onLogin: () -> Unit,
    email: String,
    onNavigateBack: () -> Unit,
    viewModel: VerifyMailViewModel = viewModel(factory = ViewModelFactory())
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Because
    // `.value` is read here, every emission recomposes this function and passes fresh values down.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    // State fields are forwarded one to one. The clear callbacks reset the matching state fields,
    // so the snackbar and error text go away once the content reports it has handled them.
    VerifyMailScreenContent(
        onNavigateBack = onNavigateBack,
        email = email,
        isLoading = uiState.isResendLoading,
        sendVerificationMail = { viewModel.sendVerificationMail() },
        resendError = uiState.resendError,
        onLogin = onLogin,
        resendErrorClear = { viewModel.clearResendError() },
        resendSuccessMessage = uiState.resendSuccessMessage,
        clearResendSuccess = viewModel::clearResendSuccess
    )
}

/**
 * Takes only plain values and lambdas, so it can be composed without any ViewModel.
 * resendErrorClear is never invoked here. Its only effect is that passing null disables the resend
 * button, while the default empty lambda leaves it enabled.
 */
@Composable
fun VerifyMailScreenContent(
    onNavigateBack: () -> Unit,
    email: String,
    isLoading: Boolean,
    sendVerificationMail: () -> Unit,
    resendError: String? = null,
    resendErrorClear: (() -> Unit)? = {},
    onLogin: () -> Unit,
    resendSuccessMessage: String? = null,
    clearResendSuccess: () -> Unit = {},
) {
    val context = LocalContext.current
    // Nothing in this function changes isVisible from true, so the header logo and title keep
    // alpha 1. Since alpha is used rather than removing them, they would keep their space even
    // when hidden.
    var isVisible by remember { mutableStateOf(true) }
    // Kept in remember so the intent is built once rather than on every recomposition. ACTION_MAIN
    // with CATEGORY_APP_EMAIL opens an email app's main screen. FLAG_ACTIVITY_NEW_TASK lets the
    // start work even when the context is not an Activity.
    val intent = remember { Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_APP_EMAIL)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    } }
    // Create a SnackbarHostState to show success messages
    val snackbarHostState = remember { SnackbarHostState() }
    // Decides whether the header gets a back action, and adds extra side inset to the checklist
    // card.
    val isTablet = isTablet()
    val layoutDirection = LocalLayoutDirection.current
    // Selects which of the two sentence builds below is used, because the RTL wording uses
    // different string resources and an extra fragment.
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // Show success message when resendSuccessMessage changes
    LaunchedEffect(resendSuccessMessage) {
        // Null and empty messages are both ignored, so an empty string never produces a blank
        // snackbar.
        if (!resendSuccessMessage.isNullOrEmpty()) {
            snackbarHostState.showSnackbar(
                AppSnackbarVisuals(
                    message = resendSuccessMessage,
                    type = SnackbarType.SUCCESS
                )
            )
            clearResendSuccess()
        }
    }

    // On tablets the header receives a null back handler, and no top spacer is added; phones get
    // both. The snackbar host is the one the LaunchedEffect above posts to.
    Scaffold(
        topBar = {
            AuthScreenHeader(
                onBackClick = if(isTablet) null else onNavigateBack,
                content = {
                    if(!isTablet) Spacer(modifier = Modifier.height(AppTheme.spacing.sm))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.spacing.md),
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Logo - maintaining space but hiding content
                        AppIconBadge(
                            modifier = Modifier.alpha(if (isVisible) 1f else 0f)
                        )
                        
                        // Title - maintaining position and dimensions but hiding content
                        AppTitleRow(
                            modifier = Modifier
                                .weight(1f)
                                .alpha(if (isVisible) 1f else 0f),
                            title = "",
                            subtitle = "",
                            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxs)
                        )
                    }
                }
            )
        },
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .systemBarsPadding()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Padding sits before verticalScroll, so the inset stays fixed and only the content
            // inside it scrolls when the text and buttons are taller than the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(AppTheme.spacing.md)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.xl))

                // Email Icon
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .background(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                            shape = RoundedCornerShape(60.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The surrounding 120 dp box has a 60 dp corner radius, half its side, which
                    // makes its tinted background a circle. The 64 dp icon sits centred in it.
                    Icon(
                        modifier = Modifier.size(64.dp),
                        imageVector = Mail,
                        contentDescription = "Email",
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

                // Builds one annotated string in which only the email address is styled in the
                // primary colour at weight W600. The rest of the sentence keeps the Text's
                // onSurfaceVariant colour.
                Text(
                    text = run {

                        // RTL order: sent-message fragment, then the styled email, then ". ", then
                        // check-your, look-for-our-message, the extra in_both_rtl fragment, and
                        // finally the click-the-link fragment, joined by single spaces.
                        if(isRtl) {
                            buildAnnotatedString {
                                append(stringResource(R.string.we_have_sent_an_email_in_both_rtl))
                                withStyle(
                                    style = SpanStyle(
                                        color = MaterialTheme.colorScheme.primary,
                                        fontWeight = FontWeight.W600
                                    )
                                ) {
                                    // In this branch the separating space is part of the styled
                                    // span, so it also carries the primary style. The LTR branch
                                    // appends its space before the span instead.
                                    append(" $email")
                                }
                                append(". ")
                                append(stringResource(R.string.check_your))
                                append(" ")
                                append(stringResource(R.string.email_look_for_our_message))
                                append(" ")
                                // This fragment exists only in the RTL sentence. It sits between
                                // the look-for-message and click-the-link pieces.
                                append(stringResource(R.string.in_both_rtl))
                                append(" ")
                                append(stringResource(R.string.click_the_link_to_verify_your_account))

                            }
                        } else {
                            // LTR example: the result reads "<we_have_sent_an_email> <email>.
                            // <check_your> <email_look_for_our_message>
                            // <click_the_link_to_verify_your_account>", with single spaces between
                            // the parts.
                            buildAnnotatedString {
                                append(stringResource(R.string.we_have_sent_an_email))
                                append(" ")
                                withStyle(
                                    style = SpanStyle(
                                        color = MaterialTheme.colorScheme.primary,
                                        fontWeight = FontWeight.W600
                                    )
                                ) {
                                    append(email)
                                }
                                // Both branches close the email with ". " so the following
                                // fragment starts a new sentence.
                                append(". ")
                                append(stringResource(R.string.check_your))
                                append(" ")
                                append(stringResource(R.string.email_look_for_our_message))
                                append(" ")
                                append(stringResource(R.string.click_the_link_to_verify_your_account))

                            }
                        }
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.lg)
                )

                Spacer(modifier = Modifier.height(AppTheme.spacing.sm))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Static prompt that introduces the resend link below it. It sits in its own
                    // centred Row.
                    Text(
                        text = stringResource(R.string.didn_t_receive_the_email),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,

                        )
                }
                // Shown only when an error is present, between the prompt and the resend link.
                // maxLines = 2 cuts off longer messages. An empty string still creates the Text,
                // which keeps its line height.
                resendError?.let { error ->
                    Text(
                        text = error,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        modifier = Modifier
                            .padding(horizontal = AppTheme.spacing.md)
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme.spacing.xxs)
                        .padding(horizontal = AppTheme.spacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // While isLoading is true, a tap returns before sending, so repeated taps
                    // cannot start a second request. The button still looks enabled during that
                    // time. Whether it is enabled depends only on resendErrorClear being non-null.
                    TextButton(
                        onClick = {
                            if (isLoading) return@TextButton
                            sendVerificationMail()
                        },
                        enabled = resendErrorClear != null
                    ) {
                        Text(
                            text = stringResource(R.string.resend_email),
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }

                Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

                // Open Email App Button
                Button(
                    onClick = {
                        try {
                            // startActivity throws when no installed app handles the email intent.
                            // The catch takes any Exception, so in that case the tap has no
                            // visible effect.
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            // Handle case where no email app is available
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.md)
                        .heightIn(min = 72.dp),
                    shape = RoundedCornerShape(AppTheme.radius.md),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    )
                ) {
                    // The icon has no content description because the label next to it already
                    // names the button for accessibility.
                    Icon(
                        imageVector = Icons.Default.Email,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(AppTheme.spacing.xs))
                    Text(
                        text = stringResource(R.string.open_email_app),
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

                // Instructions Card
                VerificationChecklist()

                // The last element hands control straight to onLogin. Nothing on this screen
                // checks whether verification has actually completed before calling it.
                Spacer(modifier = Modifier.height(AppTheme.spacing.lg))

                // Back to Login
                AuthBackToLogin(
                    buttonText = stringResource(R.string.already_verified_sign_in),
                    onClick = onLogin
                )
            }
        }
    }
}

/**
 * Static card with two tips, separated by a divider and surrounded by a rounded 0.5 dp border.
 * Padding is applied before border, so on tablets the 63 dp inset narrows the bordered card
 * instead of adding space inside it.
 */
@Composable
private fun VerificationChecklist() {
    Column(
        modifier = Modifier
            .padding(horizontal = if(isTablet()) 63.dp else 0.dp)
            .border(0.5.dp, LocalAppColors.current.borderPrimary, shape = RoundedCornerShape(8.dp)),
    ) {
        VerificationStepItem(
            text = stringResource(R.string.after_verification_you_ll_be_automatically_redirected_to_the_app)
        )
        // Uses the same colour as the card border, so the two tips read as halves of one card.
        Divider(color = LocalAppColors.current.borderPrimary)
        VerificationStepItem(text = stringResource(R.string.if_you_don_t_see_the_email_check_your_spam_folder))
    }
}

/**
 * One tip row with a check icon and text. The 16 dp padding on every side sets the spacing between
 * the card border, the divider and the text.
 */
@Composable
private fun VerificationStepItem(text: String) {
    Row(
        modifier = Modifier
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            modifier = Modifier
                .size(20.dp),
            imageVector = Icons.Default.Check,
            contentDescription = "Checkmark",
            tint = LocalAppColors.current.iconSecondary
        )
        // A fixed 12 dp gap between icon and text. The text wraps within the width left over in
        // the Row.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            style = VerifyMailTypography.titleSmall,
            color = LocalAppColors.current.textSecondary
        )
    }
}
