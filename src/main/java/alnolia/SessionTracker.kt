package alnolia

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Keeps the analytics user properties in step with the stored session: AuthRepositoryImpl calls
 * refresh after it writes the user type, status and trial flag of a new login.
 */
object SessionTracker {
    @JvmStatic
    fun refresh() {
        // Without an application context (before MainActivity starts) there is nothing to report to.
        val context = AppContext.context ?: return
        val mmkv = MmkvStore().mmkv ?: return
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.setUserProperty("user_type", mmkv.decodeString("userType").orEmpty())
        analytics.setUserProperty("user_status", mmkv.decodeString("userStatus").orEmpty())
        analytics.setUserProperty("is_trial_user", mmkv.decodeBool("isTrialUser").toString())
    }
}
