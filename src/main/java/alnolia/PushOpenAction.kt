/*
 * Runs as a plain function object, so it can be handed to ScreenLauncher.launch and log off the
 * caller's thread. With no app context it logs nothing.
 */
package alnolia

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Records a push notification event in Firebase Analytics: [kind] 1 is the user opening it
 * ("notification_open"), any other value its arrival ("notification_receive"). The campaign is
 * left out when null.
 */
class PushOpenAction(
    val notificationId: String,
    val campaign: String?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val context = AppContext.context ?: return
        val params = Bundle().apply {
            putString("notification_id", notificationId)
            // The notification id is always put in the bundle, while a null campaign adds no key
            // at all.
            campaign?.let { putString("campaign", it) }
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(if (kind == 1) "notification_open" else "notification_receive", params)
    }
}
