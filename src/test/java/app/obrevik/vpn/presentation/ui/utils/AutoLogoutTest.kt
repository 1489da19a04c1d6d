package app.obrevik.vpn.presentation.ui.utils

import alnolia.MmkvStore
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.WorkManagerTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.TimeUnit

/** The 24-hour session refresh: AutoLogout re-logs in, records what onResume must do and queues its next run. */
@RunWith(AndroidJUnit4::class)
class AutoLogoutTest {
    private val store get() = MmkvStore()

    /** Runs one refresh now, as WorkManager runs the queued one after 24 hours. */
    private fun refreshNow() {
        val request = OneTimeWorkRequest.Builder(AutoLogout::class.java).build()
        val workManager = WorkManagerTestSupport.init()
        workManager.enqueue(request).result.get()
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
        user.expiry = Date(System.currentTimeMillis() - 86_400_000L)

        refreshNow()

        assertEquals("3", store.getUserStatus())
        assertEquals("expired", store.mmkv?.decodeString("pendingSessionActionKind"))
        val next = WorkManagerTestSupport.uniqueWork("AutoLogout").single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        assertEquals(TimeUnit.HOURS.toMillis(24), next.initialDelayMillis)
    }

    @Test
    fun aFailedReLoginAsksForSignIn() {
        val user = BackendTestSupport.loggedIn(type = "2")
        user.password = "changed-elsewhere"

        refreshNow()

        assertEquals("login_required", store.mmkv?.decodeString("pendingSessionActionKind"))
        assertEquals("Invalid username or password", store.mmkv?.decodeString("pendingSessionActionMessage"))
    }
}
