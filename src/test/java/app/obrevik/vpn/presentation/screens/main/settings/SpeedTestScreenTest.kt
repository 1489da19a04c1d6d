/*
 * Runs SpeedTestScreen end to end. It configures the backend and MelmezaSDK, points the app at
 * SpeedTestStandIn, and renders the screen in AppTheme with a ConnectionViewModel from
 * ViewModelFactory. It then waits for the public IP to land in MMKV, starts a run, and checks the
 * byte counters SpeedTestStandIn kept. The reset and pointAppAt calls come before setContent, so
 * the screen's first requests already go to it with zeroed counters.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.AppTheme
import alnolia.ViewModelFactory
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.speedtest.SpeedTestStandIn

/**
 * speed_test_screen: the public IP from the backend stand-in on entry, then a test against the
 * speed-test stand-in, which really moves the bytes the screen reports.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class SpeedTestScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Polls for up to 20 seconds. Each check first drains the Robolectric main looper, so
     * callbacks posted by the screen run between polls.
     */
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); condition() }

    @Test
    fun speedTestMeasuresTheStandInsTraffic() {
        BackendTestSupport.configured()
        MelmezaSDK.init() // as MainActivity.onCreate does at the start
        // Drops any IP cached by an earlier test, so the screen has to ask for it again.
        MelmezaSDK.clearPublicIpCache()
        SpeedTestStandIn.reset()
        SpeedTestStandIn.pointAppAt()
        compose.setContent {
            AppTheme {
                SpeedTestScreen(
                    onNavigateBack = {},
                    connectionViewModel = viewModel<ConnectionViewModel>(factory = ViewModelFactory()),
                )
            }
        }

        // Disconnected, the screen asks for the public IP (the backend's ip_check_url) and keeps it.
        waitFor { MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("lastKnownIp", "") == "127.0.0.1" }

        // The start button only exists once the screen is ready; clicking earlier would find no
        // node.
        waitFor { compose.onAllNodesWithText("Start speedtest").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Start speedtest").performClick()
        waitFor { compose.onAllNodesWithText("Run the speed test again").fetchSemanticsNodes().isNotEmpty() }

        // These are exact counts: 4 × 1024 × 1024 = 4,194,304 bytes sent and 2 × 1024 × 1024 =
        // 2,097,152 received. Any other amount moved by the run fails the test.
        assertEquals(4L * 1024 * 1024, SpeedTestStandIn.bytesSent.get())
        assertEquals(2L * 1024 * 1024, SpeedTestStandIn.bytesReceived.get())
        compose.onNodeWithText("Risk").assertExists()
    }
}
