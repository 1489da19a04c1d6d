/*
 * Four fixed text styles in the Inter family, built once as object fields so every settings screen
 * shares the same instances.
 */
package alnolia

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the settings screens and sheets (section titles, row titles, row descriptions). */
object SettingsTypography {
    val labelSmall = TextStyle(fontFamily = InterFontFamily, fontWeight = FontWeight.Medium, fontSize = 12.sp, lineHeight = 16.sp)
    val labelMedium = TextStyle(fontFamily = InterFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 15.sp, lineHeight = 20.sp)
    val bodySmall = TextStyle(fontFamily = InterFontFamily, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp)
    /**
     * Same size and line height as labelSmall (12/16 sp); only the weight differs, Normal against
     * Medium.
     */
    val headlineSmall = TextStyle(fontFamily = InterFontFamily, fontWeight = FontWeight.Normal, fontSize = 12.sp, lineHeight = 16.sp)
}
