/*
 * Handles the billing library's answer to one acknowledgement request. On an OK code, the purchase
 * goes to the static BillingManager.savePurchase and then to the manager's restore or purchase
 * success hook, chosen by the isRestore flag fixed at construction.
 */
package alnolia

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Answer to BillingManager.acknowledgePurchase: an acknowledged purchase is staged for the backend
 * and reported as bought or restored.
 */
class AcknowledgeCallback(
    val billing: BillingManager,
    val purchase: Purchase,
    val isRestore: Boolean,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Saving comes before the success hook, so the purchase is already stored when the
            // hook runs.
            BillingManager.savePurchase(purchase)
            if (isRestore) billing.onRestoreSuccess(purchase) else billing.onPurchaseSuccess(purchase)
        } else {
            // Every code other than OK gets this same message, whatever the cause.
            billing.onPurchaseError("Purchase could not be confirmed. Please try again.")
        }
    }
}
