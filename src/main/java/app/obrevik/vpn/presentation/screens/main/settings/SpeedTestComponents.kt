/*
 * Provides the stateless pieces of the speed-test screen: its top bar, the ring animation drawn
 * while a test runs, and the spinner shown while the VPN connects. Each takes its inputs as
 * parameters and reads colours from LocalAppColors, so the caller decides when each is shown and
 * what closing does. Only the ring animation keeps state of its own: an endless animation clock
 * remembered across recompositions.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.InterFontFamily
import alnolia.LocalAppColors
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R

/** The speed-test screen's top bar: its title and a close button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpeedTestTopBar(onClose: () -> Unit, isTablet: Boolean) {
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = LocalAppColors.current.surfacePrimary),
        title = {
            Text(
                text = stringResource(R.string.security_speed_test),
                fontFamily = InterFontFamily,
                fontWeight = FontWeight.SemiBold,
                fontSize = if (isTablet) 16.sp else 14.sp,
                color = LocalAppColors.current.textPrimaryAlt,
            )
        },
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close))
            }
        },
    )
}

/** Rings that grow out from the centre and fade, while a test runs. */
@Composable
fun WaveScanAnimationView(modifier: Modifier, isAnimating: Boolean) {
    val transition = rememberInfiniteTransition(label = "wave")
    // phase climbs linearly from 0 to 1 every 1200 ms, then jumps back to 0 (Restart), so each
    // ring only ever grows outward.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "phase",
    )
    val color = LocalAppColors.current.utilityBrine
    Canvas(modifier = modifier) {
        // When isAnimating is false the canvas is left empty, but the transition keeps ticking, so
        // rings pick up at the current phase when drawing resumes.
        if (!isAnimating) return@Canvas
        // Half the smaller side, so the largest ring fits inside a canvas that is not square.
        val maxRadius = size.minDimension / 2
        for (ring in 0 until 3) {
            // Each ring is offset by a third of a cycle; at phase 0.5 the rings sit at t = 0.5,
            // 0.83 and 0.17. Radius grows with t while alpha falls as 1 - t, so a ring is opaque
            // at the centre and fades out at the edge just before it restarts.
            val t = (phase + ring / 3f) % 1f
            drawCircle(color = color.copy(alpha = 1f - t), radius = maxRadius * t, style = Stroke(width = 2.dp.toPx()))
        }
    }
}

/** Shown instead of the buttons while the VPN connects. */
@Composable
fun RandomLoaderWithFact(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.widget_connecting_subtitle),
            color = LocalAppColors.current.textSecondary,
            fontSize = 13.sp,
        )
    }
}
