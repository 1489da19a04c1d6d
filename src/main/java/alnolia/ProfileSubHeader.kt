/*
 * Shows a section title in the theme's secondary text colour, with the profile labelMedium style.
 */
package alnolia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The small section title above a card of the profile screens (devices, FAQ, purchases). */
@Composable
fun ProfileSubHeader(title: String) {
    Text(
        text = title,
        color = LocalAppColors.current.textSecondary,
        style = ProfileTypography.labelMedium,
    )
}
