/*
 * Gives the server lists their theme: AppTheme.colors reads the app palette from the current
 * composition, and each type scale is a default Material 3 Typography.
 */
package alnolia

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The server lists' colours and type scales under the names their rows read: the colours are the
 * app palette (LocalAppColors), the type scales Material 3's.
 */
object AppTheme {
    val colors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
}

val typography = Typography()

/**
 * Renamed for the JVM because this getter and ServerListTypography's would otherwise both be
 * getServerListTypography.
 */
@get:JvmName("serverListTypographyLower")
val serverListTypography = Typography()

val ServerListTypography = serverListTypography

val FavServerListTypography = serverListTypography
