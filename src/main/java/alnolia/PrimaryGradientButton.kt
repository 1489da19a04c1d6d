/*
 * Draws a full-width button on a blue gradient, as a Box rather than a Material button. The
 * surface modifier and the white text are kept as separate internal pieces so that
 * PrimaryGradientButtonWithIcon can reuse them and both buttons look the same.
 */
package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The full-width primary button of the sheets and forms: the text on a blue gradient. While not
 * enabled it is dimmed and takes no clicks.
 */
@Composable
fun PrimaryGradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The caller's modifier comes before the surface chain, so anything the caller sets, such as
    // padding, applies outside the gradient.
    Box(modifier = modifier.primaryGradientSurface(enabled, onClick), contentAlignment = Alignment.Center) {
        PrimaryGradientButtonText(text)
    }
}

/** The button's surface: full width, 48 dp, the blue gradient; dimmed and not clickable while disabled. */
internal fun Modifier.primaryGradientSurface(enabled: Boolean, onClick: () -> Unit): Modifier =
    fillMaxWidth()
        .height(48.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(Brush.horizontalGradient(listOf(Color(0xFF2563EB), Color(0xFF1D4ED8))))
        .alpha(if (enabled) 1f else 0.5f)
        .clickable(enabled = enabled, onClick = onClick)

/**
 * The 16 sp semibold white Inter text that both gradient buttons share.
 */
@Composable
internal fun PrimaryGradientButtonText(text: String) {
    Text(text = text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = InterFontFamily)
}
