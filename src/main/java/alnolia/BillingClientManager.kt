/*
 * Runs the Play Billing flow for one activity. startConnection opens the client, launchPurchase
 * opens the purchase sheet, and every purchase result then arrives in onPurchasesUpdated.
 * Completed purchases go to acknowledgePurchase, pending ones become a message on onPurchaseError,
 * and an already-owned answer runs queryPurchases, the same query restorePurchases uses over
 * subscriptions and one-time products. For an already-acknowledged purchase, acknowledgePurchase
 * stores it with savePurchase and picks the success or restore callback by isRestore. The client
 * must be connected before buying or restoring, and endConnection closes it and clears the
 * main-thread handler.
 */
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
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

/**
 * The app's Play Billing client (Play Billing 7.1.1): loads the products of [skuIds], buys, and
 * restores; a purchase is acknowledged and staged in MMKV for the backend
 * (CompletePurchaseUseCase). The callers name it BillingManager.
 */
class BillingManager(
    val activity: Activity,
    val skuIds: StaticSkuIds,
    val onProductsLoaded: (List<ProductDetails>) -> Unit,
    val onPurchaseSuccess: (Purchase) -> Unit,
    val onPurchaseError: (String) -> Unit,
    val onRestoreSuccess: (Purchase) -> Unit,
    val onRestoreNotFound: () -> Unit
) : PurchasesUpdatedListener {

    val oneTimeSkus = skuIds.oneTimeSkus.toSet()

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registers this manager as the purchases listener, so launchBillingFlow results come to
     * onPurchasesUpdated and not as a return value; pending purchases are enabled for one-time
     * products, which lets a pending state reach that method.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    var retryCount = 0
    /**
     * Set by endConnection and cleared by startConnection, so it is true only after the client was
     * closed on purpose.
     */
    var ended = false

    fun startConnection() {
        Log.d("BillingClientManager", "Billing client Start")
        ended = false
        billingClient.startConnection(StartupListener(this))
    }

    /**
     * Opens Play's purchase sheet for the package's SKU; a subscription takes the offer token of its
     * first offer. Play's answer comes back through onPurchasesUpdated.
     */
    fun launchPurchase(pkg: PackageItem, billingProducts: BillingProducts) {
        // Subscriptions are searched first, so an id present in both lists is bought as a
        // subscription and gets an offer token.
        val subscription = billingProducts.subscriptions.firstOrNull { it.productId == pkg.skuId }
        val details = subscription ?: billingProducts.oneTimePurchases.firstOrNull { it.productId == pkg.skuId }
        if (details == null) {
            onPurchaseError("This plan is not available right now. Please try again.")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Only the first offer is used; a subscription with no offers, and any one-time product,
        // goes to Play without a token.
        subscription?.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        // A non-OK code here means the sheet never opened; an OK code only means it did, and the
        // outcome comes later through onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingClientManager", "Purchase flow failed: ${result.responseCode} ${result.debugMessage}")
            onPurchaseError("Purchase failed. Please try again.")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            0 -> {
                // A null list with code 0 does nothing, and states other than 1 and 2 are skipped
                // without any callback.
                purchases?.forEach { purchase ->
                    // PURCHASED (1) or PENDING (2)
                    val purchaseState = purchase.purchaseState
                    when (purchaseState) {
                        1 -> {
                            Log.d("BillingClientManager", "Purchase successful: ${purchase.purchaseToken}")
                            acknowledgePurchase(purchase, false)
                        }
                        2 -> {
                            // A pending purchase is neither acknowledged nor saved; the user hears
                            // of it only through the error callback.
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
        fun savePurchase(purchase: Purchase) {
            // Any Throwable while opening the store leaves mmkv null, and then nothing is written
            // and nothing is reported to the caller.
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

    fun acknowledgePurchase(purchase: Purchase, isRestore: Boolean) {

        Log.d("BillingClientManager", "Acknowledging purchase: ${purchase.isAcknowledged}")

        // Already acknowledged: it is saved and reported at once, with no second acknowledge call.
        if (purchase.isAcknowledged) {
            savePurchase(purchase)
            if (isRestore) onRestoreSuccess(purchase) else onPurchaseSuccess(purchase)
        } else {
            val purchaseToken = purchase.purchaseToken
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // This branch saves and reports nothing; the outcome is left to AcknowledgeCallback,
            // which receives this manager, the purchase and the restore flag.
            val callback = AcknowledgeCallback(this, purchase, isRestore)
            billingClient.acknowledgePurchase(params, callback)
        }
    }

    fun endConnection() {
        Log.d("BillingClientManager", "Billing client End")
        ended = true
        // Drops every message and callback still queued on mainHandler, so nothing posted earlier
        // runs after the client is closed.
        mainHandler.removeCallbacksAndMessages(null)
        billingClient.endConnection()
    }

    /**
     * Starts one asynchronous query per product type; each PurchasesCollector gets the same list,
     * error flag and counter, so results of both queries gather in allPurchases, and the counter
     * set to 2 matches the two types queried.
     */
    fun queryPurchases(callback: Function1<*, *>) {
        val allPurchases = ArrayList<Purchase>()
        // Number of product types still waiting for an answer
        val remaining = Ref.IntRef()
        remaining.element = 2
        val hasError = Ref.BooleanRef()
        val types: List<String?> = listOf("subs", "inapp")

        for (type in types) {
            if (type == null) {
                throw IllegalArgumentException("Product type must be set")
            }
            val listener = PurchasesCollector(allPurchases, hasError, remaining, callback)
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), listener)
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
