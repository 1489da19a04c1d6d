/*
 * Defines the app's colour palette as open properties of ThemeColors, each an ARGB Color literal,
 * with AppColors as the one shared instance. Every property is open, so a subclass can replace
 * single colours and keep the rest. Many names share a value; each is still a separate property,
 * so changing one does not change its twins.
 */
package alnolia

import androidx.compose.ui.graphics.Color

/**
 * The app's own colours, provided through LocalColors. The Material scheme of AppTheme is built
 * from the first block; the rest are colours the screens read by name.
 */
open class ThemeColors {
    /**
     * Literals are 0xAARRGGBB; the leading FF makes every colour in this class fully opaque.
     */
    open val primary = Color(0xFF3B82F6)
    open val inversePrimary = Color(0xFF1D4ED8)
    open val secondary = Color(0xFF22C55E)
    /**
     * The same value as surfacePrimary and gradientEnd, so the splash gradient ends in the plain
     * background colour.
     */
    open val background = Color(0xFF0B1220)
    open val onBackground = Color(0xFFF1F5F9)
    open val surface = Color(0xFF111A2E)
    open val surfaceVariant = Color(0xFF1E293B)
    open val onSurface = Color(0xFFF1F5F9)
    open val onSurfaceVariant = Color(0xFFCBD5E1)
    open val inverseSurface = Color(0xFFE2E8F0)
    open val error = Color(0xFFEF4444)
    open val outline = Color(0xFF475569)
    open val outlineVariant = Color(0xFF334155)

    /** Top and bottom of the splash background. */
    open val gradientStart = Color(0xFF1E3A8A)
    /**
     * With gradientStart as a darker blue, the splash runs from blue at the top to the background
     * at the bottom.
     */
    open val gradientEnd = Color(0xFF0B1220)

    /** Colours the paywall, redeem, offer and notification screens read by name. */
    open val surfacePrimary = Color(0xFF0B1220)
    /**
     * Pure white, the same value as buttonText, chipTextDark, textOnPrimary and fieldBackground.
     */
    open val surfaceWhite = Color(0xFFFFFFFF)
    open val surfaceNeutralGradientDark = Color(0xFF1F2937)
    open val cardBackground = Color(0xFF16213A)
    /**
     * 0xFF2563EB is shared by buttonBackground, textBluePrimary, borderPrimary, accent and
     * surfaceNeutralGradientLight.
     */
    open val buttonBackground = Color(0xFF2563EB)
    open val buttonText = Color(0xFFFFFFFF)
    open val textPrimary = Color(0xFFF8FAFC)
    open val textPrimaryAlt = Color(0xFF6B7A90)
    open val textSecondary = Color(0xFF94A3B8)
    open val textTertiary = Color(0xFFCBD5E1)
    open val textHeading = Color(0xFFE2E8F0)
    open val textBluePrimary = Color(0xFF2563EB)
    open val sectionTitle = Color(0xFF94A3B8)
    open val iconPrimary = Color(0xFF6B7A90)
    open val border = Color(0xFF334155)
    open val borderPrimary = Color(0xFF2563EB)

    /** Colours the profile, membership, devices, FAQ and payment-history screens read by name. */
    open val backgroundLight = Color(0xFFF2F4F7)
    /**
     * This block is a light palette of near-white backgrounds and dark text such as 0xFF101828,
     * unlike the dark first block.
     */
    open val borderFloating02 = Color(0xFFD0D5DD)
    /**
     * Equal to blueTonePrimary; changing one leaves the other as it is.
     */
    open val primaryPrimary = Color(0xFF1570EF)
    open val onBackgroundPrimary = Color(0xFF101828)
    open val onBackgroundTertiary = Color(0xFF98A2B3)
    open val textSecondaryAlt = Color(0xFF667085)
    open val textRedPrimary = Color(0xFFD92D20)
    /**
     * 0xFF12B76A is also the value of success and checkmarkTint.
     */
    open val green500 = Color(0xFF12B76A)
    open val red500 = Color(0xFFF04438)
    open val primaryText = Color(0xFF101828)
    open val secondaryText = Color(0xFF475467)
    open val muted = Color(0xFF98A2B3)
    open val onAccent = Color(0xFFF1F5F9)
    open val cardContainer = Color(0xFFFFFFFF)
    open val crownColor = Color(0xFFD98E1F)
    /**
     * A pale yellow, paired with crownColor's darker amber.
     */
    open val gold = Color(0xFFFFF4C2)
    // Read by the onboarding and sign-in screens.
    open val accent = Color(0xFF2563EB)
    open val backgroundSecondary = Color(0xFF1E293B)
    open val borderColor = Color(0xFF94A3B8)
    open val buttonContentColor = Color(0xFFFFFFFF)
    open val iconSecondary = Color(0xFF475569)

    /** Colours the settings, app-control, speed-test, dark-web, support, server-list and home screens read by name. */
    open val surfaceTertiary = Color(0xFFE4E7EC)
    /**
     * Despite the name, this holds the blue 0xFF2563EB, not a light grey.
     */
    open val surfaceNeutralGradientLight = Color(0xFF2563EB)
    open val textOnPrimary = Color(0xFFFFFFFF)
    open val textColorGreen = Color(0xFF039855)
    open val textColorOrange = Color(0xFFF79009)
    open val divider = Color(0xFFEAECF0)
    open val buttonBorder = Color(0xFFB2CCFF)
    open val gradientColor1 = Color(0xFF2E90FA)
    open val blue50 = Color(0xFFEFF8FF)
    /**
     * The same grey as textSecondaryAlt; unitText, textHint, muted and onBackgroundTertiary share
     * 0xFF98A2B3.
     */
    open val labelText = Color(0xFF667085)
    open val valueText = Color(0xFF101828)
    open val unitText = Color(0xFF98A2B3)
    open val secureText = Color(0xFF039855)
    /**
     * The light green background for secure states; secureText is the dark green drawn over it.
     */
    open val secureGradientStart = Color(0xFFD1FADF)
    /**
     * The same red as textRedPrimary; riskGradientStart is its pale background.
     */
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
    open val success = Color(0xFF12B76A)
    open val checkmarkTint = Color(0xFF12B76A)
    open val blueToneBg = Color(0xFFEFF8FF)
    open val blueTonePrimary = Color(0xFF1570EF)
    open val borderBluePrimary = Color(0xFF84CAFF)
    open val textHint = Color(0xFF98A2B3)
}

/**
 * The single instance with the defaults; it overrides nothing, so reading AppColors gives exactly
 * the values above.
 */
object AppColors : ThemeColors()
