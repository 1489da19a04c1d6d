/*
 * Compose font families built from bundled font resources. Each Font pairs a file with the weight
 * Compose picks it for. SfProFontFamily has only SemiBold, so other weights asked of it fall back
 * to that one file.
 */
package alnolia

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.obrevik.vpn.R

/** The app's Inter Tight and SF Pro font families, from the font files in res/font (Inter is in InterFontFamily.kt). */
val InterTightFontFamily = FontFamily(
    Font(R.font.inter_tight_regular, FontWeight.Normal),
    Font(R.font.inter_tight_medium, FontWeight.Medium),
    Font(R.font.inter_tight_semibold, FontWeight.SemiBold),
    Font(R.font.inter_tight_bold, FontWeight.Bold),
)

val SfProFontFamily = FontFamily(Font(R.font.sf_pro_display_semibold, FontWeight.SemiBold))
