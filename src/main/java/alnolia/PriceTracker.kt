/*
 * Logs a Firebase Analytics purchase event. A price that parses as a number ("12.99" becomes
 * 12.99) is sent as the event value; any other price sends the event with no value. Without an app
 * context nothing is logged.
 */
package alnolia

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports a purchase that the backend has confirmed (the subscription was extended) to Firebase
 * Analytics, with the price paid when it is a number.
 */
object PriceTracker {
    fun trackPrice(price: String) {
        val context = AppContext.context ?: return
        val params = Bundle()
        price.toDoubleOrNull()?.let { params.putDouble(FirebaseAnalytics.Param.VALUE, it) }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }
}
