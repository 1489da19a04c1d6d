package app.obrevik.vpn.presentation.screens.paywall

import alnolia.BaseViewModel
import alnolia.LoyalFeaturesUseCase
import alnolia.MmkvStore
import alnolia.PackageMapper
import alnolia.PaywallConfig
import alnolia.PaywallPurchase
import alnolia.PaywallUiState
import alnolia.PremiumFeaturesUseCase
import alnolia.StateHolder
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.data.repository.PaywallRepositoryImpl
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaywallSkus
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.FetchStaticIapPackagesUseCase
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaywallViewModel(
    private val getPaywallPackages: PackageMapper,
    getPaywallConfig: PaywallConfig,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
    private val getPremiumFeatures: PremiumFeaturesUseCase,
    private val getLoyalFeatures: LoyalFeaturesUseCase,
    private val fetchStaticIapPackages: FetchStaticIapPackagesUseCase
) : BaseViewModel() {

    /**
     * Both tabs start enabled and the list starts empty until onUpgradeClicked loads packages. An
     * activePackageId of 0 is treated by onTabSelected as having no active package.
     */
    private val uiState = MutableStateFlow(
        PaywallUiState(
            selectedTab = PaywallTab.PREMIUM,
            packages = emptyList(),
            selectedPackage = null,
            isLoading = true,
            isInAppEnabled = false,
            staticSkuIds = StaticSkuIds(emptyList(), emptyList()),
            billingProducts = BillingProducts(),
            purchaseRequest = null,
            isProcessingPayment = false,
            paymentError = null,
            purchaseResult = null,
            isPurchaseCompleted = false,
            pendingPurchase = null,
            premiumFeatures = emptyList(),
            loyalFeatures = emptyList(),
            activePackageId = 0,
            isPremiumTabEnabled = true,
            isLoyalTabEnabled = true
        )
    )
    val state: StateHolder<PaywallUiState> = StateHolder(uiState)

    init {

        // These storage values are read once at construction, so later changes are not picked up
        // by this instance.
        val isInAppEnabled = MelmezaSDK.getLocalStorage().isInAppPurchaseEnabled()


        val staticIds = StaticSkuIds(
            PaywallRepositoryImpl.getStaticSkuIds().toList(),
            PaywallSkus.ONE_TIME.toList()
        )

        val premiumFeat = PaywallRepositoryImpl.parseFeatures(MelmezaSDK.getLocalStorage().getPremiumSubscriptionFeature())

        val loyalFeat = PaywallRepositoryImpl.parseFeatures(MelmezaSDK.getLocalStorage().getLoyalSubscriptionFeature())

        uiState.update {
            it.copy(
                isInAppEnabled = isInAppEnabled,
                staticSkuIds = staticIds,
                premiumFeatures = premiumFeat,
                loyalFeatures = loyalFeat
            )
        }

    }

    fun dismissPurchaseError() {
        uiState.update { it.copy(paymentError = null) }
    }


    /**
     * The chosen package becomes both the displayed selection and the pending purchase request.
     */
    fun selectPackage(pkg: PackageItem) {
        uiState.update { it.copy(
            selectedPackage = pkg,
            purchaseRequest = pkg
        ) }
    }

    fun onTabSelected(tab: PaywallTab) {
        val current = uiState.value
        val isAllowed = when (tab) {
            PaywallTab.PREMIUM -> current.isPremiumTabEnabled
            PaywallTab.LOYAL   -> current.isLoyalTabEnabled
        }
        // A tab that is disabled by the last package load is ignored.
        if (!isAllowed) return

        // The selection is cleared first, and onUpgradeClicked then picks a new default for the
        // new tab.
        uiState.update { it.copy(selectedTab = tab, selectedPackage = null) }
        if (uiState.value.packages.isNotEmpty() || current.activePackageId != 0) {
            onUpgradeClicked()
        }
    }

    fun processPayment(purchase: PaywallPurchase, contactEmail: String) {
        val current = uiState.value
        // A second call made during processing is dropped; the flag is set before the launch so
        // that repeated taps see it.
        if (current.isProcessingPayment) return

        uiState.update {
            it.copy(
                isProcessingPayment = true,
                paymentError = null,
                purchaseResult = null,
                pendingPurchase = purchase
            )
        }

        // "3" is the platform code sent with the purchase
        val platform = "3"
        viewModelScope.launch {
            completePurchaseUseCase(purchase, platform, contactEmail)
        }
    }

    /**
     * Both tab lists are loaded on every call so that each tab's enabled flag reflects whether
     * that tab has packages.
     */
    fun onUpgradeClicked() {
        val storage = MmkvStore()
        val current = uiState.value
        val activePolicy = current.activePackageId
        val products = current.billingProducts

        val premiumList = getPaywallPackages.loadPackages(PaywallTab.PREMIUM, products, storage, activePolicy)
        val loyalList   = getPaywallPackages.loadPackages(PaywallTab.LOYAL,   products, storage, activePolicy)

        val hasPremium = premiumList.isNotEmpty()
        val hasLoyal   = loyalList.isNotEmpty()

        var newTab = current.selectedTab

        // Fall back to the other tab when the selected one has no packages
        if (!hasPremium && hasLoyal) {
            newTab = PaywallTab.LOYAL
        } else if (!hasLoyal && hasPremium) {
            newTab = PaywallTab.PREMIUM
        }

        val packages = when (newTab) {
            PaywallTab.PREMIUM -> premiumList
            PaywallTab.LOYAL   -> loyalList
        }

        // The first bestValue package is preferred, otherwise the last one; for example, for [A,
        // B(bestValue), C] the choice is B, and with no flag it is C. The list must be non-empty,
        // because last() throws on an empty list.
        val selectedPkg = packages.firstOrNull { it.bestValue } ?: packages.last()

        // The tab flags stored here are the ones onTabSelected checks before it allows a switch.
        uiState.update {
            it.copy(
                selectedTab = newTab,
                packages = packages,
                selectedPackage = selectedPkg,
                isPremiumTabEnabled = hasPremium,
                isLoyalTabEnabled = hasLoyal
            )
        }
    }


}
