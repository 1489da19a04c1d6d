/*
 * Starts MainActivity two ways and checks what appears first. The first test launches through the
 * package's launch intent, checks the activity's SplashViewModel is still Idle, and waits up to 30
 * seconds for the privacy policy's accept line. The second stores a pending "expired" action for a
 * signed-in type "2" user. It expects the expired-subscription text on screen and the stored kind
 * consumed.
 */
package app.obrevik.vpn.presentation.ui

import alnolia.MmkvStore
import alnolia.SplashState
import alnolia.ViewModelFactory
import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.splash.SplashViewModel
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The launcher as Android starts it (the manifest's launch intent), behind the tamper check: a new
 * install shows the splash, then the route it resolves to, the onboarding flow, whose first screen
 * is the privacy policy.
 */
@RunWith(AndroidJUnit4::class)
class MainActivityStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun newInstallShowsTheSplashThenThePrivacyPolicy() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // !! fails the test at once if the manifest declares no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        BackendTestSupport.configured()
        // The privacy policy screen's accept line.
        val privacyPolicy = context.getString(R.string.privacy_accept_term)

        ActivityScenario.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val splash = ViewModelProvider(activity as ViewModelStoreOwner, ViewModelFactory())[SplashViewModel::class.java]
                assertEquals(SplashState.Idle, splash.uiState.value)
            }
            // The privacy text must not be on screen yet, so the wait below shows it arrives after
            // the splash.
            compose.onNodeWithText(privacyPolicy).assertDoesNotExist()

            compose.waitUntil(30_000) {
                compose.onAllNodesWithText(privacyPolicy).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /** AutoLogout found the subscription expired: on resume MainActivity shows the expired sheet. */
    @Test
    fun pendingExpiredActionShowsTheExpiredSheetOnResume() {
        BackendTestSupport.loggedIn(type = "2")
        // Written before launch, so the first resume already finds it.
        MmkvStore().setPendingActionKind("expired")
        val expired = ApplicationProvider.getApplicationContext<Context>().getString(R.string.your_premium_subscription_has_expired)

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(30_000) { compose.onAllNodesWithText(expired).fetchSemanticsNodes().isNotEmpty() }
            // After the sheet appears, the stored kind reads back as an empty string.
            assertEquals("", MmkvStore().mmkv?.decodeString("pendingSessionActionKind"))
        }
    }
}
