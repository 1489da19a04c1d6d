/*
 * Dispatches on kind to handle a billing result: kinds 0 and 1 read the value as a purchase list,
 * for a restore and for a fresh purchase, and every other kind starts the billing connection and
 * returns a DisposeHandle. Each outcome is reported back through the shared BillingManager.
 */
package alnolia

import com.android.billingclient.api.Purchase

class BillingCallback(
    @JvmField val billing: BillingManager,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val purchases = value as List<Purchase>?
                if (purchases == null) {
                    billing.onPurchaseError("Could not check your purchases. Please try again.")
                } else if (purchases.isEmpty()) {
                    billing.onRestoreNotFound()
                } else {
                    // The list is non-empty here, so maxByOrNull cannot return null, and the
                    // purchase with the largest purchaseTime is the one restored.
                    val latest = purchases.maxByOrNull { it.purchaseTime }!!
                    billing.acknowledgePurchase(latest, isRestore = true)
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val purchases = value as List<Purchase>?
                val pending = purchases.orEmpty().filterNot { it.isAcknowledged }
                // orEmpty turns a null list into an empty one, so a null list and a list whose
                // entries are all acknowledged both reach the already-owned error.
                if (pending.isEmpty()) {
                    billing.onPurchaseError("You already own this plan. Use Restore Purchase to activate it.")
                } else {
                    for (purchase in pending) {
                        billing.acknowledgePurchase(purchase, isRestore = false)
                    }
                }
                return Unit
            }
            2 -> {
                billing.startConnection()
                return DisposeHandle(billing, 0)
            }
            else -> {
                // Kinds other than 0, 1 and 2, such as 3 or -1, land here and differ from kind 2
                // only in the second argument passed to DisposeHandle.
                billing.startConnection()
                return DisposeHandle(billing, 2)
            }
        }
    }
}
