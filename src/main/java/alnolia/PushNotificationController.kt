/*
 * Opts the OneSignal push subscription in or out according to enable, then stores the opposite
 * value as the notification-disabled flag in local storage.
 */
package alnolia

import com.melmeza.vpnsdk.MelmezaSDK
import com.onesignal.OneSignal

class PushNotificationController(repo: MmkvStore2, val notificationManager: NotificationManager2) {
    fun setPushEnabled(enable: Boolean) {
        if (enable) {
            val subscription = OneSignal.User.pushSubscription
            subscription.optIn()
        } else {
            val subscription = OneSignal.User.pushSubscription
            subscription.optOut()
        }
        MelmezaSDK.localStorage.setNotificationDisable(!enable)
    }
}
