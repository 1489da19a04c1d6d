/*
 * Checks the AutoLogout worker that refreshes the session. Each test logs a seeded user in,
 * changes that user on the backend, runs the worker once and reads what it left in MMKV. An
 * expired account leaves status 3, a pending expired action and a new AutoLogout unique work
 * delayed by 24 hours. A changed password leaves a pending login_required action carrying the
 * backend's message. The second test then plays the resume step by emitting on LoginRequiredState
 * and checks that AppViewModel routes to auth_graph and signs the user out.
 */
package app.obrevik.vpn.presentation.ui.utils

import alnolia.LoginRequiredState
import alnolia.MmkvStore
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import alnolia.ViewModelFactory
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.obrevik.vpn.presentation.AppViewModel
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.obrevik.vpn.testing.WorkManagerTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The 24-hour session refresh: AutoLogout re-logs in, records what onResume must do and queues its next run. */
@RunWith(AndroidJUnit4::class)
class AutoLogoutTest {
    @get:Rule val compose = createComposeRule()

    /**
     * A getter, so each access constructs a new MmkvStore after the worker has run instead of
     * keeping one made with the test object.
     */
    private val store get() = MmkvStore()

    /** Runs one refresh now, as WorkManager runs the queued one after 24 hours. */
    private fun refreshNow() {
        // A one-off request with no initial delay, so it runs at once rather than after the 24
        // hours the queued one waits.
        val request = OneTimeWorkRequest.Builder(AutoLogout::class.java).build()
        val workManager = WorkManagerTestSupport.init()
        // result.get() blocks only until WorkManager has accepted the request, not until the
        // worker finishes; the loop below waits for that.
        workManager.enqueue(request).result.get()
        // Polls for at most 10 seconds; if the worker never finishes, the assertion below fails on
        // its last state instead of the test hanging.
        val end = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < end) {
            // The worker is started on the main thread, which is this test's.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()?.state)
    }

    @Test
    fun expiredStatusIsDeferredToResumeAndTheNextRefreshIsQueuedIn24Hours() {
        val user = BackendTestSupport.loggedIn(type = "2")
        // An expiry 86,400,000 ms, one day, in the past makes the re-login see an expired account.
        user.expiry = Date(System.currentTimeMillis() - 86_400_000L)

        refreshNow()

        // Status 3 is the one the profile then shows as Expired.
        assertEquals("3", store.getUserStatus())
        assertEquals("expired", store.mmkv?.decodeString("pendingSessionActionKind"))
        // single() also proves the worker queued exactly one AutoLogout run under that unique
        // name.
        val next = WorkManagerTestSupport.uniqueWork("AutoLogout").single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        assertEquals(TimeUnit.HOURS.toMillis(24), next.initialDelayMillis)

        // The refreshed status is what the profile shows
        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Expired").assertExists()
        scenario.close()
    }

    @Test
    fun aFailedReLoginSendsTheUserToSignIn() {
        val user = BackendTestSupport.loggedIn(type = "2")
        // Changing the password on the backend makes the worker's re-login with the stored
        // credentials fail.
        user.password = "changed-elsewhere"

        refreshNow()

        assertEquals("login_required", store.mmkv?.decodeString("pendingSessionActionKind"))
        assertEquals("Invalid username or password", store.mmkv?.decodeString("pendingSessionActionMessage"))

        // On resume MainActivity signals LoginRequiredState for it; the app view model signs the
        // user out and sends the app to sign-in.
        val appViewModel = ViewModelFactory().create(AppViewModel::class.java)
        val routes = CopyOnWriteArrayList<String?>()
        // The collector starts before the event and runs on the main dispatcher, which the looper
        // idling below drives.
        val collector = CoroutineScope(Dispatchers.Main).launch { appViewModel.navigationEvents.collect { routes.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
        // tryEmit does not suspend; the loop below gives the view model time to react.
        LoginRequiredState.events.tryEmit(false)
        val end = System.currentTimeMillis() + 10_000
        while (routes.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cancelled so the collector does not outlive this test on the shared main dispatcher.
        collector.cancel()
        // Exactly one navigation, to auth_graph, is expected.
        assertEquals(listOf("auth_graph"), routes.toList())
        assertFalse(MelmezaSDK.localStorage.isLoggedIn)
    }
}
