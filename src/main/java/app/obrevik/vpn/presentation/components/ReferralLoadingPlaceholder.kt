/*
 * Draws two shimmering rounded bars while the referral info loads: a full-width 56 dp block and a
 * shorter 32 dp bar beneath it.
 */
package app.obrevik.vpn.presentation.components

import alnolia.ShimmerBox
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The referral card's place while the referral info loads. */
@Composable
fun ReferralLoadingPlaceholder() {
    Column(modifier = Modifier.fillMaxWidth()) {
        ShimmerBox(Modifier.fillMaxWidth().height(56.dp), RoundedCornerShape(8.dp))
        Spacer(Modifier.height(8.dp))
        // fillMaxWidth(0.6f) makes the second bar 60% of the parent's width.
        ShimmerBox(Modifier.fillMaxWidth(0.6f).height(32.dp), RoundedCornerShape(8.dp))
    }
}
