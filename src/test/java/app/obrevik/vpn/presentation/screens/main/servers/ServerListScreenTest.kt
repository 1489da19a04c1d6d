/*
 * Tests the server list screens against the servers BackendStandIn serves after a MelmezaSDK
 * login. The cases cover picking a country with one city, a country with two cities, a locked
 * server for a free user, a server in the gaming list, the ping pass over every row, and the
 * carrier groups in one time zone. The tests build the ConnectionViewModel on the activity and
 * pass it to the screen, so the test can read selectedServer after each tap. The screens post
 * their results from other threads, so the waits idle the main looper on each poll.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.AppTheme
import alnolia.MmkvStore
import alnolia.ServerGroupUtils
import alnolia.ViewModelFactory
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.ui.utils.PingManager
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.LoginResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn
import java.util.Base64
import java.util.TimeZone

/** server_list_screen: pick a country's or a city's server; a locked server asks for the upgrade. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class ServerListScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * A minimal OpenVPN config, passed Base64-encoded to addServer for the servers these tests
     * add.
     */
    private val ovpn = Base64.getEncoder().encodeToString("client\nremote remoteIP remotePort\n".toByteArray())

    /**
     * Gives server 1 the city Frankfurt and adds Hamburg as server 10, so together they form the
     * two German cities the first test opens. Server 11 in US is added with isFree = 0. Then a
     * user of the given type signs in, and check stops the test at once if the login is not a
     * Success.
     */
    private fun signIn(type: String) {
        BackendTestSupport.configured()
        // single throws unless exactly one configured server has ip_id 1.
        BackendStandIn.servers.single { it.optInt("ip_id") == 1 }.put("city", "Frankfurt")
        BackendStandIn.addServer(10, 1, "Hamburg OpenVPN", "DE", "127.0.0.9", 1194, ovpn).put("city", "Hamburg")
        BackendStandIn.addServer(11, 1, "New York OpenVPN", "US", "127.0.0.10", 1194, ovpn, isFree = 0)
        BackendStandIn.addUser("user@example.com", "secret1", type = type)
        check(runBlocking { MelmezaSDK.login("user@example.com", "secret1", "6.1.17", "5115") } is LoginResult.Success)
    }

    private fun showList(): ConnectionViewModel {
        // The test keeps this reference and passes the same instance to the screen, so selections
        // made through the UI can be read from it.
        val connection = ViewModelProvider(compose.activity, ViewModelFactory())[ConnectionViewModel::class.java]
        compose.setContent {
            AppTheme {
                ServerListScreenDesign(
                    onNavigateBack = {},
                    onGoToSpecialServerList = {},
                    connectionViewModel = connection,
                    onShowAd = {},
                    onUpgradeToPremium = {},
                    onFreeTrial = {},
                )
            }
        }
        // "FR" appears only once the server list has loaded. Idling the main looper inside the
        // poll lets the posted list reach the UI.
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText("FR").fetchSemanticsNodes().isNotEmpty() }
        return connection
    }

    @Test
    fun pickCountryAndCityServer() {
        signIn(type = "2")
        val connection = showList()

        // A country with one city: its row picks its server.
        compose.onNodeWithText("FR").performClick()
        compose.waitForIdle()
        // FR's single row selects server 2 directly, without a city list in between.
        assertEquals(2, connection.selectedServer.value?.ipId)

        // A country with two cities opens them; a city row picks that city's server.
        compose.onNodeWithText("DE").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Hamburg").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hamburg").performClick()
        compose.waitForIdle()
        // Tapping the Hamburg city row selects server 10.
        assertEquals(10, connection.selectedServer.value?.ipId)
        // The choice is also persisted: MmkvStore's selectedServerId holds "10" as a string.
        assertEquals("10", MmkvStore().selectedServerId)
    }

    @Test
    fun lockedServerOpensTheUpgradeSheetForAFreeUser() {
        signIn(type = "3")
        val connection = showList()

        // The backend sends a free user the paid server with the locked marker (8.8.8.8).
        compose.onNodeWithText("US").performClick()
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("Looks like you need a premium plan", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Upgrade to premium", ignoreCase = true).assertExists()
        // Nothing is selected, because the locked tap opens the upgrade sheet instead of choosing
        // the server.
        assertNull(connection.selectedServer.value)
    }

    @Test
    fun specialServerPicked() {
        BackendTestSupport.configured()
        // is_gaming = 1 is what places this server under the "Gaming" category of the special
        // list.
        BackendStandIn.addServer(12, 1, "Seoul Gaming", "KR", "127.0.0.11", 1194, ovpn).put("is_gaming", 1)
        BackendStandIn.addUser("user@example.com", "secret1", type = "2")
        check(runBlocking { MelmezaSDK.login("user@example.com", "secret1", "6.1.17", "5115") } is LoginResult.Success)
        val connection = ViewModelProvider(compose.activity, ViewModelFactory())[ConnectionViewModel::class.java]
        compose.setContent {
            AppTheme {
                SpecialServerListScreenDesign(
                    onNavigateBack = {}, connectionViewModel = connection,
                    onShowAd = {}, onUpgradeToPremium = {}, onFreeTrial = {},
                )
            }
        }
        // The category list loads asynchronously, so the looper is idled while waiting for
        // "Gaming".
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText("Gaming").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Gaming").performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Seoul Gaming", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Seoul Gaming", substring = true).performClick()
        compose.waitForIdle()
        assertEquals(12, connection.selectedServer.value?.ipId)
    }

    /** Each row's ping comes from PingManager (GetPingUseCase runs the device's ping binary). */
    @Test
    fun serverRowsArePinged() {
        // PingManager pings the list once per process; this test starts it afresh.
        PingManager::class.java.getDeclaredField("loadStarted").apply { isAccessible = true }.setBoolean(PingManager, false)
        // This runs after the ping flag is reset, so the list shown next triggers a new ping pass.
        signIn(type = "2")
        showList()
        // The ids come from the same SDK list the screen shows, so the wait covers every row.
        val ids = MelmezaSDK.getVpnServerList().map { it.ipId }
        // pingMap fills in per server as each ping finishes, so the test waits until every id has
        // an entry.
        compose.waitUntil(10_000) { PingManager.pingMap.value.keys.containsAll(ids) }
        // This host has no /system/bin/ping, so every result is the use case's "N/A": the rows show
        // the no-ping mark instead of the loading animation.
        assertEquals(ids.map { "N/A" }, ids.map { PingManager.pingMap.value[it] })
    }

    /** In the Gulf zone (UTC+4, written "GST"), the carrier groups are listed (network 1: DU). */
    @Test
    fun carrierGroupsInTheGulfZone() {
        // The login happens before the zone changes. The previous default zone is restored in
        // finally, so later tests in the same process are not affected.
        signIn(type = "2")
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"))
        try {
            // buildGroups runs while the default zone is Asia/Dubai. If "DU" is missing, the
            // assertion message prints every group code.
            val groups = ServerGroupUtils.buildGroups("Recommended", MelmezaSDK.getVpnServerList()).map { it.countryCode }
            assertTrue(groups.toString(), "DU" in groups)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
