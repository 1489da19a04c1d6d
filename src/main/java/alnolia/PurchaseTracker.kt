package alnolia

import android.content.Context

class PurchaseTracker(context: Context, val callback: PurchaseStoredListener) {

    val appContext: Context = context.applicationContext
    lateinit var billingClient: ServiceConnector

    @Volatile
    var started = false


    /**
     * Throws if billingClient, being lateinit, was never assigned.
     */
    fun stop() {
        started = false
        billingClient.disconnect()
    }
}
