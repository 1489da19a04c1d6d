/*
 * Checks the stored user type and status in the SDK's local storage.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK

/**
 * Who may use the premium settings. The rule is the one of SettingsActivity.isInValidUser: a user
 * counts as valid only with type "2" and status "1".
 */
object UserUtils {
    @JvmStatic
    fun isInValidUser(): Boolean =
        MelmezaSDK.localStorage.userType != "2" || MelmezaSDK.localStorage.userStatus != "1"
}
