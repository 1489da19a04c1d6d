/*
 * Each check builds a fresh MmkvStore and reads the stored flags. Status "3" is common to both;
 * for example, type "2" with status "3" is paid-expired.
 */
package alnolia

/**
 * Whether the user's PIN has expired, as the older dashboard (DemoActivity) decides it: a reseller
 * PIN when the backend asks for the purchase alert and the status is "3", a paid PIN when the
 * status is "3" for user type "2".
 */
object PinExpiry {
    @JvmStatic
    fun isResellerPinExpired(): Boolean {
        val store = MmkvStore()
        // A missing store counts as no purchase alert.
        return store.mmkv?.decodeBool("shouldshowPurchaseAlert", false) == true && store.getUserStatus() == "3"
    }

    @JvmStatic
    fun isPaidPinExpired(): Boolean {
        val store = MmkvStore()
        return store.getUserStatus() == "3" && store.getUserType() == "2"
    }
}
