/*
 * Renders one row of a purchase list from a PurchasedPlan: the plan's icon, title and date, and
 * its amount, or a shimmer placeholder while loading. The row holds no state and reads only the
 * plan's fields and the loading flag. It draws on the white surface colour, so several rows
 * stacked by a caller form a continuous list.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import alnolia.LocalAppColors
import alnolia.ProfileTypography
import alnolia.PurchasedPlan
import alnolia.ShimmerBox
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R

/**
 * One purchase: the plan icon (ribbon for long plans, crown otherwise), plan name and date, and the
 * amount at the end. With [showShimmerAndShowLoading] the texts are placeholders.
 */
@Composable
fun PurchasedPlanItem(plan: PurchasedPlan, showShimmerAndShowLoading: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surfaceWhite)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is chosen from isLongPlan even while loading, so a placeholder row still shows
        // the real plan icon.
        Icon(
            painter = painterResource(if (plan.isLongPlan) R.drawable.ic_ribbon else R.drawable.ic_crown_purchase),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // While loading, a single 14 dp shimmer takes the weighted slot and the amount is left out
        // entirely, so the row has no text at its end.
        if (showShimmerAndShowLoading) {
            ShimmerBox(Modifier.weight(1f).height(14.dp))
        } else {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = plan.title, color = LocalAppColors.current.textPrimaryAlt, style = ProfileTypography.labelLarge)
                Text(text = plan.date, color = LocalAppColors.current.textSecondary, style = ProfileTypography.labelSmall)
            }
            // The amount sits outside the weighted column, so it keeps its natural width at the
            // end of the row while a long title wraps.
            Text(text = plan.amount, color = LocalAppColors.current.textPrimaryAlt, style = ProfileTypography.labelLarge)
        }
    }
}
