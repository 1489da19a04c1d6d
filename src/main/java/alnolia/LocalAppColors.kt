package alnolia

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The named colours the Compose screens read through LocalAppColors. Written from the screens'
 * reads (settings part); AppTheme provides one instance.
 */
open class AppColorPalette {
    open val background = Color(0xFFF6F8FA)
    open val surfacePrimary = Color(0xFFF2F4F7)
    open val surfaceTertiary = Color(0xFFE4E7EC)
    open val surfaceWhite = Color(0xFFFFFFFF)
    open val surfaceNeutralGradientLight = Color(0xFFEDF7FF)
    open val textPrimary = Color(0xFF101828)
    open val textPrimaryAlt = Color(0xFF1D2939)
    open val textSecondary = Color(0xFF475467)
    open val textSecondaryAlt = Color(0xFF667085)
    open val textTertiary = Color(0xFF98A2B3)
    open val textOnPrimary = Color(0xFFFFFFFF)
    open val textBluePrimary = Color(0xFF1570EF)
    open val textRedPrimary = Color(0xFFD92D20)
    open val textColorGreen = Color(0xFF039855)
    open val textColorOrange = Color(0xFFF79009)
    open val borderPrimary = Color(0xFFD0D5DD)
    open val divider = Color(0xFFEAECF0)
    open val iconPrimary = Color(0xFF344054)
    open val iconSecondary = Color(0xFF12B76A)
    open val buttonBackground = Color(0xFF1570EF)
    open val buttonBorder = Color(0xFFB2CCFF)
    open val gradientColor1 = Color(0xFF2E90FA)
    open val blue50 = Color(0xFFEFF8FF)
    open val labelText = Color(0xFF667085)
    open val valueText = Color(0xFF101828)
    open val unitText = Color(0xFF98A2B3)
    open val secureText = Color(0xFF039855)
    open val secureGradientStart = Color(0xFFD1FADF)
    open val riskText = Color(0xFFD92D20)
    open val riskGradientStart = Color(0xFFFEE4E2)
    open val utilityAmber = Color(0xFFDC6803)
    open val utilityBrine = Color(0xFF0E9384)
    open val utilityRaven = Color(0xFF475467)
    open val vpnLocationSelectedColor = Color(0xFFD1E9FF)
    open val vpnTextSelected = Color(0xFF175CD3)
    open val chipBackgroundDark = Color(0xFF344054)
    open val chipTextDark = Color(0xFFFFFFFF)
    open val textPrimaryInverted = Color(0xFFFFFFFF)
    open val fieldBackground = Color(0xFFFFFFFF)
    open val error = Color(0xFFD92D20)
    open val success = Color(0xFF12B76A)
    open val outline = Color(0xFFD0D5DD)
    open val checkmarkTint = Color(0xFF12B76A)
}

/** No default: a screen composed outside AppTheme fails with this message. */
val LocalAppColors: ProvidableCompositionLocal<AppColorPalette> =
    staticCompositionLocalOf { throw IllegalStateException("No AppColorPalette provided") }
