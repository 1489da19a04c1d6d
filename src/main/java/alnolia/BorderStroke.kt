/*
 * Holds a border width in Dp together with the DrawStyle used to draw it.
 */
package alnolia

import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.Dp

data class BorderStroke(
    val width: Dp,
    val brush: DrawStyle
)
