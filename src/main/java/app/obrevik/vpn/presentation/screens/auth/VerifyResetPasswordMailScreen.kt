/*
 * Shows the screen that follows a password-reset mail: the address, three fixed notes about the
 * link, a button that opens the mail app, and a resend control. VerifyResetPasswordMailScreen
 * reads the forgot-password view model's state and maps isLoading, errorMessage and message onto
 * the stateless VerifyResetPasswordMailScreenContent. A resend tap there calls
 * submitForgotPassword again with the same address. The content keeps two pieces of local state,
 * the one-shot resend lock and the snackbar host. It calls back into the view model to clear the
 * error or the success message once each has been handled.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import alnolia.AppTypography
import alnolia.CardTypography
import alnolia.LocalAppColors
import alnolia.ViewModelFactory
import alnolia.isLargeScreen
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.auth.viewmodels.ForgotPasswordViewModel
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun VerifyResetPasswordInfo(){
    // Large screens inset the card 63dp on each side. The border shape's 8 is a percentage, so the
    // corner radius is 8% of the card's shorter side, not 8dp.
    Column(
        Modifier
            .padding(horizontal = if (isLargeScreen()) 63.dp else 0.dp)
            .border(0.5.dp, LocalAppColors.current.outline, RoundedCornerShape(8))
    ) {
        // The three rows are fixed texts. Dividers go only between them, so three rows get two
        // dividers.
        BulletCheckRow(stringResource(R.string.your_password_will_be_updated_after_you_verify_your_email))
        HorizontalDivider(color = LocalAppColors.current.outline)
        BulletCheckRow(stringResource(R.string.this_link_expires_in_15_minutes_for_security_reasons))
        HorizontalDivider(color = LocalAppColors.current.outline)
        BulletCheckRow(stringResource(R.string.once_verified_this_device_will_be_set_as_your_primary_device))
    }
}

@Composable
fun BulletCheckRow(text: String) {
    // The 16dp padding on every side sets the row height around the 20dp icon and the space next
    // to the dividers above and below.
    Row(modifier = Modifier
        .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = "Checkmark",
            modifier = Modifier.size(20.dp),
            tint = LocalAppColors.current.primary
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The text has no line limit, so a long translated note wraps and makes its row taller.
        Text(
            text = text,
            color = LocalAppColors.current.onSurface,
            style = CardTypography.bodyMedium
        )
    }
}



/**
 * Reuses the forgot-password view model, so a resend here behaves like the original reset request.
 */
@Composable
fun VerifyResetPasswordMailScreen(
    email: String,
    onNavigateBack: () -> Unit,
    onResendLink: () -> Unit,
    viewModel: ForgotPasswordViewModel = viewModel(factory = ViewModelFactory()),
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle pauses collection while the screen is below the started state
    // and picks up the latest value on return.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Resend is wired straight to submitForgotPassword with this screen's email. Clearing the
    // error goes to clearError, and clearing the success message goes to resetSuccess.
    VerifyResetPasswordMailScreenContent(
        email = email,
        isResendLoading = uiState.isLoading,
        resendError = uiState.errorMessage,
        onResendLink = {
            viewModel.submitForgotPassword(email)
        },
        onClearError = viewModel::clearError,
        onNavigateBack = onNavigateBack,
        resendSuccessMessage = uiState.message,
        onClearSuccess = viewModel::resetSuccess,
        onLogin = onLogin
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyResetPasswordMailScreenContent(
    email: String,
    isResendLoading: Boolean,
    resendError: String?,
    onResendLink: () -> Unit,
    onClearError: () -> Unit,
    onNavigateBack: () -> Unit,
    resendSuccessMessage: String?,
    onClearSuccess: () -> Unit,
    onLogin: () -> Unit,
){
    // Starts true and survives recomposition. It is lost when this content leaves the composition
    // or the activity is recreated, so resend becomes available again in either case.
    val canResend = remember { mutableStateOf(true) }
    val isLargeScreen = isLargeScreen()
    val context = LocalContext.current
    // Built once and reused. ACTION_MAIN with CATEGORY_APP_EMAIL asks for a mail app's main
    // screen, not a compose window, and FLAG_ACTIVITY_NEW_TASK opens it in its own task.
    val launchMailIntent = remember {
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_APP_EMAIL)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }

    // The same snackbar-then-clear order as the mail verification screen: the success message is
    // cleared only after the snackbar is dismissed.
    LaunchedEffect(resendSuccessMessage) {
        // The effect is keyed on the message, so a new message cancels the pending snackbar wait
        // and onClearSuccess never runs for the older one. A null message does nothing.
        if (resendSuccessMessage != null) {
            snackbarHostState.showSnackbar(resendSuccessMessage)
            onClearSuccess()
        }
    }

    // Picks the arrow so the back icon points toward the start edge in both left-to-right and
    // right-to-left layouts.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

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
            // The address is shown exactly as passed in; nothing here checks or shortens it.
            Text(text = email, style = AppTypography.bodySmall)
            Spacer(modifier = Modifier.height(16.dp))
            VerifyResetPasswordInfo()
            Spacer(modifier = Modifier.height(16.dp))
            // This button is never disabled, not even while a resend is loading.
            Button(
                onClick = {
                    try {
                        context.startActivity(launchMailIntent)
                    } catch (e: ActivityNotFoundException) {
                        // No mail app is installed on the device
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.open_email_app))
            }
            // The same one-shot lock as the mail verification screen: only tapping the error text
            // re-enables this button.
            TextButton(
                onClick = {
                    canResend.value = false
                    onResendLink()
                },
                enabled = !isResendLoading && canResend.value
            ) {
                // While loading, the spinner replaces the label, and the enabled condition above
                // also turns the button off.
                if (isResendLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp))
                } else {
                    Text(stringResource(R.string.resend_link))
                }
            }
            // Shown only when the view model reports an error. The text is whatever errorMessage
            // holds, in the theme's error colour.
            if (resendError != null) {
                Text(
                    text = resendError,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.clickable {
                        // The lock is released before onClearError, so the resend button is
                        // already enabled when the error text goes away.
                        canResend.value = true
                        onClearError()
                    }
                )
            }
        }
    }
}
