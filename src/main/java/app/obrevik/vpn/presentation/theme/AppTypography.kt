/*
 * Builds the app's Inter text styles. Each WeightedStyles instance makes body, caption, button and
 * title styles at one weight. AppTypography keeps a regular set and a bold set, made once when the
 * object is first used.
 */
package app.obrevik.vpn.presentation.theme

import alnolia.InterFontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The text styles of one weight: body text, captions, button labels and titles. */
class WeightedStyles(val weight: FontWeight) {
    /**
     * Body and button share 15 sp on 20 sp lines, captions are 13/18 and titles 17/22. All sizes
     * are in sp, so they scale with the user's font size setting.
     */
    val body = TextStyle(fontFamily = InterFontFamily, fontWeight = weight, fontSize = 15.sp, lineHeight = 20.sp)
    val caption = TextStyle(fontFamily = InterFontFamily, fontWeight = weight, fontSize = 13.sp, lineHeight = 18.sp)
    val button = TextStyle(fontFamily = InterFontFamily, fontWeight = weight, fontSize = 15.sp, lineHeight = 20.sp)
    val title = TextStyle(fontFamily = InterFontFamily, fontWeight = weight, fontSize = 17.sp, lineHeight = 22.sp)
}

/** The app's text styles by weight, in the Inter family. */
object AppTypography {
    val regular = WeightedStyles(FontWeight.Normal)
    val bold = WeightedStyles(FontWeight.Bold)
}
