/*
 * Sends one view_offer analytics event per OfferEvent, copying its four fields into the bundle
 * under their own names. It also holds the offer pager's easing curve.
 */
package alnolia

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import com.google.firebase.analytics.FirebaseAnalytics
import android.os.Bundle

/** An offer the user has seen, as the analytics event names it. */
data class OfferEvent(
    val offer_id: String,
    val offer_name: String,
    val placement_id: String,
    val sp_id: Int,
)

/** Reports the offers shown (the home offer sheet's pages) to analytics ("view_offer"). */
object OfferTracker {
    @JvmStatic
    fun track(event: OfferEvent) {
        // Without an app context the event is dropped silently, not queued for later.
        val context = AppContextHolder.context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(
            "view_offer",
            Bundle().apply {
                putString("offer_id", event.offer_id)
                putString("offer_name", event.offer_name)
                putString("placement_id", event.placement_id)
                putInt("sp_id", event.sp_id)
            },
        )
    }
}

/** The offer pager's page-turn curve (the standard ease in-out). */
object Easings {
    /**
     * JvmField exposes the curve to Java callers as a plain static field.
     */
    @JvmField
    val pagerEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
}
