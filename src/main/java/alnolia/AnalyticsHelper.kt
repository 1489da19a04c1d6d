/*
 * Wraps Firebase Analytics event logging. Each function gets the FirebaseAnalytics instance for
 * the given context, fills a Bundle with its arguments and logs one named event. Prices go in as
 * doubles with a separate currency code. logPurchase uses Firebase's predefined purchase event and
 * parameter constants; the other functions use custom event and parameter names.
 */
package alnolia

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics events beyond the screens' own logEvent calls. */
object AnalyticsHelper {
    /** A VPN connection the user started, with its protocol and the server's country. */
    @JvmStatic
    fun logVpnConnected(context: Context, protocol: String, countryName: String) {
        // The keys protocol and country are custom names, so they must match whatever the
        // analytics reports expect.
        FirebaseAnalytics.getInstance(context).logEvent(
            "vpn_connected",
            Bundle().apply {
                putString("protocol", protocol)
                putString("country", countryName)
            },
        )
    }

    // The paywall's purchase events (items as PlanItem).
    fun logStartTrial(context: Context, productId: String, price: Double, currency: String, trialDuration: String) {
        // Only logVpnConnected is @JvmStatic; Java code reaches this function and the two below
        // through AnalyticsHelper.INSTANCE.
        FirebaseAnalytics.getInstance(context).logEvent("start_trial", Bundle().apply {
            putString("item_id", productId)
            putDouble("value", price)
            putString("currency", currency)
            // The trial duration is logged as given, with no parsing or check of its format.
            putString("trial_duration", trialDuration)
        })
    }

    /**
     * Same item, value and currency keys as start_trial, minus the trial duration.
     */
    fun logSubscriptionPurchased(context: Context, price: Double, currency: String, productId: String) {
        FirebaseAnalytics.getInstance(context).logEvent("subscription_purchased", Bundle().apply {
            putString("item_id", productId)
            putDouble("value", price)
            putString("currency", currency)
        })
    }

    fun logPurchase(context: Context, transactionId: String, price: Double, currency: String, productId: String) {
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
            // The transaction id is passed through untouched; this function does not check it for
            // duplicates or emptiness.
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            putDouble(FirebaseAnalytics.Param.VALUE, price)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            // PlanItem gets the product id in both of its first two places, and the items
            // parameter is set as an array of one Bundle, which is how the standard purchase event
            // carries its items.
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(PlanItem(productId, productId, price, currency).toBundle()))
        })
    }
}
