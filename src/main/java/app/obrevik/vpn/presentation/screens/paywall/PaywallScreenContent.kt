/*
 * Chooses between a placeholder and the full paywall, depending on showContent. The full paywall
 * reads the current PaywallUiState and wires its callbacks to PaywallViewModel. The restore action
 * goes to BillingManager. The package, feature and FAQ lists come in as parameters and are not
 * read from the state.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.BillingManager
import alnolia.GradientPlaceholder
import alnolia.PaywallContent
import alnolia.PaywallPlaceholder
import alnolia.PaywallUiState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.obrevik.vpn.domain.model.PackageItem

@Composable
private fun PaywallScreenContent(
    innerPadding: PaddingValues,
    showContent: Boolean,
    viewModel: PaywallViewModel,
    premiumFeatures: List<String>,
    loyalFeatures: List<String>,
    packages: List<PackageItem>,
    faqItems: List<String>,
    uiState: State<PaywallUiState>,
    onClose: () -> Unit,
    purchaseLauncher: BillingManager,
    showBanner: Boolean,
    restoreState: MutableState<Boolean>,
    trialState: MutableState<Boolean>
) {

    when {
        // When content isn't ready, only the padded placeholder is emitted and no view-model
        // callback is wired.
        !showContent -> {
            PaywallPlaceholder(
                modifier = Modifier.padding(innerPadding)
            )
        }

        else -> {
            // The gradient is emitted before PaywallContent, in the caller's layout.
            GradientPlaceholder()
            // Reading .value here subscribes this composable to uiState, so every state change
            // recomposes the paywall.
            val state = uiState.value

            // A null selectedPackage stays null through the safe call. onPackageSelected calls
            // selectPackage, which also sets purchaseRequest. Restore hands BillingManager the
            // MutableState holders themselves, not their current values.
            PaywallContent(
                premiumFeatures = premiumFeatures,
                loyalFeatures = loyalFeatures,
                innerPadding = innerPadding,
                packages = packages,
                faqItems = faqItems,
                isLoading = state.isLoading,
                selectedTab = state.selectedTab,
                selectedPackage = state.selectedPackage?.toPackageCardItem(),
                onTabSelected = viewModel::onTabSelected,
                isPremiumTabEnabled = state.isPremiumTabEnabled,
                isLoyalTabEnabled = state.isLoyalTabEnabled,
                onPackageSelected = { pkg ->
                    viewModel.selectPackage(pkg)
                },
                onUpgradeClicked = viewModel::onUpgradeClicked,
                onClose = onClose,
                onRestore = {
                    purchaseLauncher.restoreProducts(
                        restoreState = restoreState,
                        trialState = trialState)
                },
                showBanner = showBanner
            )
        }
    }
}
