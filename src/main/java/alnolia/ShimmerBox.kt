/*
 * Draws a clipped grey box whose alpha swings between 0.3 and 0.7 for as long as it is shown.
 */
package alnolia

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** A loading placeholder: a grey block, in the given shape, whose shade pulses while data loads. */
@Composable
fun ShimmerBox(modifier: Modifier = Modifier, shape: Shape = RectangleShape) {
    // An 800 ms tween reversed on each repeat makes one fade up and back take 1.6 s; the
    // transition runs while the box stays in composition.
    val alpha = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer-alpha",
    )
    // Clipping comes before the background so the grey fills only the given shape. Reading
    // alpha.value here recomposes the box on each animation frame.
    Box(modifier.clip(shape).background(Color.Gray.copy(alpha = alpha.value)))
}
