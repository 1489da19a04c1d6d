/*
 * Drives the paywall. A single PaywallUiState flow holds the tab, the packages, the selection, the
 * open sheets and the payment progress. Package lists are rebuilt in onUpgradeClicked from the
 * stored billing products and the active package id. That rebuild runs after Play products load,
 * after a guest's static packages load, and on some tab switches, so the tab flags it computes
 * gate later tab selection. Purchases follow two paths. processPayment confirms straight away. The
 * card path goes onPackageSelected, then onPaymentMethodSelected, then onSslPaymentCompleted. That
 * last step either confirms with the backend or stages the purchase in MMKV. Both confirmation
 * paths end in onPurchaseCompletion.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.LoyalFeaturesUseCase
import alnolia.MmkvStore
import alnolia.PackageMapper
import alnolia.PaywallConfig
import alnolia.PaywallPurchase
import alnolia.PaywallUiState
import alnolia.PremiumFeaturesUseCase
import alnolia.PendingPaymentData
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.data.repository.PaywallRepositoryImpl
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaymentType
import app.obrevik.vpn.domain.model.PendingPurchase
import app.obrevik.vpn.domain.model.PurchaseCompletion
import app.obrevik.vpn.domain.model.PaywallSkus
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.domain.model.StaticSkuIds
import app.obrevik.vpn.domain.usecases.CompletePurchaseUseCase
import app.obrevik.vpn.domain.usecases.FetchStaticIapPackagesUseCase
import com.melmeza.vpnsdk.MelmezaSDK
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaywallViewModel(
    private val getPaywallPackages: PackageMapper,
    getPaywallConfig: PaywallConfig,
    private val completePurchaseUseCase: CompletePurchaseUseCase,
    private val getPremiumFeatures: PremiumFeaturesUseCase,
    private val getLoyalFeatures: LoyalFeaturesUseCase,
    private val fetchStaticIapPackages: FetchStaticIapPackagesUseCase
) : ViewModel() {

    /**
     * isLoading starts true and is cleared only by onBillingProductsLoaded or
     * loadStaticPackagesForGuest.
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
            paymentInfo = null,
            paymentSuccess = false,
            pendingPaymentData = null,
            premiumFeatures = emptyList(),
            loyalFeatures = emptyList(),
            activePackageId = 0,
            isPremiumTabEnabled = true,
            isLoyalTabEnabled = true
        )
    )
    val state: StateFlow<PaywallUiState> = uiState

    init {

        // The SDK's local storage is read once, here. Later changes to these settings don't reach
        // this state.
        val isInAppEnabled = MelmezaSDK.localStorage.isInAppPurchaseEnabled


        // Recurring SKU ids come from the repository, and one-time ids come from
        // PaywallSkus.ONE_TIME.
        val staticIds = StaticSkuIds(
            PaywallRepositoryImpl.getRecurringSkuIds().toList(),
            PaywallSkus.ONE_TIME.toList()
        )

        val premiumFeat = PaywallRepositoryImpl.parseFeatures(MelmezaSDK.localStorage.premiumSubscriptionFeature)

        val loyalFeat = PaywallRepositoryImpl.parseFeatures(MelmezaSDK.localStorage.loyalSubscriptionFeature)

        // isSslEnabled is set only in this update.
        uiState.update {
            it.copy(
                isInAppEnabled = isInAppEnabled,
                isSslEnabled = MelmezaSDK.localStorage.sslPaymentEnabled,
                staticSkuIds = staticIds,
                premiumFeatures = premiumFeat,
                loyalFeatures = loyalFeat
            )
        }

    }

    fun dismissPurchaseError() {
        uiState.update { it.copy(paymentError = null) }
    }


    fun selectPackage(pkg: PackageItem) {
        // The package becomes both the shown selection and the purchase request.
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
        // A tab disabled by the last rebuild is ignored, and the current selection is kept.
        if (!isAllowed) return

        // The selection is cleared first, so a rebuild can choose a package for the new tab.
        uiState.update { it.copy(selectedTab = tab, selectedPackage = null) }
        // The rebuild runs only if packages were already built or a package is active. For
        // example, with no packages and activePackageId 0, the tab changes but the selection stays
        // null.
        if (uiState.value.packages.isNotEmpty() || current.activePackageId != 0) {
            onUpgradeClicked()
        }
    }

    fun processPayment(purchase: PaywallPurchase, contactEmail: String) {
        val current = uiState.value
        // Any second call while a confirmation is running returns here.
        if (current.isProcessingPayment) return

        uiState.update {
            it.copy(
                isProcessingPayment = true,
                paymentError = null,
                paymentInfo = null,
                pendingPaymentData = PendingPaymentData(purchase.transactionId)
            )
        }

        // "3" is the platform code sent with the purchase
        val platform = "3"
        // The purchase sends transactionId, price, the platform code and the email given by the
        // caller.
        viewModelScope.launch {
            onPurchaseCompletion(completePurchaseUseCase(PendingPurchase(purchase.transactionId, purchase.price, platform, contactEmail)))
        }
    }

    fun onUpgradeClicked() {
        // Both tabs are built from the same products, a fresh MmkvStore and the active package id.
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
        // B(bestValue), C] the choice is B, and with no flag it is C. None while the list is empty
        // (e.g. Play's products arrive before a guest's static packages).
        val selectedPkg = packages.firstOrNull { it.bestValue } ?: packages.lastOrNull()

        // These two flags are the ones onTabSelected checks before switching.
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

    /** The backend's answer to a purchase ends the processing and becomes success or an error. */
    private fun onPurchaseCompletion(completion: PurchaseCompletion) {
        uiState.update {
            // Every branch ends processing, so processPayment accepts a new purchase afterwards.
            when (completion) {
                is PurchaseCompletion.Activated -> it.copy(isProcessingPayment = false, paymentSuccess = true)
                is PurchaseCompletion.Failed -> it.copy(isProcessingPayment = false, paymentError = completion.message)
                PurchaseCompletion.StillVerifying -> it.copy(isProcessingPayment = false, paymentInfo = "Payment verification is taking longer than usual. We'll retry automatically.")
                PurchaseCompletion.NothingPending -> it.copy(isProcessingPayment = false)
            }
        }
    }

    fun clearPaymentSuccess() {
        uiState.update { it.copy(paymentSuccess = false) }
    }

    fun clearPaymentError() {
        // Same effect as dismissPurchaseError, which clears only paymentError.
        dismissPurchaseError()
    }

    /**
     * Play's store details of the SKUs: subscriptions and one-time products apart; the package list
     * is built again with their prices.
     */
    fun onBillingProductsLoaded(products: List<ProductDetails>) {
        uiState.update {
            it.copy(
                billingProducts = BillingProducts(
                    products.filter { p -> p.productType == BillingClient.ProductType.SUBS },
                    products.filter { p -> p.productType == BillingClient.ProductType.INAPP },
                ),
                isLoading = false,
            )
        }
        // The rebuild runs after the products are stored, so the new packages can take them into
        // account.
        onUpgradeClicked()
    }

    /** Without an account the packages come from the static in-app content. */
    fun loadStaticPackagesForGuest(userDefaults: MmkvStore) {
        viewModelScope.launch {
            // The loading flag is cleared and the rebuild runs only after the fetch has returned.
            fetchStaticIapPackages(userDefaults)
            uiState.update { it.copy(isLoading = false) }
            onUpgradeClicked()
        }
    }

    /** A chosen plan is shown with its payment method for confirmation; an earlier agreement step ends. */
    fun onPackageSelected(pkg: PackageItem) {
        selectPackage(pkg)
        // The payment method sheet opens and the SSL agreement sheet closes.
        uiState.update { it.copy(selectedPaymentType = pkg.paymentType, showPaymentMethodSheet = true, showSslAgreementSheet = false) }
    }

    fun onPaymentMethodSheetDismissed() {
        uiState.update { it.copy(showPaymentMethodSheet = false) }
    }

    /** A card payment goes on to the SSLCommerz agreement with a new transaction id. */
    fun onPaymentMethodSelected(type: PaymentType, pkg: PackageItem, context: Context) {
        // Only SSL continues. Any other type returns early and leaves the method sheet open.
        if (type != PaymentType.SSL) return
        uiState.update {
            it.copy(
                showPaymentMethodSheet = false,
                showSslAgreementSheet = true,
                selectedPackage = pkg,
                pendingPaymentData = PendingPaymentData("SSL" + System.currentTimeMillis()),
            )
        }
    }

    fun onSslAgreementDismissed() {
        uiState.update { it.copy(showSslAgreementSheet = false) }
    }

    /**
     * SSLCommerz reports the card payment done: with an account it is confirmed with the backend
     * ("1", the card payment type); without one it stays staged for the next sign-in.
     */
    fun onSslPaymentCompleted(hasCredentials: Boolean) {
        // Without a selected package or a pending transaction id, this returns and the agreement
        // sheet stays open.
        val pkg = uiState.value.selectedPackage ?: return
        val transactionId = uiState.value.pendingPaymentData?.transactionId ?: return
        // Processing is marked only when the backend will be called. A guest purchase just closes
        // the sheet.
        uiState.update { it.copy(showSslAgreementSheet = false, isProcessingPayment = hasCredentials) }
        // The price is the package's numeric priceValue, turned into a string.
        val purchase = PendingPurchase(transactionId, pkg.priceValue.toString(), "1")
        viewModelScope.launch {
            if (hasCredentials) {
                onPurchaseCompletion(completePurchaseUseCase(purchase))
            } else {
                // If the MMKV instance is null, nothing is staged.
                MmkvStore().mmkv?.let { store ->
                    store.encode("transaction_id", purchase.transactionId)
                    store.encode("price", purchase.price)
                    store.encode("transactionType", purchase.type)
                    // This flag marks that a staged purchase is waiting.
                    store.encode("PurchasePending", true)
                }
            }
        }
    }
}
