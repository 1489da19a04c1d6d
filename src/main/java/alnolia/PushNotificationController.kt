package alnolia

import com.melmeza.vpnsdk.MelmezaSDK

class PushNotificationController(repo: MmkvStore2, val notificationManager: NotificationManager2) {
    fun setPushEnabled(enable: Boolean) {
        if (enable) {
            // Changes the OneSignal push subscription, then stores the inverse flag locally.
            val subscription = com.onesignal.a.a().user.pushSubscription
            subscription.optIn()
        } else {
            val subscription = com.onesignal.a.a().user.pushSubscription
            subscription.optOut()
        }
        // Stored as "disabled", so enable=true writes false.
        MelmezaSDK.getLocalStorage().setNotificationDisable(!enable)
    }
}
