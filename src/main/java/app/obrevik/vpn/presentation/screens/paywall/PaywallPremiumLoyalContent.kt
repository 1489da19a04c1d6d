/*
 * Draws the paywall body that switches between premium and loyal plans. The selected tab and
 * selected package come from PaywallUiState, and every tap goes back to PaywallViewModel
 * (onTabSelected, selectPackage, onPackageSelected), so the screen redraws from new state instead
 * of keeping any of its own. Close and Restore are plain callbacks from the caller.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.LocalColors as LocalAppColors
import alnolia.PaywallFeature
import alnolia.PaywallUiState
import alnolia.PlanInfo
import alnolia.PrimaryGradientButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaywallTab

/**
 * Body of the premium / loyal paywall: the two plan tabs, the plans of the selected tab (premium
 * plans in [packages], loyal ones in [reviews]), that tab's features, Continue for the selected
 * plan, and Restore. Offline it shows only the offline notice.
 */
@Composable
fun PaywallPremiumLoyalContent(
    isConnected: Boolean,
    packages: List<PlanInfo>,
    features: List<PaywallFeature>,
    benefits: List<PaywallFeature>,
    reviews: List<PlanInfo>,
    viewModel: PaywallViewModel,
    uiState: PaywallUiState,
    onClose: () -> Unit,
    launcher: (PackageItem, BillingProducts) -> Unit,
    showBackButton: Boolean,
    onRestoreClick: () -> Unit,
) {
    // Offline wins over everything: the function returns early with only the notice, so no tabs,
    // plans or buttons are built.
    if (!isConnected) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.no_internet_connection))
        }
        return
    }
    // Any tab other than PREMIUM counts as loyal, so the loyal plans and benefits are shown for
    // it.
    val isPremium = uiState.selectedTab == PaywallTab.PREMIUM
    val plans = if (isPremium) packages else reviews
    val tabFeatures = if (isPremium) features else benefits
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = "Close", tint = LocalAppColors.current.textPrimary)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.cardBackground, RoundedCornerShape(16.dp))
                .padding(4.dp),
        ) {
            // The two tabs get opposite selected flags, so exactly one tab is highlighted at a
            // time.
            TabItem(stringResource(R.string.premium), isPremium) { viewModel.onTabSelected(PaywallTab.PREMIUM) }
            TabItem(stringResource(R.string.loyal), !isPremium) { viewModel.onTabSelected(PaywallTab.LOYAL) }
        }
        Spacer(Modifier.height(16.dp))
        for (plan in plans) {
            // Selection is matched by skuId rather than by object, so a plan stays highlighted
            // when the list is rebuilt with new PlanInfo instances.
            val selected = uiState.selectedPackage?.skuId == plan.skuId
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .border(1.dp, if (selected) LocalAppColors.current.borderPrimary else Color.Transparent, RoundedCornerShape(8.dp))
                    .background(LocalAppColors.current.cardBackground, RoundedCornerShape(8.dp))
                    .clickable { uiState.packages.firstOrNull { it.skuId == plan.skuId }?.let(viewModel::selectPackage) }
                    .padding(12.dp),
            ) {
                Text(plan.name, color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
                Text(plan.price, color = LocalAppColors.current.textPrimary)
                // Optional lines: the subtitle shows only when non-empty, and the highlight only
                // when showHighlight is set, whatever highlightedText holds.
                if (plan.subTitle.isNotEmpty()) Text(plan.subTitle, color = LocalAppColors.current.textSecondary)
                if (plan.showHighlight) Text(plan.highlightedText, color = LocalAppColors.current.textBluePrimary)
            }
        }
        Spacer(Modifier.height(12.dp))
        for (feature in tabFeatures) {
            Text("• " + feature.tileName, color = LocalAppColors.current.textSecondary)
        }
        Spacer(Modifier.height(16.dp))
        // Continue stays disabled until a package is selected; the null check in onClick repeats
        // that guard, and onPackageSelected receives the selected package, not the PlanInfo.
        PrimaryGradientButton(
            text = stringResource(R.string.continue_button),
            onClick = { uiState.selectedPackage?.let(viewModel::onPackageSelected) },
            enabled = uiState.selectedPackage != null,
        )
        TextButton(onClick = onRestoreClick, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.restore2))
        }
    }
}
