/*
 * Launches MainActivity with a signed-in user, server "4" selected and autoConnectEnable set. It
 * waits for MelmezaSDK to report a connection and for the home screen to show Connected.
 * EngineHost is created before the launch, and its idleUntil polls the SDK state. The test then
 * stops the connection itself, so no session outlives the scenario.
 */
package app.obrevik.vpn.presentation.ui

import alnolia.MmkvStore2
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.EngineHost
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Auto-connect (settings' MMKV "autoConnectEnable"): MainActivity's start connects to the selected
 * server by itself, and the home screen shows it connected.
 */
@RunWith(AndroidJUnit4::class)
class AutoConnectTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startConnectsToTheSelectedServer() {
        BackendTestSupport.loggedIn()
        val host = EngineHost()
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("selectedServerID", "4")
        // The flag goes into MmkvStore2's store, not into PREFS_PRIVATE where the server id lives.
        MmkvStore2().mmkv.encode("autoConnectEnable", true)

        ActivityScenario.launch(MainActivity::class.java).use {
            // The start waits half a second before it looks at auto-connect.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            host.idleUntil { MelmezaSDK.isVpnConnected() }
            assertTrue(MelmezaSDK.isVpnConnected())
            compose.waitUntil(10_000) {
                ShadowLooper.idleMainLooper()
                compose.onAllNodesWithText("Connected").fetchSemanticsNodes().isNotEmpty()
            }

            // Disconnects and waits for the SDK to agree before the scenario closes.
            MelmezaSDK.stopConnect()
            host.idleUntil { !MelmezaSDK.isVpnConnected() }
            assertFalse(MelmezaSDK.isVpnConnected())
        }
    }
}
