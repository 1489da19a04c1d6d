/*
 * Groups billing-library product details into subscription and one-time purchase lists, each
 * defaulting to empty.
 */
package app.obrevik.vpn.domain.model

import com.android.billingclient.api.ProductDetails as BillingProduct

data class BillingProducts(
    val subscriptions: List<BillingProduct> = emptyList(),
    val oneTimePurchases: List<BillingProduct> = emptyList()
)
