/*
 * Immutable snapshot of the paywall screen: tabs, packages, billing data, payment progress,
 * messages and sheet visibility flags. As a data class it gets value equality and copy, so a new
 * state is made by copying with the changed fields rather than by mutating.
 */
package alnolia

import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.PaymentType
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.domain.model.StaticSkuIds

/**
 * Five parameters have defaults. Because showContactEmailSheet has a default yet precedes required
 * ones, callers can only skip it by using named arguments.
 */
data class PaywallUiState(
    val selectedTab: PaywallTab,
    val packages: List<PackageItem>,
    val selectedPackage: PackageItem?,
    val isLoading: Boolean,
    val isInAppEnabled: Boolean,
    val staticSkuIds: StaticSkuIds,
    val billingProducts: BillingProducts,
    val purchaseRequest: PackageItem?,
    val isProcessingPayment: Boolean,
    val paymentError: String?,
    val paymentInfo: String?,
    val paymentSuccess: Boolean,
    val showContactEmailSheet: Boolean = false,
    val pendingPaymentData: PendingPaymentData?,
    val premiumFeatures: List<PaywallFeature>,
    val loyalFeatures: List<PaywallFeature>,
    val activePackageId: Int,
    val isPremiumTabEnabled: Boolean,
    val isLoyalTabEnabled: Boolean,
    val selectedPaymentType: PaymentType = PaymentType.GOOGLE,
    val isSslEnabled: Boolean = false,
    val showPaymentMethodSheet: Boolean = false,
    val showSslAgreementSheet: Boolean = false,
)
