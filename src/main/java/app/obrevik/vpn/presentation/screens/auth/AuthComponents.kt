/*
 * Provides shared composables and design values for the auth screens. AppTheme holds fixed spacing
 * and radius sizes. The header, title and field composables lay out text with theme typography and
 * LocalAppColors, and the snackbar pair picks a container colour per message. None of them hold
 * state; every value and callback comes from the caller.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import alnolia.AppSnackbarVisuals
import alnolia.LocalAppColors
import app.obrevik.vpn.R

/*
 * Building blocks of the verify-mail and reset-password screens, written from the calls in
 * VerifyMailScreen.kt and ResetPasswordScreenDesign.kt.
 */

/** Spacing and corner sizes of the auth screens. */
object AppTheme {
    /**
     * These are single shared instances built with the defaults, so every screen reads the same
     * sizes.
     */
    val spacing = Spacing()
    val radius = Radius()

    class Spacing(
        val xxs: Dp = 4.dp,
        val xs: Dp = 8.dp,
        val sm: Dp = 12.dp,
        val md: Dp = 16.dp,
        val lg: Dp = 24.dp,
        val xl: Dp = 32.dp,
    )

    /**
     * Only the medium radius is defined; AppIconBadge uses it.
     */
    class Radius(val md: Dp = 12.dp)
}

/** The mail icon of the verify-mail screen. */
val Mail: ImageVector get() = Icons.Filled.Email

/** Top of an auth screen: a back button when [onBackClick] is given, then [content]. */
@Composable
fun AuthScreenHeader(onBackClick: (() -> Unit)?, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().statusBarsPadding()) {
        // A null callback hides the back button entirely rather than showing a disabled one.
        if (onBackClick != null) {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
        content()
    }
}

/** The app's logo in a rounded badge. */
@Composable
fun AppIconBadge(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_login_melmeza_logo),
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clip(RoundedCornerShape(AppTheme.radius.md)),
    )
}

/** A title over a subtitle. */
@Composable
fun AppTitleRow(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
) {
    Column(modifier = modifier, verticalArrangement = verticalArrangement) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        // Title and subtitle are stacked with no spacer, so verticalArrangement decides how they
        // sit in a taller column.
        Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
    }
}

/** The snackbar host of the auth screens; an error snackbar is drawn in the error colour. */
@Composable
fun AppSnackbarHost(hostState: SnackbarHostState) {
    // Every snackbar this host shows is drawn by KstyredSnackbar.
    SnackbarHost(hostState = hostState) { data -> KstyredSnackbar(data) }
}

/** One snackbar; [AppSnackbarVisuals] of type ERROR get the error colour. */
@Composable
fun KstyredSnackbar(data: SnackbarData) {
    // The safe cast gives null for visuals of any other class, which counts as not an error, so
    // plain showSnackbar messages use inverseSurface.
    val isError = (data.visuals as? AppSnackbarVisuals)?.type == SnackbarType.ERROR
    Snackbar(
        snackbarData = data,
        containerColor = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.inverseSurface,
    )
}

/** The "back to sign in" link at the foot of an auth screen. */
@Composable
fun AuthBackToLogin(buttonText: String, onClick: () -> Unit) {
    // The text button spans the full width, so the whole row is tappable.
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text = buttonText)
    }
}

/** Title and description at the top of an auth form. */
@Composable
fun DesignAuthHeader(title: String, description: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall, color = LocalAppColors.current.textPrimary)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = description, style = MaterialTheme.typography.bodyMedium, color = LocalAppColors.current.textSecondary)
    }
}

/** A labelled text field with a leading icon and an error line under it. */
@Composable
fun DesignDescriptiveInputField(
    title: String,
    text: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    leadingIcon: ImageVector,
    keyboardActions: KeyboardActions,
    isError: Boolean,
    modifier: Modifier = Modifier,
    errorText: String,
    isEnabled: Boolean,
) {
    // The caller's modifier goes to the text field, not to this column, so modifiers passed in act
    // on the field itself.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = title, style = MaterialTheme.typography.labelLarge, color = LocalAppColors.current.textPrimary)
        OutlinedTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            enabled = isEnabled,
            placeholder = { Text(placeholder) },
            leadingIcon = { Icon(imageVector = leadingIcon, contentDescription = null) },
            keyboardActions = keyboardActions,
            isError = isError,
            singleLine = true,
            supportingText = { if (isError) Text(text = errorText, color = Color.Red) },
        )
    }
}
