/*
 * Runs MelmezaSDK connections under Robolectric against the test backend: OpenVPN, OpenVPN through
 * the SSL tunnel, WireGuard, and the public-IP lookup. A listener appends every status and speed
 * report to lists that the assertions read. idleUntil pumps the main looper until a condition
 * holds. Each test prepares the backend or login before MelmezaSDK.init. Where reports are
 * checked, the listener is set before startConnect so that no early status is missed.
 */
package com.melmeza.vpnsdk

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.core.ssl.SSLHelper
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnState
import alnolia.VpnLauncher
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import standin.backend.BackendStandIn
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AndroidJUnit4::class)
class VpnConnectionTest {
    /**
     * CopyOnWriteArrayList lets the test read the last entry while callbacks keep appending.
     */
    private val statuses = CopyOnWriteArrayList<VPNStatus>()
    private val speeds = CopyOnWriteArrayList<VpnState>()
    private val listener = object : MelmezaVpnActivity {
        override fun onVpnStatusChanged(status: VPNStatus) { statuses.add(status) }
        override fun onVpnSpeedUpdated(state: VpnState) { speeds.add(state) }
        override fun onVpnPermissionRequired(intent: Intent) {}
        override fun onVpnError(message: String, details: Int?) {}
    }

    /**
     * Runs the looper and sleeps 20 ms per round, for up to 20 seconds. A timeout does not fail
     * here, so a missed condition surfaces in the assertion that follows.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user has granted VPN consent before (VpnService.prepare gives no intent). */
    @Before
    fun consentGiven() = ShadowVpnService.setPrepareResult(null)

    /**
     * single throws when the stored list has no server with that ipId, or more than one.
     */
    private fun server(ipId: Int) = MelmezaSDK.getVpnServerList().single { it.ipId == ipId }

    @Test
    fun openVpnConnectReportsStateAndByteCountsThenDisconnects() {
        BackendTestSupport.loggedIn()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric does not start services on its own. The service is created by hand, and its
        // binder is registered so the SDK's bindService reaches this instance.
        val service = Robolectric.buildService(OpenVPNService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java), service.get().onBind(Intent()))
        MelmezaSDK.init()
        MelmezaSDK.setVpnLifecycleListener(listener)

        // startConnect only queues an intent. The loop below drains the started services, discards
        // the others, and keeps the OpenVPNService intent that carries the profile UUID.
        MelmezaSDK.startConnect(server(1))
        var start: Intent? = null
        idleUntil {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == OpenVPNService::class.java.name && it.hasExtra(VpnLauncher.EXTRA_PROFILE_UUID) }?.let { start = it }
            start != null
        }
        // Delivers that intent by hand, which is what starts the engine in this test.
        service.get().onStartCommand(start, 0, 1)
        // Waits for both conditions: the last status is Connected, and at least one speed report
        // has arrived.
        idleUntil { statuses.lastOrNull() == VPNStatus.Connected && speeds.isNotEmpty() }
        assertEquals(VPNStatus.Connected, statuses.last())
        assertTrue(MelmezaSDK.isVpnConnected())
        assertTrue(speeds.last().downloadSpeed.endsWith("bit/s"))

        MelmezaSDK.stopConnect()
        idleUntil { statuses.lastOrNull() == VPNStatus.Disconnected }
        assertEquals(VPNStatus.Disconnected, statuses.last())
        assertTrue(!MelmezaSDK.isVpnConnected())
    }

    @Test
    fun openVpnThroughTheSslTunnelStopsTheTunnelOnDisconnect() {
        BackendTestSupport.configured()
        // Changes server 1's record before login, so the list the client stores carries
        // connection_type 2 and the ssl_ip.
        BackendStandIn.servers.first { it.getInt("ip_id") == 1 }.put("connection_type", 2).put("ssl_ip", "127.0.0.1:8443")
        BackendStandIn.addUser("ssl@example.com", "pw12345", type = "2")
        runBlocking { MelmezaSDK.login("ssl@example.com", "pw12345", "6.1.17", "5115") }
        MelmezaSDK.init()
        MelmezaSDK.startConnect(server(1))
        idleUntil { SSLHelper.isRunning }
        assertTrue(SSLHelper.isRunning)

        MelmezaSDK.stopConnect()
        // Checked right after stopConnect, with no idling, so the tunnel must be stopped by the
        // time the call returns.
        assertFalse(SSLHelper.isRunning)
    }

    @Test
    fun wireGuardAsksTheServerForItsConfigAndReleasesItOnDisconnect() {
        BackendTestSupport.loggedIn("wg@example.com", "pw12345")
        MelmezaSDK.init()
        MelmezaSDK.setVpnLifecycleListener(listener)
        MelmezaSDK.startConnect(server(5))
        // The app has taken the config once it keeps the server it releases on disconnect.
        idleUntil { com.melmeza.vpnsdk.util.DataSource.lastUsedWGServer?.ipId == 5 }
        // The backend records one session per user, keyed by email, holding the server id it gave
        // a config for.
        assertEquals(5, BackendStandIn.wireGuardSessions["wg@example.com"])
        assertEquals(VPNStatus.Connecting, statuses.last())

        MelmezaSDK.stopConnect()
        // Releasing the session happens after stopConnect returns, hence the wait.
        idleUntil { BackendStandIn.wireGuardSessions["wg@example.com"] == null }
        assertEquals(null, BackendStandIn.wireGuardSessions["wg@example.com"])
    }

    @Test
    fun publicIpComesFromTheIpCheckUrl() {
        BackendTestSupport.configured()
        MelmezaSDK.init()
        // Clears the cache so the address comes from the IP check URL and not from an earlier
        // lookup.
        MelmezaSDK.clearPublicIpCache()
        assertEquals("127.0.0.1", runBlocking { MelmezaSDK.getPublicIpSuspended() })
    }
}
