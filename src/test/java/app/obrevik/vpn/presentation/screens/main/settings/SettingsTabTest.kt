/*
 * Tests the settings tab inside MainActivity, launched as from the launcher, with a paying user
 * and server 4 selected. Its rows must open their screens, and a free user's voucher must unlock
 * app control. The connection mode and split-tunneling choices are checked in the sing-box config
 * and in the tunnel built on connect. EngineHost supplies the VPN side: tests run its started
 * services while connecting and wait on it for the disconnect. Two tests install apps whose labels
 * hold the off-main-thread app list load on a latch, so the switch can be tapped while the list is
 * still loading.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.EngineHost
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.lornenex.singbox.bg.CoreService
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.SplitTunnelPackage
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The settings tab of the launched app (a paying user): its rows, and what its choices do to a sing-box connect. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class SettingsTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        // Idling the main looper on each poll lets results posted from other threads reach the UI.
        ShadowLooper.idleMainLooper()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps the settings row [title] (scrolled to) of the settings tab. */
    private fun tapSettingsRow(title: String) {
        // "Proxy IP" serves as the sign that the tab has rendered before any scrolling.
        waitForText("Proxy IP")
        // Lower rows may not be composed yet. Scrolling the single scrollable container to the row
        // composes it before the click; onNode requires exactly one scrollable node.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
    }

    /** MainActivity as the launcher starts it (a paying user signed in before), on its settings tab. */
    private fun launchOnSettings(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("Settings")
        // Several nodes may carry "Settings", so the first one is tapped.
        compose.onAllNodesWithText("Settings").onFirst().performClick()
        return scenario
    }

    /** A paying user with the sing-box server 4 selected; the device's part for the engines (a VPN
     * manager of this test's own, also for the tests that do not connect). */
    private fun engineHost(): EngineHost {
        BackendTestSupport.loggedIn(type = "2")
        // The selected server is stored as the string "4" under selectedServerID, which is where
        // the connect reads it from.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("selectedServerID", "4")
        return EngineHost()
    }

    @Test
    fun advancedRowsOpenAppControlSpeedTestAndDarkWebCheck() {
        engineHost()
        launchOnSettings().use { scenario ->
            for ((row, screenText) in listOf("App control" to "Split tunneling", "Speed test" to "Security speed test", "Dark web monitoring" to "Link email to account")) {
                tapSettingsRow(row)
                waitForText(screenText)
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
        }
    }

    @Test
    fun freeUserRedeemsAVoucherThenIsPremiumAndOpensAppControl() {
        // A free user with no days left, so only the voucher can make them premium.
        BackendTestSupport.loggedIn(type = "3", days = 0)
        BackendStandIn.addVoucher("VOUCHER30", 30)
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Redeem")
            compose.onAllNodesWithText("Redeem").onFirst().performClick()
            waitForText("Apply")
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("VOUCHER30")
            compose.onNodeWithText("Apply").performClick()
            waitForText("Got it")
            compose.onNodeWithText("Got it").performClick()
            // Waits until the SDK's stored user type is no longer "3" before opening app control,
            // because a free user would get the upgrade offer instead.
            compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); MelmezaSDK.localStorage.userType != "3" }
            compose.onAllNodesWithText("Settings").onFirst().performClick()
            tapSettingsRow("App control")
            waitForText("Split tunneling")
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithContentDescription("profile").performClick()
            // The profile overlay shows "Premium" once the new type applies.
            waitForText("Premium")
        }
    }

    @Test
    fun proxyIpStaysOnSettings() {
        engineHost()
        launchOnSettings().use {
            tapSettingsRow("Proxy IP")
            compose.waitForIdle()
            // Tapping Proxy IP keeps the settings tab on screen, so its "Connection mode" row is
            // still there.
            compose.onNodeWithText("Connection mode").assertExists()
        }
    }

    /** Connects from the home tab and waits until it is up. */
    private fun connectFromHome(host: EngineHost) {
        compose.onAllNodesWithText("Home").onFirst().performClick()
        waitForText("Connect")
        compose.onNodeWithText("Connect").performClick()
        // runStartedServices runs the services the connect started, without which the SDK never
        // reports connected.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); host.runStartedServices(); MelmezaSDK.isVpnConnected() }
    }

    @Test
    fun smartModeReachesTheEngineConfig() {
        val host = engineHost()
        launchOnSettings().use {
            tapSettingsRow("Connection mode")
            compose.onNodeWithText("Smart mode").performClick()
            connectFromHome(host)
            // Reads the engine config JSON that the connect wrote to filesDir under
            // CoreService.CONFIG_FILE. Smart mode shows up as clash_api's default_mode "Smart
            // Mode".
            val config = JSONObject(File(host.app.filesDir, CoreService.CONFIG_FILE).readText())
            assertEquals("Smart Mode", config.getJSONObject("experimental").getJSONObject("clash_api").getString("default_mode"))
            // Disconnects and waits, so the next test does not start with a tunnel up.
            MelmezaSDK.stopConnect()
            host.idleUntil { !MelmezaSDK.isVpnConnected() }
        }
    }

    /** Installs the launchable app [name] (com.example.<name>); the app list's load (off the main thread) waits on
     * its label until [listHeld] lets it go (at most 30 s), as on a device with many apps. */
    private fun installApp(host: EngineHost, name: String, listHeld: CountDownLatch) {
        val pkg = "com.example.${name.lowercase()}"
        val pm = shadowOf(host.app.packageManager)
        // The label delegates CharSequence to name. Its toString blocks off the main thread until
        // listHeld is counted down or 30 seconds pass; on the main thread it returns at once, so
        // the UI never waits on it.
        val label = object : CharSequence by name {
            // Off the main thread this waits on listHeld before returning the name.
            override fun toString() = name.also { if (Looper.myLooper() != Looper.getMainLooper()) listHeld.await(30, TimeUnit.SECONDS) }
        }
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val activity = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun switchOnBeforeTheListLoadsStaysOnAndTheExcludedAppStaysOutOfTheTunnel() {
        val host = engineHost()
        val listHeld = CountDownLatch(1)
        installApp(host, "Maps", listHeld)
        launchOnSettings().use { scenario ->
            tapSettingsRow("App control")
            waitForText("Split tunneling")
            // The switch turned on while the list loads stays on when it arrives.
            compose.onNode(isOff()).performClick()
            // The list load is released only after the tap, which makes sure the tap lands while
            // the list is still loading.
            listHeld.countDown()
            waitForText("Maps")
            compose.onAllNodes(isToggleable()).onFirst().assertIsOn()
            compose.onNodeWithText("Maps").performClick()
            compose.waitForIdle()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            connectFromHome(host)
            // The last tunnel EngineHost recorded excludes only Maps.
            assertEquals(listOf("com.example.maps"), host.tunnels.last().disallowedApplications)
            MelmezaSDK.stopConnect()
            host.idleUntil { !MelmezaSDK.isVpnConnected() }
        }
    }

    @Test
    fun aLaterVisitShowsTheTwoStoredAppsAndStoresAnOffTapDuringTheListLoad() {
        val host = engineHost()
        val listHeld = CountDownLatch(1)
        installApp(host, "Maps", listHeld)
        installApp(host, "Notes", listHeld)
        // Both apps are stored as excluded before launch, as a previous visit would have left
        // them.
        MelmezaSDK.localStorage.setVpnDisallowedPackageList(arrayListOf(SplitTunnelPackage("Maps", "com.example.maps", true), SplitTunnelPackage("Notes", "com.example.notes", true)))
        launchOnSettings().use { scenario ->
            tapSettingsRow("App control")
            waitForText("Split tunneling")
            // The switch shows on from the stored list before loading finishes, and the tap turns
            // it off while the list is still held.
            compose.onAllNodes(isToggleable()).onFirst().assertIsOn().performClick()
            listHeld.countDown()
            // Turning the switch off clears the stored list, and the test waits for that after
            // releasing the load.
            compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); MelmezaSDK.localStorage.vpnDisallowedPackageList.isEmpty() }
            compose.onAllNodes(isToggleable()).onFirst().assertIsOff()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            connectFromHome(host)
            // orEmpty treats a null list the same as an empty one.
            assertEquals(emptyList<String>(), host.tunnels.last().disallowedApplications.orEmpty())
            MelmezaSDK.stopConnect()
            host.idleUntil { !MelmezaSDK.isVpnConnected() }
        }
    }
}
