/*
 * Fills the profile's membership card with a padded column: the status line comes first, then a
 * block chosen by subscription and membership state. isSubscribed is checked before the state, so
 * a subscribed user always gets the price, the active plan and an optional savings card, whatever
 * membershipState says. Otherwise TRIAL and RESELLER get their own plan text with a crown upsell
 * label. Every other state gets a short description and a crown label. Missing subscription fields
 * become empty strings or a dash, so no row is hidden.
 */
package app.obrevik.vpn.presentation.screens.main.profile.components

import alnolia.AppTypography as Typography
import alnolia.LocalColors
import alnolia.isLargeScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.AppSubscriptionData

@Composable
fun ColumnScope.MembershipCardContent(
    membershipState: MembershipState,
    subscription: AppSubscriptionData?,
    isSubscribed: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isLargeScreen()) 20.dp else 16.dp)
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        MembershipStatus(membershipState, subscription)

        if (isSubscribed) {
            val price = subscription?.price ?: "—"
            // The first $ is literal, so a price of "9.99" shows as "$9.99", and a null
            // subscription or price shows "$—".
            Text(
                text = "$$price",
                color = LocalColors.current.primary,
                style = Typography.displayLarge
            )
            ActivePlanText(
                planName = subscription?.planName ?: "",
                highlight = formatDate(subscription?.validityDate.orEmpty())
            )
            val savePercent = subscription?.savePercentage
            // A null, empty or "0" percentage shows no savings card; a value of "15" becomes the
            // highlight "15%".
            if (!savePercent.isNullOrEmpty() && savePercent != "0") {
                SavingsPlanCard(
                    highlight = "$savePercent%",
                    planName = subscription?.planName.orEmpty()
                )
            }
        } else if(membershipState == MembershipState.TRIAL) {
            TrialPlanText(subscription?.userTypeLabel.orEmpty(), formatDate(subscription?.validityDate.orEmpty()))
            CrownLabel(stringResource(R.string.expired_upsell))
        } else if(membershipState == MembershipState.RESELLER) {
            ResellerPlanText(formatDate(subscription?.validityDate.orEmpty()))
            CrownLabel(stringResource(R.string.free_upsell))
        } else {
            // This branch takes FREE, EXPIRED and UNKNOWN, and also PREMIUM or LOYAL when
            // isSubscribed is false; only EXPIRED switches both the description and the upsell to
            // the expired strings.
            val isExpired = membershipState == MembershipState.EXPIRED
            Text(
                text = stringResource(if (isExpired) R.string.expired_plan_desc else R.string.free_plan_desc),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = LocalColors.current.secondaryText,
                    fontSize = 13.sp,
                    lineHeight = 18.sp
                )
            )
            CrownLabel(stringResource(if (isExpired) R.string.expired_upsell else R.string.free_upsell))
        }
    }
}
