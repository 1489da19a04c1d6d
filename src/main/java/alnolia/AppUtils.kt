/*
 * Static checks that decide whether an automatic connect or an ad-consent request may go ahead.
 * They read the platform VPN permission and values kept in MmkvStore.
 */
package alnolia

import android.net.VpnService

/**
 * Checks MainActivity makes before it auto-connects at start.
 */
object AppUtils {
    /**
     * The VPN permission has not been granted yet: connecting would put the system's VPN dialog in
     * front of the user, which an automatic connect must not do.
     */
    @JvmStatic
    fun isAutoConnectBlocked(): Boolean {
        // Without an application context the system cannot be asked, so auto-connect counts as
        // blocked.
        val context = AppContext.context ?: return true
        // VpnService.prepare returns an Intent while consent is still needed and null once it has
        // been granted.
        return VpnService.prepare(context) != null
    }

    /**
     * A maintenance notice (type 2, see NoticeScheduler.saveNotice) is in force.
     */
    @JvmStatic
    fun isAutoConnectPaused(): Boolean {
        val store = MmkvStore()
        // Both conditions must hold: the status is "Active" in any letter case, and the notice
        // type is 2. A missing store or key reads as 0, which means not paused.
        return store.getNoticeStatus().equals("Active", ignoreCase = true) &&
            (store.mmkv?.decodeInt("noticeType", 0) ?: 0) == 2
    }

    /**
     * Consent for ads is asked of free users (user type "3"), the only ones who see ads.
     */
    @JvmStatic
    fun shouldRequestConsent(userDefaults: MmkvStore): Boolean = userDefaults.getUserType() == "3"
}
