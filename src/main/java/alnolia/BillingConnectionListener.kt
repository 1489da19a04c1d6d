/*
 * Reacts to the billing client's connection state. A successful setup queries purchases for both
 * product types and forwards each list that comes back, and a disconnect clears the tracker's
 * started flag.
 */
package alnolia

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Connection listener of PurchaseTracker's billing client. Once connected, the account's
 * subscriptions and in-app purchases are read and handed to the tracker's callback; when the
 * service goes away the tracker may connect again.
 */
class BillingConnectionListener(val tracker: PurchaseTracker, val kind: Int) : BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        // A failed setup queries nothing and leaves started unchanged.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        for (type in listOf(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
            tracker.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build(),
            ) { queryResult, purchases ->
                if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // This runs once for each product type whose query answers OK. The callback
                    // may therefore fire twice, once with subscriptions and once with in-app
                    // purchases, in either order.
                    tracker.callback.onPurchasesStored(purchases)
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // With started false, PurchaseTracker treats the client as not connected.
        tracker.started = false
    }
}
