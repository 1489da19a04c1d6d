/*
 * Builds the app's Material 3 theme from the AppColors palette: a fixed light scheme and a fixed
 * dark scheme with the same colour roles, plus the AppTheme composable that applies one of them.
 * AppTheme prefers the wallpaper-based scheme where the platform supports it and falls back to the
 * fixed scheme for the same mode. It then provides AppColors through LocalColors and wraps the
 * content in MaterialTheme with AppTypography. Content can therefore read Material colours and the
 * app palette side by side.
 */
package alnolia

import android.content.res.Resources
import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * The light counterpart of colorScheme, with the same roles filled from AppColors. It is used when
 * darkTheme is false and no dynamic scheme is produced.
 */
private val lightColors = lightColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    inversePrimary = AppColors.inversePrimary,
    secondary = AppColors.secondary,
    onSecondary = Color.White,
    background = AppColors.background,
    onBackground = AppColors.onBackground,
    surface = AppColors.surface,
    onSurface = AppColors.onBackground,
    surfaceVariant = AppColors.surfaceVariant,
    onSurfaceVariant = AppColors.onSurfaceVariant,
    inverseSurface = AppColors.inverseSurface,
    inverseOnSurface = Color.White,
    error = AppColors.error,
    onError = Color.White,
    outline = AppColors.outline,
    outlineVariant = AppColors.outlineVariant,
)

/**
 * Predefined color scheme, used where dynamic colors are unavailable.
 */
val colorScheme = darkColorScheme(
    primary = AppColors.primary,
    onPrimary = Color.White,
    inversePrimary = AppColors.inversePrimary,
    secondary = AppColors.secondary,
    onSecondary = Color.White,
    background = AppColors.background,
    onBackground = AppColors.onBackground,
    surface = AppColors.surface,
    onSurface = AppColors.onBackground,
    surfaceVariant = AppColors.surfaceVariant,
    onSurfaceVariant = AppColors.onSurfaceVariant,
    inverseSurface = AppColors.inverseSurface,
    inverseOnSurface = Color.White,
    error = AppColors.error,
    onError = Color.White,
    outline = AppColors.outline,
    outlineVariant = AppColors.outlineVariant,
)

/**
 * With a static local, changing the provided value recomposes the whole subtree. Reads outside any
 * provider fall back to AppColors.
 */
val LocalColors: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { AppColors }

/**
 * darkTheme defaults to true, so a caller that passes nothing gets the dark variant whatever the
 * system setting is.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    // Dynamic colours need API 31 (S) or later. Older devices always get the predefined scheme.
    val dynamicColorScheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The context lets the dynamic builders reach the system's wallpaper-based palette.
        val context = LocalContext.current

        try {
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context) // Generate theme based on wallpaper colors
        } catch (e: Resources.NotFoundException) {
            // If the platform throws Resources.NotFoundException while building the dynamic
            // scheme, the fixed scheme for the same mode is used instead. A missing resource
            // therefore does not stop the content from composing.
            if (darkTheme) colorScheme else lightColors
        }
    } else if (darkTheme) colorScheme else lightColors // Fall back to predefined theme for devices that don't support dynamic colors

    // LocalColors always gets AppColors, whichever Material scheme is picked. App-specific colours
    // such as serverNameText therefore never follow the wallpaper.
    CompositionLocalProvider(LocalColors provides AppColors) {
        // Material components see the dynamic or fixed scheme, while LocalColors readers see
        // AppColors. On devices with dynamic colour the two can therefore disagree.
        MaterialTheme(
            colorScheme = dynamicColorScheme,
            typography = AppTypography,
            content = content // Content passed to the theme
        )
    }
}
