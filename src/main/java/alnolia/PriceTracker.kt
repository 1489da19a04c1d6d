package alnolia

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports the price of a purchase once the login reply shows it took effect (AuthRepositoryImpl,
 * when expiredAt moves forward and no purchase is pending).
 */
object PriceTracker {
    @JvmStatic
    fun trackPrice(price: String) {
        val context = AppContext.context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            Bundle().apply { putString(FirebaseAnalytics.Param.PRICE, price) }
        )
    }
}
