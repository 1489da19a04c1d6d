/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. Each message is logged and recorded
 * as a push-open action, then steered by its pageControl value. A URL is stored as the config URL,
 * while keywords trigger a credential re-login with an offer refresh, a session invalidation, or a
 * scheduled notice. A tv_login entry is forwarded separately as a LoginEvent. If the SDK reports a
 * logged-in user with notifications enabled, the message is shown, stored in the local
 * notification table and announced to NotificationSync. New tokens go into the same MMKV store the
 * handler reads credentials from.
 */
package app.obrevik.vpn.data.service

import android.util.Log
import alnolia.EventHub
import alnolia.LoginEvent
import alnolia.MmkvStore
import alnolia.NoticeScheduler
import alnolia.OfferDatabaseHelper
import alnolia.PushOpenAction
import alnolia.RefreshSignal
import alnolia.ScreenLauncher
import alnolia.SessionState
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.data.repository.OfferRepositoryImpl
import app.obrevik.vpn.data.sync.NotificationSync
import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.presentation.ui.utils.NotificationUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM_MSG", "Message received: ${remoteMessage.notification}")
        super.onMessageReceived(remoteMessage)


        // Log incoming message details
        Log.d("FCM_MSG", "From: ${remoteMessage.from}")
        Log.d("FCM_MSG", "Message ID: ${remoteMessage.messageId}")
        // Only the keys are logged, the values may carry credentials
        Log.d("FCM_MSG", "Data payload keys: ${remoteMessage.data.keys}")

        // Log notification payload (if present)
        remoteMessage.notification?.let { notification ->
            Log.d("FCM_MSG", "Notification: Title=${notification.title}, Body=${notification.body}, ImageUrl=${notification.imageUrl}")
        }

        // Prioritize the notification payload, but fall back to data payload for silent pushes
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"]
        val body = remoteMessage.notification?.body ?: remoteMessage.data["body"]
        // Only use imageUrl for big pic style, do not fallback to launchURL
        val img = remoteMessage.notification?.imageUrl?.toString() ?: remoteMessage.data["image"]
        // deepLink is used only for the stored notification row below. There, url wins over
        // launchURL when both are present.
        val deepLink = remoteMessage.data["url"] ?: remoteMessage.data["launchURL"]
        // Defaults to empty so the checks below need no null handling. An empty value matches no
        // branch of the when.
        val pageControl = remoteMessage.data["pageControl"] ?: ""
        // The FCM message id is preferred, then the data id, then an empty string, so
        // PushOpenAction always gets a non-null id.
        val messageId = remoteMessage.messageId ?: remoteMessage.data["id"] ?: ""
        val campaign = remoteMessage.data["campaign"]

        // Runs for every message, before any filtering on login state or pageControl.
        ScreenLauncher.launch(PushOpenAction(messageId, campaign, 0))
        // Missing keys in this store read as empty strings, which the Refresh, logout and notice
        // branches treat as absent.
        val mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")
        val userName: String = mmkv.decodeString("userName") ?: ""
        val password: String = mmkv.decodeString("password") ?: ""
        val noticeStatus: String = mmkv.decodeString("noticeStatus") ?: ""

        // Handle device login event from FCM data
        remoteMessage.data["tv_login"]?.let { jsonStr ->
            try {
                // Malformed JSON throws here and is only printed by the catch, so the rest of the
                // handler still runs.
                val json = JSONObject(jsonStr)
                // optBoolean yields false for a missing key, so a LoginEvent is published only
                // when auth_success is true. optString yields empty strings for missing fields.
                if (json.optBoolean("auth_success")) {
                    // These shadow the stored credentials only inside this block; the Refresh
                    // branch still uses the MMKV values.
                    val userName = json.optString("user_name")
                    val password = json.optString("password") // <-- extract password
                    EventHub.publish(
                        LoginEvent(
                            userName = userName,
                            password = password // <-- include password
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A pageControl holding a URL replaces the config URL
        if (pageControl.startsWith("http://") || pageControl.startsWith("https://")) {
            mmkv.encode("configURL_v3",pageControl)
        } else {
            // Matching is case-sensitive, so "Logout" or "refresh" match no branch and are
            // ignored.
            when (pageControl) {
                "Refresh" -> {
                    Log.d("NotificationService", "Refresh")
                    if(userName.isNotEmpty() && password.isNotEmpty()){
                        // The new scope is not tied to the service, so the work continues after
                        // onMessageReceived returns. Its failures are only printed.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val repo = AuthRepositoryImpl(FirebaseAuth.getInstance(),applicationContext, MmkvStore())
                                repo.loginWithCredentials(userName,password,"5115","6.1.17")
                                val offerRepo= OfferRepositoryImpl()
                                offerRepo.fetchAndSaveOfferContent()
                                // Set only after both the login and the offer fetch complete; an
                                // exception in either skips it.
                                RefreshSignal.flow.value= Unit
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                "logout" -> {
                    Log.d("NotificationService", "logout")
                    if(userName.isNotEmpty() && password.isNotEmpty()){
                    // Gated on stored credentials, so a logout push does nothing when no user name
                    // or password is saved.
                    SessionState.userValid.value = false
                    }
                }
                "General","Maintenance" -> {
                    Log.d("NotificationService", pageControl)
                    // A non-empty noticeStatus blocks new notices for General, Maintenance and
                    // AutoLock alike.
                    if(noticeStatus.isEmpty()){
                        val notice = remoteMessage.data["notice"]
                        val total = remoteMessage.data["start_after"]?.toIntOrNull()
                        val wait = remoteMessage.data["end_after"]?.toIntOrNull()
                        // Both start_after and end_after must parse as integers, or the notice is
                        // dropped without a trace. A missing notice text is still passed on as
                        // null.
                        if (total != null && wait != null) {
                            // General and Maintenance are saved as type 1 with an empty lock
                            // server id; AutoLock uses type 3 with lock_servers_id.
                            NoticeScheduler.saveNotice(
                                applicationContext,
                                1,
                                notice,
                                total,
                                wait,
                                ""
                            )
                        }
                    }
                }
                "AutoLock" -> {
                    Log.d("NotificationService", "AutoLock")
                    if(noticeStatus.isEmpty()){
                        val notice = remoteMessage.data["notice"]
                        val total = remoteMessage.data["start_after"]?.toIntOrNull()
                        val wait = remoteMessage.data["end_after"]?.toIntOrNull()
                        // May be null and is passed on unchanged.
                        val lockServersId = remoteMessage.data["lock_servers_id"]
                        if (total != null && wait != null) {
                            NoticeScheduler.saveNotice(
                                applicationContext,
                                3,
                                notice,
                                total,
                                wait,
                                lockServersId
                            )
                        }
                    }
                }
            }
        }

        // Check login and setting before showing or logging notification
        val isLoggedIn = MelmezaSDK.localStorage.isLoggedIn
        val isDisabled = MelmezaSDK.localStorage.shouldNotificationDisable()
        // The notice handling above does not depend on this; only showing and storing the
        // notification do.
        val shouldShow = isLoggedIn && !isDisabled

        // Show notification if allowed
        if (shouldShow && (title != null || body != null))  {
            // A data-only push with neither title nor body is not shown.
            NotificationUtils.showNotification(
                applicationContext,
                title,
                body,
                remoteMessage.data,
                img
            )
        }

        // Log notification to local DB if allowed and has title
        if (shouldShow && title != null) {
            // Storing needs a title, so a body-only push is shown but not saved.
            val db = OfferDatabaseHelper.getInstance(applicationContext)
            db.insertNotification(
                NotificationItem().apply {
                    offerTitle = title
                    offerSubtitle = ""
                    offerDescription = body
                    offerBigImage = img
                    // deepLink if present, else "#:" plus pageControl, else empty. For example, no
                    // url and pageControl Refresh stores "#:Refresh".
                    offerLunchUrl = deepLink ?: if (pageControl.isNotEmpty()) "#:" + pageControl else ""
                    offerPressed = "0"
                }
            )
            NotificationSync.refresh(applicationContext)
            // tryEmit does not suspend, so it can be called from this non-coroutine callback.
            NotificationSync.notificationInserted.tryEmit(Unit)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCM_TOKEN", "New token: $token")
        // runCatching turns a failure to open the store into null, and then the token is only
        // logged, not saved.
        runCatching { MMKV.mmkvWithID("PREFS_PRIVATE") }.getOrNull()?.apply {
            // Store the token in MMKV
            encode("pushToken", token)
        }
    }
}
