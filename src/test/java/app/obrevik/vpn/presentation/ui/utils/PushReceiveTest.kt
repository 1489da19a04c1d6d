/*
 * Feeds push messages to the app as OneSignal and Firebase Cloud Messaging deliver them and checks
 * what each leaves behind. Depending on the message, that is a stored notification, an unread
 * count, the noticeStatus in the PREFS_PRIVATE MMKV store, NoticeWorker runs, server locks, a
 * shown system notification or a sign-out. WorkManager is started by hand on a clock tied to
 * Robolectric's uptime. waitFor advances that clock, so a notice's start and end delays pass in
 * simulated time. Each notice test clears the notification table and noticeStatus first, so
 * leftovers from another test cannot change the counts or status.
 */
package app.obrevik.vpn.presentation.ui.utils

import alnolia.NoticeScheduler
import alnolia.OfferDatabaseHelper
import android.app.NotificationManager
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.obrevik.vpn.data.service.MyFirebaseMessagingService
import app.obrevik.vpn.data.sync.NotificationSync
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.WorkManagerTestSupport
import alnolia.ViewModelFactory
import app.obrevik.vpn.presentation.AppViewModel
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class PushReceiveTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every read and write opens the PREFS_PRIVATE store through mmkvWithID at the
     * moment of use.
     */
    private val prefs get() = MMKV.mmkvWithID("PREFS_PRIVATE")

    /** Lets background work and the main looper run, moving the clock on by [step] each round. */
    private fun waitFor(step: Duration = Duration.ZERO, condition: () -> Boolean) {
        // With a 10-second step, each round of about 50 ms real time moves the clock on 10
        // seconds, so roughly 200 rounds, about 2,000 simulated seconds, fit before the real
        // deadline.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // With the default zero step this only runs what is already due; the sleep gives
            // WorkManager's background threads time between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(50)
        }
    }

    /**
     * The app leaves WorkManager's start to androidx.startup, which Robolectric does not run: the
     * test starts it, on a clock that follows Robolectric's, so the notice's delays can pass (a
     * WorkManager another test started in this JVM is dropped first).
     */
    private fun startWorkManagerOnRobolectricClock() {
        // base offsets Robolectric's uptime to the current wall-clock time, so WorkManager's clock
        // starts near now and then moves on only as SystemClock's uptime does, which idleFor
        // advances.
        val base = System.currentTimeMillis() - SystemClock.uptimeMillis()
        // Clearing the delegate and the static default instance lets WorkManager.initialize run
        // again even if another test in this JVM already initialized it, which initialize would
        // otherwise refuse.
        @Suppress("RestrictedApi") WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).setClock { base + SystemClock.uptimeMillis() }.build())
    }

    @Test
    fun oneSignalPushIsStoredAndItsNoticeRunsThroughNoticeWorker() {
        startWorkManagerOnRobolectricClock()
        // Cleared so that the single stored title and the Pending status below come from this push
        // alone.
        OfferDatabaseHelper.getInstance(context).deleteAllNotifications()
        prefs.encode("noticeStatus", "")
        var extender: NotificationCompat.Extender? = null
        // The push as the OneSignal SDK hands it over. Additional data carries pageControl, the
        // notice text and start_after and end_after, and setExtender captures whatever extender
        // the app sets.
        val push = object : IDisplayableMutableNotification {
            override fun getNotificationId() = "n-1"
            override fun getTitle() = "Maintenance tonight"
            override fun getBody() = "Servers are down from 2 to 3 am"
            override fun getBigPicture(): String? = null
            override fun getLaunchURL(): String? = null
            override fun getAdditionalData() =
                JSONObject().put("pageControl", "Maintenance").put("notice", "Down 2-3 am").put("start_after", 1).put("end_after", 3)
            override fun setExtender(e: NotificationCompat.Extender) { extender = e }
        }
        val event = object : INotificationReceivedEvent {
            override fun getContext() = this@PushReceiveTest.context
            override fun getNotification() = push
        }

        // OneSignal builds the extension the manifest names
        val name = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.onesignal.NotificationServiceExtension")!!
        (Class.forName(name).getDeclaredConstructor().newInstance() as INotificationServiceExtension).onNotificationReceived(event)

        // Stored for the notification list, counted unread
        assertEquals(listOf("Maintenance tonight"), OfferDatabaseHelper.getInstance(context).getAllNotifications().map { it.offerTitle })
        // 1 means this single push was counted unread exactly once.
        assertEquals(1, NotificationSync.unreadCount.value)
        // The notice waits for its start; the extender colours the shown notification
        assertEquals("Pending", prefs.decodeString("noticeStatus"))
        // Building a notification through the captured extender reveals the colour the app sets on
        // it.
        assertEquals(context.getColor(app.obrevik.vpn.R.color.colorTextBlack),
            extender!!.extend(NotificationCompat.Builder(context, "c")).build().color)

        // NoticeWorker at the start makes it active, at the end clears it
        val work = WorkManager.getInstance(context)
        // Each round moves the clock on 10 seconds, so the start delay and then the end delay pass
        // without real waiting.
        waitFor(Duration.ofSeconds(10)) { prefs.decodeString("noticeStatus") == "Active" }
        assertEquals("Active", prefs.decodeString("noticeStatus"))
        waitFor(Duration.ofSeconds(10)) { prefs.decodeString("noticeStatus") == "" }
        assertEquals("", prefs.decodeString("noticeStatus"))
        // General-End is the unique work of the end run; its SUCCEEDED state ties the cleared
        // status to that finished run.
        waitFor { work.getWorkInfosForUniqueWork("General-End").get().single().state == WorkInfo.State.SUCCEEDED }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("General-End").get().single().state)
    }

    @Test
    fun fcmPushIsShownStoredAndItsLockNoticeIsActive() {
        // Logged in so the messaging service runs against a configured backend and an active
        // session.
        BackendTestSupport.loggedIn("pushed@example.com", "pw12345")
        startWorkManagerOnRobolectricClock()
        OfferDatabaseHelper.getInstance(context).deleteAllNotifications()
        prefs.encode("noticeStatus", "")

        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The new token is expected under pushToken, checked below.
        service.onNewToken("fcm-token-1")
        // FCM data messages carry every value as a string. start_after 0 makes the notice active
        // at once, and lock_servers_id lists the servers it locks.
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m-1").setData(
                mapOf("title" to "Servers 3 and 4 locked", "body" to "Back in two minutes", "pageControl" to "AutoLock",
                    "notice" to "Locked for maintenance", "start_after" to "0", "end_after" to "2", "lock_servers_id" to "3,4", "id" to "m-1"),
            ).build(),
        )

        assertEquals("fcm-token-1", prefs.decodeString("pushToken"))
        // The system notification, whose swipe goes to PushDismissReceiver (registered in the manifest)
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Servers 3 and 4 locked", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // savedIntent is the intent inside the notification's deleteIntent, the one sent when it
        // is swiped away.
        val dismiss = shadowOf(shown.deleteIntent).savedIntent
        assertEquals(PushDismissReceiver::class.java.name, dismiss.component!!.className)
        // Exactly one receiver in the package answers that action, so the swipe reaches it.
        assertEquals(1, context.packageManager.queryBroadcastReceivers(Intent(dismiss.action).setPackage(context.packageName), 0).size)
        // Stored for the list; the lock notice is active at once and locks the two servers
        assertEquals(listOf("Servers 3 and 4 locked"), OfferDatabaseHelper.getInstance(context).getAllNotifications().map { it.offerTitle })
        assertEquals("Active", prefs.decodeString("noticeStatus"))
        // Server 4 is in the list 3,4 and 5 is not, so only the listed IDs are locked.
        assertTrue(NoticeScheduler.isServerLocked("4"))
        assertFalse(NoticeScheduler.isServerLocked("5"))
    }

    @Test
    fun fcmLogoutPushSignsTheUserOut() {
        BackendTestSupport.loggedIn("pushed@example.com", "pw12345")
        // Only a test WorkManager is needed here; no notice delays are waited on.
        WorkManagerTestSupport.init()
        val appViewModel = ViewModelFactory().create(AppViewModel::class.java)
        val routes = CopyOnWriteArrayList<String?>()
        // Collecting starts before the push, so the auth_graph route cannot be emitted unseen.
        val collector = CoroutineScope(Dispatchers.Main).launch { appViewModel.navigationEvents.collect { routes.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        // A data message whose pageControl is logout; the test expects it to sign the user out and
        // route to auth_graph.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm").setMessageId("m-2").setData(mapOf("title" to "Signed out", "body" to "", "pageControl" to "logout")).build(),
        )
        waitFor { routes.isNotEmpty() }
        collector.cancel()
        assertEquals(listOf("auth_graph"), routes.toList())
        assertFalse(MelmezaSDK.localStorage.isLoggedIn)
    }
}
