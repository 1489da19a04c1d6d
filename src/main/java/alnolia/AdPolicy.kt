/*
 * Decides whether interstitials are due, from a stored date text and a count of ad-free days.
 */
package alnolia

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Free users see interstitial ads once the ad-free days the backend grants after their first
 * active login (free_user_see_ads_after_login_days) have passed. A missing or unreadable date
 * counts as no ad-free period.
 */
object AdPolicy {
    @JvmStatic
    fun shouldShowInterstitialAds(firstActiveLoginDate: String, remainingAdFreeDays: Int): Boolean {
        val start = runCatching {
            // Built anew on each call, as SimpleDateFormat holds mutable parse state; text that
            // does not fit the pattern makes parse throw, and runCatching turns that into null.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(firstActiveLoginDate)
        }.getOrNull() ?: return true
        // Whole days, rounded down. A login 47 hours ago gives 1, so with 2 ad-free days there are
        // no ads yet. A future date gives a negative count and also no ads.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start.time)
        return days >= remainingAdFreeDays
    }
}
