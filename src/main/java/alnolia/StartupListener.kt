/*
 * Runs on the billing client's callbacks. A finished setup resets the retry count and loads the
 * products; a disconnect schedules a reconnect through the manager's main handler.
 */
package alnolia

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Connection listener of BillingManager. Once connected, the products of its sku ids are loaded
 * and handed to onProductsLoaded. A lost connection is tried again (at most three times, 2 s
 * apart) unless the manager has been ended.
 */
class StartupListener(val billing: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        // A failed setup logs and stops here; no retry is scheduled for it.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingClientManager", "Billing setup failed: ${result.responseCode} ${result.debugMessage}")
            return
        }
        // A successful connection resets the count, so each later run of disconnects again gets up
        // to three tries.
        billing.retryCount = 0
        // One query per product type (Play Billing refuses a list of mixed types); the products go
        // on together once every query has answered OK.
        val queries = listOf(BillingClient.ProductType.SUBS to billing.skuIds.subscriptionSkus, BillingClient.ProductType.INAPP to billing.skuIds.oneTimeSkus)
            .filter { it.second.isNotEmpty() }
        // loaded, remaining and failed are changed only inside main-handler posts, so the answers
        // of both queries are counted on one thread.
        val loaded = ArrayList<ProductDetails>()
        var remaining = queries.size
        var failed = false
        // With both sku lists empty no query runs, remaining stays 0, and onProductsLoaded is not
        // called.
        for ((type, ids) in queries) {
            billing.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(ids.map { product(it, type) }).build(),
            ) { queryResult, details ->
                billing.mainHandler.post {
                    if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) loaded += details else failed = true
                    // With two queries, the first answer takes remaining to 1 and the second to 0.
                    // One failed answer keeps the products from being handed on for this
                    // connection.
                    if (--remaining == 0 && !failed) billing.onProductsLoaded(loaded)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reaching three retries, or an ended manager, stops reconnecting: a fourth disconnect in
        // a row does nothing.
        if (billing.ended || billing.retryCount >= 3) return
        billing.retryCount++
        billing.mainHandler.postDelayed({ if (!billing.ended) billing.startConnection() }, 2000L)
    }

    private fun product(id: String, type: String) =
        QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build()
}
