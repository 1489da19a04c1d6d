package app.obrevik.vpn.presentation.screens.main.home

import alnolia.AdController
import alnolia.AppTheme
import alnolia.ViewModelFactory
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import alnolia.UserDefaults
import app.obrevik.vpn.domain.usecases.GetRecentServersUseCase
import app.obrevik.vpn.domain.usecases.SaveRecentServerUseCase
import app.obrevik.vpn.presentation.ConnectionViewModel
import com.google.gson.Gson
import app.obrevik.vpn.presentation.EngineHost
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.LoginResult
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn
import java.util.Base64

/** home_screen: connect and disconnect through the connect gate, for each engine the list names. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class HomeConnectTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var host: EngineHost

    /**
     * A signed-in user whose server list also names VMess, Trojan and Hysteria2 servers and a paid
     * server (the backend sends it locked, ip 8.8.8.8, to a free user).
     */
    private fun signIn(type: String = "2") {
        BackendTestSupport.configured()
        val box = { proto: String ->
            "{\"outbounds\":[{\"type\":\"$proto\",\"tag\":\"proxy\",\"server\":\"127.0.0.8\",\"server_port\":443}," +
                "{\"type\":\"direct\",\"tag\":\"direct\"}]}"
        }
        BackendStandIn.addServer(7, 9, "Madrid VMess", "ES", "127.0.0.8", 443, box("vmess"))
        BackendStandIn.addServer(8, 10, "Rome Trojan", "IT", "127.0.0.8", 443, box("trojan"))
        BackendStandIn.addServer(9, 11, "Oslo Hysteria2", "NO", "127.0.0.8", 443, box("hysteria2"))
        val ovpn = Base64.getEncoder().encodeToString("client\nremote remoteIP remotePort\n".toByteArray())
        BackendStandIn.addServer(11, 1, "New York OpenVPN", "US", "127.0.0.10", 1194, ovpn, isFree = 0)
        BackendStandIn.addUser("user@example.com", "secret1", type = type)
        check(runBlocking { MelmezaSDK.login("user@example.com", "secret1", "6.1.17", "5115") } is LoginResult.Success)
        host = EngineHost()
    }

    /** The home screen with [ipId] as the selected server. */
    private fun showHome(ipId: Int, onShowAd: (() -> Unit) -> Unit = {}) {
        val connection = ViewModelProvider(compose.activity, ViewModelFactory())[ConnectionViewModel::class.java]
        connection.selectServer(MelmezaSDK.getVpnServerList().single { it.ipId == ipId })
        compose.setContent {
            AppTheme {
                HomeScreen(
                    isHomeActive = false,
                    onNavigateToServerList = {},
                    connectionViewModel = connection,
                    onShowAd = onShowAd,
                    onUpgradeToPremium = {},
                    onFreeTrial = {},
                )
            }
        }
        compose.waitForIdle()
    }

    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        ShadowLooper.idleMainLooper()
        host.runStartedServices()
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    private fun connectAndDisconnect(ipId: Int) {
        signIn()
        showHome(ipId)
        compose.onNodeWithText("Connect").performClick()
        waitForText("Download", substring = true)
        compose.onNodeWithText("Connected").assertExists()
        assertTrue(MelmezaSDK.isVpnConnected())
        // The engine's byte counts reach the screen as speeds.
        compose.onNodeWithText("Download", substring = true).assertTextContains("/s", substring = true)

        compose.onNodeWithText("Disconnect").performClick()
        waitForText("Disconnected")
        assertFalse(MelmezaSDK.isVpnConnected())
    }

    @Test
    fun openVpn() = connectAndDisconnect(1)

    @Test
    fun openConnect() = connectAndDisconnect(2)

    @Test
    fun vless() = connectAndDisconnect(3)

    @Test
    fun shadowsocks() = connectAndDisconnect(4)

    /** WireGuard asks the backend for its config first, then runs through sing-box. */
    @Test
    fun wireGuard() {
        connectAndDisconnect(5)
        compose.waitUntil(20_000) { BackendStandIn.wireGuardSessions.isEmpty() }
    }

    @Test
    fun vmess() = connectAndDisconnect(7)

    @Test
    fun trojan() = connectAndDisconnect(8)

    @Test
    fun hysteria2() = connectAndDisconnect(9)

    @Test
    fun lockedServerOpensTheUpgradeSheetForAFreeUser() {
        signIn(type = "3")
        showHome(11)
        compose.onNodeWithText("Connect").performClick()
        waitForText("Looks like you need a premium plan", substring = true)
        assertFalse(MelmezaSDK.isVpnConnected() || MelmezaSDK.isVpnConnecting())
    }

    /** A free user whose config turns the banner on sees the home screen with it (the banner needs its size). */
    @Test
    fun freeUserWithTheBannerOpensHome() {
        signIn(type = "3")
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("showApiBannerAd", true)
        showHome(4)
        compose.onNodeWithText("Connect").assertIsDisplayed()
    }

    /** A free user with interstitial ads on watches an ad (none loads here) before a free server connects. */
    @Test
    fun freeUserWatchesAnAdBeforeAFreeServer() {
        signIn(type = "3")
        MelmezaSDK.localStorage.isShowInterstitialAds = true
        showHome(4, onShowAd = { onAdDone -> AdController(compose.activity).show(onAdDone) })
        compose.onNodeWithText("Connect").performClick()
        waitForText("Watch an ad to continue")
        compose.onNodeWithText("Watch an ad to continue").performClick()
        waitForText("Connected")
        assertTrue(MelmezaSDK.isVpnConnected())
        // The SDK's connection state outlives the test (it lives in MelmezaSDK): leave it disconnected.
        compose.onNodeWithText("Disconnect").performClick()
        waitForText("Disconnected")
    }

    /** From the launcher: Close on the ad sheet, then Connect shows it again and Watch an ad connects. */
    @Test
    fun adSheetClosedThenShownAgain() {
        signIn(type = "3")
        BackendStandIn.showInterstitialAds = true
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("selectedServerID", "4")
        ActivityScenario.launch(MainActivity::class.java).use {
            // The app's config document (the stand-in's) turns interstitial ads on.
            compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); MelmezaSDK.localStorage.isShowInterstitialAds }
            waitForText("London Shadowsocks")
            compose.onNodeWithText("Connect").performClick()
            waitForText("Close")
            compose.onNodeWithText("Close").assertIsDisplayed().performClick()
            compose.onNodeWithText("Connect").performClick()
            waitForText("Watch an ad to continue")
            compose.onNodeWithText("Watch an ad to continue").assertIsDisplayed().performClick()
            waitForText("Connected")
            assertTrue(MelmezaSDK.isVpnConnected())
            compose.onNodeWithText("Disconnect").performClick()
            waitForText("Disconnected")
        }
    }

    /**
     * A connect puts its server at the head of the recent servers (MMKV "recentServers_<user>"); a
     * recent server the list no longer has is pruned when the home screen loads them.
     */
    @Test
    fun recentServers() {
        signIn()
        val gone = MelmezaSDK.getVpnServerList().single { it.ipId == 1 }.copy(ipId = 99)
        SaveRecentServerUseCase(UserDefaults(), Gson())(gone)
        showHome(4)
        compose.onNodeWithText("Connect").performClick()
        waitForText("Download", substring = true)
        compose.onNodeWithText("Disconnect").performClick()
        waitForText("Disconnected")

        val home = ViewModelProvider(compose.activity, ViewModelFactory())[HomeViewModel::class.java]
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); home.recentServers.value.map { it.ipId } == listOf(4) }
        assertEquals(listOf(4), GetRecentServersUseCase(UserDefaults(), Gson())().map { it.ipId })
    }

    /** From the launcher: after a connect and disconnect, a server picked in the list connects too. */
    @Test
    fun secondConnectInTheSameStart() {
        signIn()
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("selectedServerID", "4")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Connect")
            compose.onNodeWithText("Connect").performClick()
            waitForText("Connected")
            compose.onNodeWithText("Disconnect").performClick()
            waitForText("Disconnected")

            compose.onNodeWithText("More servers").performClick()
            waitForText("FR")
            compose.onNodeWithText("FR").performClick()
            compose.onNodeWithContentDescription("Navigation").performClick()
            waitForText("Paris OpenConnect")
            compose.onNodeWithText("Connect").performClick()
            waitForText("Connected")
            assertTrue(MelmezaSDK.isVpnConnected())
            assertEquals(listOf(2, 4), GetRecentServersUseCase(UserDefaults(), Gson())().map { it.ipId })
            compose.onNodeWithText("Disconnect").performClick()
            waitForText("Disconnected")
        }
    }
}
