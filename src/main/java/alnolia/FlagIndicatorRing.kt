/*
 * Draws only a circular border on an empty box, so the caller's modifier must size it and place it
 * over the flag; the caller's colour and width decide which state it shows.
 */
package alnolia

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The ring drawn around a server's flag (connected: primary colour; last connected: grey). */
@Composable
fun FlagIndicatorRing(modifier: Modifier, color: Color, width: Dp) {
    Box(modifier = modifier.border(width, color, CircleShape))
}
