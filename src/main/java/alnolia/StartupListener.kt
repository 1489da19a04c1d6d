package alnolia

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Connection listener of BillingManager. Once connected, the products of its sku ids are loaded
 * and handed to onProductsLoaded. A lost connection is tried again (at most three times, 2 s
 * apart) unless the manager has been ended.
 */
class StartupListener(val billing: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingClientManager", "Billing setup failed: ${result.responseCode} ${result.debugMessage}")
            return
        }
        billing.retryCount = 0
        val products = billing.skuIds.subscriptionSkus.map { product(it, BillingClient.ProductType.SUBS) } +
            billing.skuIds.oneTimeSkus.map { product(it, BillingClient.ProductType.INAPP) }
        if (products.isEmpty()) return
        billing.billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build(),
        ) { queryResult, details ->
            if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billing.mainHandler.post { billing.onProductsLoaded(details) }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        if (billing.ended || billing.retryCount >= 3) return
        billing.retryCount++
        billing.mainHandler.postDelayed({ if (!billing.ended) billing.startConnection() }, 2000L)
    }

    private fun product(id: String, type: String) =
        QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
}
