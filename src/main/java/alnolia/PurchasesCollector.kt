/*
 * Collects the results of several purchase queries that share one list, one error flag and one
 * countdown. Each answer updates them under a lock on the list. Only the answer that brings the
 * countdown to zero calls the callback, and it does so outside the lock.
 */
package alnolia

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.jvm.internal.Ref

/**
 * Gathers the answers of BillingManager.queryPurchases (one per product type): once the last one
 * is in, [callback] gets all purchases, or null when any query failed.
 */
class PurchasesCollector(
    val allPurchases: ArrayList<Purchase>,
    val hasError: Ref.BooleanRef,
    val remaining: Ref.IntRef,
    val callback: Function1<*, *>,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        val done: Boolean
        // Locking on the shared list keeps the add, the error flag and the decrement consistent
        // when answers arrive on different threads.
        synchronized(allPurchases) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                allPurchases.addAll(purchases)
            } else {
                // Purchases from queries that succeeded are still added, but one failure makes the
                // final result null.
                hasError.element = true
            }
            remaining.element--
            done = remaining.element == 0
        }
        // The count reaches zero exactly once, so the callback fires only once for the whole
        // batch.
        if (done) {
            @Suppress("UNCHECKED_CAST")
            (callback as (List<Purchase>?) -> Any?).invoke(if (hasError.element) null else allPurchases)
        }
    }
}
