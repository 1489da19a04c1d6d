/*
 * Shared setup for the Compose sign-in tests. online() makes the active network report internet,
 * and initWorkManager() brings up WorkManager once per process. The two ComposeContentTestRule
 * extensions poll the UI until a text or condition appears, and waitUntil fails the test if the
 * timeout passes first.
 */
package app.obrevik.vpn.presentation.screens.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Helpers of the sign-in screen tests. */
object AuthTestSupport {
    /** The device's network reports internet access (Robolectric's default network reports none). */
    fun online() {
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        // Only NET_CAPABILITY_INTERNET is added; all other capabilities stay absent.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * WorkManager as androidx.startup brings it up in the app (its InitializationProvider, which
     * Robolectric does not run); a successful sign-in schedules the 24-hour AutoLogout work.
     */
    fun initWorkManager() {
        // WorkManager.initialize throws if WorkManager is already initialized. This check lets
        // every test call the function, in any order.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        }
    }
}

/** Waits until [text] is on screen; the main looper runs meanwhile, so background results arrive. */
fun ComposeContentTestRule.waitForText(text: String, timeoutMs: Long = 15_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Waits until [done] holds, running the main looper meanwhile. */
fun ComposeContentTestRule.waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) =
    waitUntil(timeoutMs) { waitForIdle(); done() }
