/*
 * Declared as a fun interface, so a caller can pass a plain lambda wherever this listener is
 * expected.
 */
package alnolia

import com.android.billingclient.api.Purchase

/**
 * Told of the purchases Play Billing holds for the signed-in Google account once PurchaseTracker's
 * billing connection is up.
 */
fun interface PurchaseStoredListener {
    fun onPurchasesStored(purchases: List<Purchase>)
}
