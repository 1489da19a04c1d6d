/*
 * Draws an outlined, full-width button holding a 24dp provider logo, an 8dp gap and the provider's
 * name. The caller supplies the tap handler and the enabled state.
 */
package app.obrevik.vpn.presentation.screens.auth.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** A full-width sign-in button with the provider's logo before its name. */
@Composable
internal fun SocialLoginButton(text: String, icon: Painter, enabled: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        // Color.Unspecified keeps the painter's own colours instead of tinting the logo. The null
        // description leaves the button's text as its accessible label.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text)
    }
}
