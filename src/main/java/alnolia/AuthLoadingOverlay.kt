/*
 * Blocks the auth screens with a spinner layer while isLoading is true.
 */
package alnolia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * While a sign-in request runs: a dimmed layer with a spinner over the whole screen, which takes
 * the taps so nothing under it can be pressed.
 */
@Composable
fun AuthLoadingOverlay(isLoading: Boolean) {
    if (!isLoading) return
    // The empty clickable with no indication swallows taps without a ripple, and the 40% black
    // fill dims what lies beneath. The layer blocks only content composed before it in the same
    // parent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
