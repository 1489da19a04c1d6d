/*
 * Draws the paywall body as a callable composable. Offline, it shows only the no-internet
 * placeholder, padded by the scaffold insets; online, it draws a gradient background under the
 * subscription tabs. Lists, flags and callbacks are fixed when the object is built, while invoke
 * reads the loading flag, selected tab and selected package from the shared ui state on each
 * recomposition, so changes there redraw the tabs. Handlers that forward to the view model are
 * remembered, so SubscriptionTabs keeps the same lambda instances between recompositions.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.UH0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.obrevik.vpn.domain.model.PaywallTab

class PaywallPremiumLoyalScreenContent(
    private val isConnected: Boolean,
    private val packages: List<DomainPackage>,
    private val features: List<DomainFeature>,
    private val benefits: List<App?>,
    private val reviews: List<App>,
    private val viewModel: PaywallViewModel,
    private val uiState: State<PaywallUiState>,
    private val onClose: () -> Unit,
    private val launcher: PurchaseLauncher?,
    private val showBackButton: Boolean,
    private val onSuccess: UH0,
    private val onError: UH0
) {
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        if (!isConnected) {
            NoInternetContent(
                Modifier.padding(innerPadding)
            )
        } else {
            BackgroundGradient()
            val isLoading = uiState.value.isLoading
            val selectedTab = uiState.value.selectedTab
            // A null selection gives a null plan; otherwise the package is converted through
            // toPlanInfo.
            val selectedPlan = uiState.value.selectedPackage?.let { toPlanInfo(it) }
            val onTabSelected = remember(viewModel) { viewModel::onTabSelected }
            // Packages are read from the ui state when a tab is tapped, not from the constructor's
            // list that the tabs display.
            val onSubscriptionPackageSelected = remember(uiState, viewModel) {
                { tab: PaywallTab -> viewModel.onSubscriptionPackageSelected(tab, uiState.value.packages) }
            }
            val onUpgradeClicked = remember(viewModel) { viewModel::onUpgradeClicked }
            // Keyed on the launcher only; the two states are captured as they are
            val onSubscribe = remember(launcher) {
                { launchPurchase(launcher, onSuccess, onError) }
            }
            SubscriptionTabs(
                packages,
                features,
                innerPadding,
                benefits,
                reviews,
                isLoading,
                selectedTab,
                selectedPlan,
                onTabSelected,
                onSubscriptionPackageSelected,
                onUpgradeClicked,
                onClose,
                onSubscribe,
                showBackButton = showBackButton
            )
        }
    }
}
