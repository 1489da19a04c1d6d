package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The full-width call-to-action button with the app's blue gradient; greyed out when disabled. */
@Composable
fun PrimaryGradientButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(12.dp)
    val brush = if (enabled) {
        Brush.horizontalGradient(listOf(colors.gradientColor1, colors.buttonBackground))
    } else {
        Brush.horizontalGradient(listOf(colors.surfaceTertiary, colors.surfaceTertiary))
    }
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            contentColor = colors.textOnPrimary,
            disabledContentColor = colors.textSecondaryAlt,
        ),
        modifier = modifier.fillMaxWidth().height(48.dp).clip(shape).background(brush),
    ) {
        Text(text = text, fontFamily = InterFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    }
}
