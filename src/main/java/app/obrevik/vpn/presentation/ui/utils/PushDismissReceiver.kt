/*
 * Logs one analytics event for each swiped-away push and ignores every other broadcast.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Told (action app.obrevik.vpn.push.ACTION_DISMISS, the delete intent NotificationUtils gives each
 * push it shows) when the user swipes a push away: records it in Firebase Analytics like the push's
 * arrival and opening, with its notification id and campaign.
 */
class PushDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns before anything is logged.
        if (intent.action != "app.obrevik.vpn.push.ACTION_DISMISS") return
        val params = Bundle().apply {
            // A missing id is logged as an empty string, so that parameter is always present. The
            // campaign is added only when its extra exists.
            putString("notification_id", intent.getStringExtra("notification_id").orEmpty())
            intent.getStringExtra("campaign")?.let { putString("campaign", it) }
        }
        FirebaseAnalytics.getInstance(context).logEvent("notification_dismiss", params)
    }
}
