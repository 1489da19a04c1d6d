/*
 * An indeterminate Material 3 linear progress indicator stretched to full width; it takes no
 * progress value, so it animates until it is removed.
 */
package alnolia

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The thin bar shown over the favourites while a connection is being set up. */
@Composable
fun AnimatedLinearProgressBar() {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
