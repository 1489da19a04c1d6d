package alnolia

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.obrevik.vpn.domain.model.BillingProducts
import app.obrevik.vpn.domain.model.PackageItem
import app.obrevik.vpn.domain.model.StaticSkuIds
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase as PurchaseRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.tencent.mmkv.MMKV

/**
 * The paywall's Google Play billing: loads the store products of the static SKU ids once
 * connected, launches a purchase, acknowledges what Play reports purchased (a pending purchase is
 * refused) and stages it in MMKV for the backend, and restores an earlier purchase.
 */
class BillingManager(
    val activity: Activity,
    val skuIds: StaticSkuIds,
    val onProductsLoaded: (BillingProducts) -> Unit,
    val onPurchaseSuccess: (PurchaseRecord) -> Unit,
    val onPurchaseError: (String) -> Unit,
    val onRestoreSuccess: (PurchaseRecord) -> Unit,
    val onRestoreNotFound: () -> Unit
) : PurchasesUpdatedListener {

    val oneTimeSkus = skuIds.oneTimeSkus.toSet()

    val mainHandler = Handler(Looper.getMainLooper())

    val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    var retryCount = 0
    var ended = false

    fun startConnection() {
        Log.d("BillingClientManager", "Billing client Start")
        ended = false
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    retryCount = 0
                    queryProducts()
                } else {
                    Log.w("BillingClientManager", "Billing setup failed: ${result.responseCode} ${result.debugMessage}")
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects a few times, later each time, unless the connection was ended.
                if (!ended && retryCount < 3) {
                    retryCount++
                    mainHandler.postDelayed({ BillingCallback(this@BillingManager, 2).invoke(null) }, 1000L * retryCount)
                }
            }
        })
    }

    /** The store details of the subscription and one-time SKUs, handed to onProductsLoaded. */
    fun queryProducts() {
        val subs = ArrayList<ProductDetails>()
        val inapps = ArrayList<ProductDetails>()
        var remaining = 2
        fun query(ids: List<String>, type: String, into: MutableList<ProductDetails>) {
            if (ids.isEmpty()) {
                remaining--
                if (remaining == 0) mainHandler.post { onProductsLoaded(BillingProducts(subs, inapps)) }
                return
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(
                ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
            ).build()
            billingClient.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) into.addAll(details)
                remaining--
                if (remaining == 0) mainHandler.post { onProductsLoaded(BillingProducts(subs, inapps)) }
            }
        }
        query(skuIds.subscriptionSkus, BillingClient.ProductType.SUBS, subs)
        query(skuIds.oneTimeSkus, BillingClient.ProductType.INAPP, inapps)
    }

    /**
     * Opens Play's purchase sheet for the package's SKU; a subscription takes the offer token of its
     * first offer.
     */
    fun launchPurchase(pkg: PackageItem, billingProducts: BillingProducts) {
        val subscription = billingProducts.subscriptions.firstOrNull { it.productId == pkg.skuId }
        val details = subscription ?: billingProducts.oneTimePurchases.firstOrNull { it.productId == pkg.skuId }
        if (details == null) {
            onPurchaseError("This plan is not available right now. Please try again.")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        subscription?.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingClientManager", "Purchase flow failed: ${result.responseCode} ${result.debugMessage}")
            onPurchaseError("Purchase failed. Please try again.")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<PurchaseRecord>?) {
        when (billingResult.responseCode) {
            0 -> {
                purchases?.forEach { purchase ->
                    // A pending purchase is not completed; anything else counts as purchased
                    val purchaseState = if (purchase.purchaseState != PurchaseRecord.PurchaseState.PENDING) 1 else 2
                    when (purchaseState) {
                        1 -> {
                            Log.d("BillingClientManager", "Purchase successful: ${purchase.purchaseToken}")
                            acknowledgePurchase(purchase, false)
                        }
                        2 -> {
                            onPurchaseError("Your payment is pending. Your plan will activate as soon as it is confirmed.")
                        }
                    }
                }
            }
            1 -> {}
            7 -> {
                // Already owned: restore from the existing purchases
                queryPurchases(BillingCallback(this, 1))
            }
            else -> {
                Log.w("BillingClientManager", "Purchase failed: ${billingResult.responseCode} ${billingResult.debugMessage}")
                onPurchaseError("Purchase failed. Please try again.")
            }
        }
    }

    companion object {
        @JvmStatic
        fun savePurchase(purchase: PurchaseRecord) {
            val mmkv = try {
                MMKV.mmkvWithID("PREFS_PRIVATE")
            } catch (_: Throwable) {
                null
            }
            mmkv?.encode("transaction_id", purchase.signature)
            mmkv?.encode("price", purchase.originalJson)
            mmkv?.encode("transactionType", "3")
            mmkv?.encode("PurchasePending", true)
        }
    }

    fun acknowledgePurchase(purchase: PurchaseRecord, isRestore: Boolean) {

        Log.d("BillingClientManager", "Acknowledging purchase: ${purchase.isAcknowledged}")

        if (purchase.isAcknowledged) {
            savePurchase(purchase)
            if (isRestore) onRestoreSuccess(purchase) else onPurchaseSuccess(purchase)
        } else {
            val purchaseToken = purchase.purchaseToken
                ?: throw IllegalArgumentException("Purchase token must be set")
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { result ->
                mainHandler.post {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        savePurchase(purchase)
                        if (isRestore) onRestoreSuccess(purchase) else onPurchaseSuccess(purchase)
                    } else {
                        onPurchaseError("Purchase failed. Please try again.")
                    }
                }
            }
        }
    }

    fun endConnection() {
        Log.d("BillingClientManager", "Billing client End")
        ended = true
        mainHandler.removeCallbacksAndMessages(null)
        billingClient.endConnection()
    }

    /**
     * The account's subscriptions and in-app purchases together, handed to callback once both
     * answered; null when either query failed.
     */
    fun queryPurchases(callback: (Any?) -> Any?) {
        val allPurchases = ArrayList<PurchaseRecord>()
        // Number of product types still waiting for an answer
        var remaining = 2
        var hasError = false
        val types: List<String> = listOf("subs", "inapp")

        for (type in types) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                mainHandler.post {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) allPurchases.addAll(purchases) else hasError = true
                    remaining--
                    if (remaining == 0) callback(if (hasError) null else allPurchases)
                }
            }
        }
    }

    fun restorePurchases() {
        if (!billingClient.isReady) {
            onPurchaseError("Google Play is not connected yet. Please try again.")
            return
        }
        queryPurchases(BillingCallback(this, 0))
    }
}
