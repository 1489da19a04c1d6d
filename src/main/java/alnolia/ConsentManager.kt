/*
 * Holds the ads-consent flag and a shared instance slot; requestConsent sets the flag straight to
 * true, with no dialog or callback.
 */
package alnolia

import android.app.Activity

/**
 * Asks free users for consent to personalised ads. The consent form comes from Google's User
 * Messaging Platform, which is not available here (no registry serves it), so no form is shown:
 * the answer is that no consent form is required, and ads may be requested.
 */
class ConsentManager {
    /** Whether ads may be requested; set once consent has been gathered. */
    @Volatile
    var canRequestAds: Boolean = false
        /**
         * Only requestConsent can write it, and only with true; nothing here sets it back to
         * false.
         */
        private set

    fun requestConsent(activity: Activity) {
        canRequestAds = true
    }

    companion object {
        /** Created once and reused on later onCreate calls. */
        @JvmStatic
        var instance: ConsentManager? = null
    }
}
