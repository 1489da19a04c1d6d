/*
 * Reacts to a OneSignal push that is about to display while the app is in the foreground, using
 * the same pageControl routing and PREFS_PRIVATE store as the tap handler. An http(s) value is
 * saved as configURL_v3. Otherwise, when additionalData exists, Refresh logs in again with the
 * stored credentials on a background coroutine, logout marks the session invalid, and the notice
 * keywords schedule notices through NoticeScheduler. NotificationSync.refresh runs after routing
 * whenever no exception was thrown.
 */
package app.obrevik.vpn.presentation.ui.utils

import android.content.Context
import android.util.Log
import alnolia.MmkvStore
import alnolia.NoticeScheduler
import alnolia.SessionState
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import com.google.firebase.auth.FirebaseAuth
import app.obrevik.vpn.data.sync.NotificationSync
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationReceivedInForgroundHandler(
    private var mContext: Context
) : INotificationLifecycleListener {

    /**
     * Fire-and-forget: each call builds a new AuthRepositoryImpl on its own IO-dispatcher scope
     * that nothing cancels, so onWillDisplay returns before the login finishes. Failures are only
     * printed.
     */
    private fun refreshLogin(context : Context,userName : String , password : String){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AuthRepositoryImpl(
                    firebaseAuth = FirebaseAuth.getInstance(),
                    context = context,
                    userDefaults = MmkvStore()
                ).loginWithCredentials(userName,password,"5115", "6.1.17")
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The event is never passed to preventDefault, so the routing here runs alongside the normal
     * display of the notification.
     */
    override fun onWillDisplay(event: INotificationWillDisplayEvent) {
        Log.e("Foreground" , "Foreground push")
        try {
            // The store is opened on every push rather than held in a field. It has the same ID as
            // the tap handler's store, so credentials and configURL_v3 are shared.
            val preferences = MMKV.mmkvWithID("PREFS_PRIVATE")

            val userName = preferences.decodeString("userName") ?: ""
            val password = preferences.decodeString("password") ?: ""
            val noticeStatus = preferences.decodeString("noticeStatus") ?: ""

            val notification = event.notification
            val notificationTitle = notification.title
            val notificationMessage = notification.body
            val notificationImageUrl = notification.bigPicture
            val launchUrl = notification.launchURL
            val additionalData = notification.additionalData

            // optString defaults to an empty string for a missing key, so pageControl is null only
            // when additionalData is null.
            val pageControl = additionalData?.optString("pageControl", "")

            Log.e("Push Data : " , "$additionalData")

            // A URL value is stored and skips keyword routing, but NotificationSync.refresh below
            // still runs.
            if (pageControl != null && (pageControl.startsWith("http://") || pageControl.startsWith("https://"))) {
                preferences.encode("configURL_v3", pageControl)
            } else if (additionalData != null) {
                // The match is exact and case-sensitive. Unlike the tap handler, this one handles
                // Refresh and logout and ignores Refer, Notification and Buy Now.
                when (pageControl) {
                    "Refresh" -> {
                        Log.d("NotificationReceive", "Refresh")
                        if (userName.isNotEmpty() && password.isNotEmpty()) {
                            refreshLogin(mContext , userName , password)
                        }
                    }

                    "logout" -> {
                        Log.d("NotificationReceive", "logout")
                        if (userName.isNotEmpty() && password.isNotEmpty()) {
                            // Clears the session flag only for a user with stored credentials;
                            // this branch does not touch the stored values themselves.
                            SessionState.userValid.value = false
                        }
                    }

                    "Purchase" ->{
                        Log.d("NotificationReceive", "Purchase")
                        // getString and getInt throw on a missing or non-convertible key, so the
                        // outer catch takes it and NotificationSync.refresh is skipped as well.
                        // Example: notice x, start_after 5 and end_after 30 give
                        // saveNotice(mContext, 4, x, 5, 30, "").
                        if (noticeStatus.isEmpty()) {

                            val notice = additionalData.getString("notice")

                            val startAfter = additionalData.getInt("start_after")

                            val endAfter = additionalData.getInt("end_after")

                            NoticeScheduler.saveNotice(mContext, 4, notice, startAfter, endAfter, "")
                        }
                    }

                    "General" -> {
                        Log.d("NotificationReceive", "General")
                        if (noticeStatus.isEmpty()) {

                            val notice = additionalData.getString("notice")

                            val startAfter = additionalData.getInt("start_after")

                            val endAfter = additionalData.getInt("end_after")

                            NoticeScheduler.saveNotice(mContext, 1, notice, startAfter, endAfter, "")
                        }
                    }

                    "Maintenance" -> {
                        Log.d("NotificationReceive", "Maintenance")
                        // Maintenance passes the same first saveNotice argument as General; only
                        // the log tag distinguishes them.
                        if (noticeStatus.isEmpty()) {

                            val notice = additionalData.getString("notice")

                            val startAfter = additionalData.getInt("start_after")

                            val endAfter = additionalData.getInt("end_after")

                            NoticeScheduler.saveNotice(
                                mContext,
                                1,
                                notice,
                                startAfter,
                                endAfter,
                                ""
                            )

                        }
                    }

                    "AutoLock" -> {
                        Log.d("NotificationReceive", "AutoLock")
                        if (noticeStatus.isEmpty()) {

                            val notice = additionalData.getString("notice")

                            val startAfter = additionalData.getInt("start_after")

                            val endAfter = additionalData.getInt("end_after")

                            // This is read before saving, so an AutoLock push without
                            // lock_servers_id throws and schedules nothing.
                            val autoLockServerId = additionalData.getString("lock_servers_id")

                            NoticeScheduler.saveNotice(
                                mContext,
                                3,
                                notice,
                                startAfter,
                                endAfter,
                                autoLockServerId
                            )

                        }
                    }

                    else -> {}
                }
            }

            // Runs for every push that gets through routing without an exception, including URL
            // pushes and unmatched keywords.
            NotificationSync.refresh(mContext)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
