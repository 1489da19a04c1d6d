/*
 * Handles a tap on a OneSignal push notification by routing on the pageControl value in its
 * additionalData. An empty value opens offers through the launch URL, an http(s) value is saved as
 * configURL_v3, and known keywords either publish an EventHub event or schedule a notice through
 * NoticeScheduler. Stored credentials and noticeStatus are read from the shared PREFS_PRIVATE MMKV
 * store on every tap and gate those keyword actions. Any exception is caught and printed.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import alnolia.BuyNowEvent
import alnolia.EventHub
import alnolia.GoToOffers
import alnolia.NotificationEvent
import alnolia.NoticeScheduler
import alnolia.ReferEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.tencent.mmkv.MMKV

class NotificationOpenedHandler(private val context: Context) : INotificationClickListener {

    /**
     * Uses the same MMKV ID as the foreground handler, so both handlers read the same credentials
     * and noticeStatus and write the same configURL_v3.
     */
    private val preferences: MMKV = MMKV.mmkvWithID("PREFS_PRIVATE")
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Logs a fixed push_notification analytics event with a constant item name and content type;
     * onClick calls it only when the notification has a launch URL.
     */
    private fun recordPushClicked(url: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, "push")
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "notification")
        }
        firebaseAnalytics.logEvent("push_notification", bundle)
    }

    override fun onClick(event: INotificationClickEvent) {
        try {
            // Missing keys become empty strings, so absent and blank values are treated alike.
            // Both credentials gate Notification and Buy Now, and a non-empty noticeStatus
            // suppresses all notice scheduling.
            val userName = preferences.decodeString("userName") ?: ""
            val password = preferences.decodeString("password") ?: ""
            val noticeStatus = preferences.decodeString("noticeStatus") ?: ""

            val notification = event.notification
            val notificationTitle = notification.title
            val notificationMessage = notification.body
            val notificationImageUrl = notification.bigPicture
            val launchUrl = notification.launchURL
            val additionalData = notification.additionalData

            // optString yields an empty string for a missing key and the elvis covers a null
            // additionalData, so pageControl is never null. A payload without it takes the
            // launch-URL path.
            val pageControl = try {
                additionalData?.optString("pageControl") ?: ""
            }  catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            // With no routing flag the tap opens offers. On a TV or leanback device this path
            // returns without publishing anything.
            if (pageControl.isEmpty()) {
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                val isTv = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                val hasLeanback = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

                if (isTv || hasLeanback) {
                    // در تلویزیون، دیگر هیچ کاری انجام نده.
                    return
                }

                // A notification without a launch URL still publishes GoToOffers, with an empty
                // string and no analytics event; otherwise the URL is recorded and passed through.
                if (launchUrl == null) {
                    EventHub.publish(GoToOffers(""))
                } else {
                    recordPushClicked(launchUrl)
                    EventHub.publish(GoToOffers(launchUrl))
                }
                return
            }

            // An http or https value is stored as the new config URL and ends the tap there, so
            // keyword matching never sees it.
            if (pageControl.startsWith("http://") || pageControl.startsWith("https://")) {
                preferences.encode("configURL_v3", pageControl)
            } else {
                // Matching is exact and case-sensitive, so for example "buy now" or "refer" falls
                // to the empty else branch and the tap does nothing.
                when (pageControl) {
                    "Refer" -> {
                        Log.d("NotificationOpenedHandler", "Refer")
                        EventHub.publish(ReferEvent(notificationTitle, notificationMessage, notificationImageUrl))
                    }

                    "Notification" -> {
                        Log.d("NotificationOpenedHandler", "Notification")
                        if (userName.isNotEmpty() && password.isNotEmpty()) {
                            EventHub.publish(NotificationEvent)
                        }
                    }

                    "Purchase" -> {
                        Log.d("NotificationOpenedHandler", "Purchase")
                        // Notice scheduling runs only while noticeStatus is unset. getString and
                        // getInt throw when a key is missing or not convertible, which sends
                        // control to the outer catch and saves nothing. Example: notice x,
                        // start_after 10 and end_after 60 give saveNotice(context, 4, x, 10, 60,
                        // "").
                        if (noticeStatus.isEmpty()) {
                            val notice = additionalData?.getString("notice") ?: ""

                            val startAfter = additionalData?.getInt("start_after") ?: 0

                            val endAfter = additionalData?.getInt("end_after") ?: 0

                            NoticeScheduler.saveNotice(context, 4, notice, startAfter, endAfter, "")
                        }
                    }

                    "General" -> {
                        Log.d("NotificationOpenedHandler", "General")
                        // General and Maintenance pass the same first argument to saveNotice, so
                        // they are scheduled identically; only the log tag differs.
                        if (noticeStatus.isEmpty()) {
                            val notice = additionalData?.getString("notice") ?: ""

                            val startAfter = additionalData?.getInt("start_after") ?: 0

                            val endAfter = additionalData?.getInt("end_after") ?: 0

                            NoticeScheduler.saveNotice(context, 1, notice, startAfter, endAfter, "")
                        }
                    }

                    "Maintenance" -> {
                        Log.d("NotificationOpenedHandler", "Maintenance")
                        if (noticeStatus.isEmpty()) {
                            val notice = additionalData?.getString("notice") ?: ""

                            val startAfter = additionalData?.getInt("start_after") ?: 0

                            val endAfter = additionalData?.getInt("end_after") ?: 0

                            NoticeScheduler.saveNotice(context, 1, notice, startAfter, endAfter, "")
                        }
                    }

                    "AutoLock" -> {
                        Log.d("NotificationOpenedHandler", "AutoLock")
                        // AutoLock is the only notice that forwards lock_servers_id as the last
                        // saveNotice argument; the other kinds pass an empty string.
                        if (noticeStatus.isEmpty()) {
                            val notice = additionalData?.getString("notice") ?: ""

                            val startAfter = additionalData?.getInt("start_after") ?: 0

                            val endAfter = additionalData?.getInt("end_after") ?: 0

                            val autoLockServerId = additionalData?.getString("lock_servers_id") ?: ""

                            NoticeScheduler.saveNotice(context, 3, notice, startAfter, endAfter, autoLockServerId)
                        }
                    }

                    "Buy Now" -> {
                        Log.d("NotificationOpenedHandler", "Buy Now")
                        if (userName.isNotEmpty() && password.isNotEmpty()) {
                            EventHub.publish(BuyNowEvent)
                        }
                    }

                    else -> {}
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
