/*
 * Holds the application context, a billing client and a volatile started flag. stop clears the
 * flag, then ends the billing connection.
 */
package alnolia

import android.content.Context
import com.android.billingclient.api.BillingClient

class PurchaseTracker(context: Context, val callback: PurchaseStoredListener = PurchaseStoredListener { }) {

    val appContext: Context = context.applicationContext
    // This must be assigned before stop is called, or reading it throws
    // UninitializedPropertyAccessException.
    lateinit var billingClient: BillingClient

    @Volatile
    var started = false


    fun stop() {
        started = false
        billingClient.endConnection()
    }
}
