/*
 * Small indicators for a server row: a 16dp ring while a ping is pending, spinning or held still
 * by isAnimating, and a 32dp bar that shows a load value as a fraction.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shown in a server row while its ping is not known yet (animated unless connected). */
@Composable
fun PingLoadingAnimation(modifier: Modifier, isAnimating: Boolean) {
    if (isAnimating) {
        CircularProgressIndicator(modifier = modifier.size(16.dp), strokeWidth = 2.dp)
    } else {
        // Progress pinned at 0 draws the same 16dp ring with nothing filled, so the row keeps its
        // layout when the spinner stops.
        CircularProgressIndicator(progress = { 0f }, modifier = modifier.size(16.dp), strokeWidth = 2.dp)
    }
}

/** A server's load (0 to 100 %) as a short bar. */
@Composable
fun ServerStatusProgressBar(progress: Double) {
    // The load is divided by 100 and clamped, so 45.0 gives 0.45, 150.0 gives 1 and -5.0 gives 0.
    LinearProgressIndicator(progress = { (progress / 100.0).toFloat().coerceIn(0f, 1f) }, modifier = Modifier.width(32.dp))
}
