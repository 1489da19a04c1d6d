package alnolia

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.obrevik.vpn.domain.model.StaticSkuIds
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzjs
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

class BillingClientManager(
    val activity: Activity,
    val skuIds: StaticSkuIds,
    val onProductsLoaded: (List<PurchaseRecord>) -> Unit,
    val onPurchaseSuccess: (PurchaseRecord) -> Unit,
    val onPurchaseError: (String) -> Unit,
    val onRestoreSuccess: (PurchaseRecord) -> Unit,
    val onRestoreNotFound: () -> Unit
) : PurchasesUpdatedListener {

    val oneTimeSkus = skuIds.oneTimeSkus.toSet()

    val mainHandler = Handler(Looper.getMainLooper())

    val billingClient: PlayBillingClient = BillingClientBuilder(activity).apply {
        config = BuilderConfig(10)
        listener = this@BillingClientManager
    }.build()

    var retryCount = 0
    var ended = false

    fun startConnection() {
        Log.d("BillingClientManager", "Billing client Start")
        ended = false
        billingClient.startConnection(StartupListener(this, 7))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<PurchaseRecord>?) {
        when (billingResult.responseCode) {
            0 -> {
                purchases?.forEach { purchase ->
                    // A raw purchase state of 4 means pending, anything else counts as purchased
                    val purchaseState = if (purchase.json.optInt("purchaseState", 1) != 4) 1 else 2
                    when (purchaseState) {
                        1 -> {
                            Log.d("BillingClientManager", "Purchase successful: ${purchase.purchaseToken()}")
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

        Log.d("BillingClientManager", "Acknowledging purchase: ${purchase.json.optBoolean("acknowledged", true)}")

        if (purchase.json.optBoolean("acknowledged", true)) {
            savePurchase(purchase)
            if (isRestore) onRestoreSuccess(purchase) else onPurchaseSuccess(purchase)
        } else {
            val purchaseToken = purchase.purchaseToken()
                ?: throw IllegalArgumentException("Purchase token must be set")
            val params = AcknowledgeParams(1).apply {
                token = purchaseToken
            }
            val callback = AcknowledgeCallback(this, purchase, isRestore)
            billingClient.acknowledgePurchase(params, callback)
        }
    }

    fun endConnection() {
        Log.d("BillingClientManager", "Billing client End")
        ended = true
        mainHandler.removeCallbacksAndMessages(null)
        billingClient.disconnect()
    }

    fun queryPurchases(callback: Function1<*, *>) {
        val allPurchases = ArrayList<PurchaseRecord>()
        // Number of product types still waiting for an answer
        val remaining = Ref.IntRef()
        remaining.element = 2
        val hasError = Ref.BooleanRef()
        val types: List<String?> = Lists.of("subs", "inapp")

        for (type in types) {
            if (type == null) {
                throw IllegalArgumentException("Product type must be set")
            }
            val listener: PurchasesListener = PurchasesCollector(allPurchases, hasError, remaining, callback)
            if (PlayBillingClient.runAsync(
                    QueryPurchasesTask(billingClient, listener, type),
                    30000L,
                    TimeoutRunnable(billingClient, 25, listener, false),
                    billingClient.callbackHandler(),
                    billingClient.backgroundExecutor()
                ) == null
            ) {
                val result = billingClient.currentResult()
                billingClient.logResult(9, result, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC)
                listener.onResult(result, zzca.zzk())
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
