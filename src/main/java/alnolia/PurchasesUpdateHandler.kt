/*
 * Logs each purchase update on the tracking billing client, with its response code and its
 * purchase count (0 when the list is null).
 */
package alnolia

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Purchase updates of MainActivity's tracking billing client. That client starts no purchase flow
 * itself, so the updates are only logged; purchases are completed by the paywall's billing.
 */
class PurchasesUpdateHandler(val kind: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("PurchaseTracker", "purchases updated: code=${result.responseCode} count=${purchases?.size ?: 0}")
    }
}
