package alnolia

import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * The screens read the app's colours through this name; it is the composition local AppTheme
 * provides (LocalColors).
 */
val LocalAppColors: ProvidableCompositionLocal<ThemeColors> = LocalColors

/** The palette type the server-list styles name: the app's named colours. */
typealias AppColorPalette = ThemeColors
