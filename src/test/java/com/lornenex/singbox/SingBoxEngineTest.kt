/*
 * Drives a Shadowsocks connection through the SDK end to end and checks the tun interface it
 * opens. Each test logs a user in, creates an EngineHost, connects to server 4 (seeded in
 * BackendStandIn with a sing-box config), and idles the host until the SDK reports that it is
 * connected.
 */
package com.lornenex.singbox

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.EngineHost
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * sing-box through the SDK: SingBoxCore checks the server's config, hands it to the sing-box service
 * (io.nekohasekai.sfa.ProxyService with CoreService), whose Started/Stopped reach the SDK over the
 * bound service; SERVICE_CLOSE stops it.
 */
@RunWith(AndroidJUnit4::class)
class SingBoxEngineTest {
    @Test
    fun shadowsocksConnectsAndDisconnects() {
        BackendTestSupport.loggedIn()
        val host = EngineHost()
        // single throws unless exactly one listed server has ipId 4, so a change to the seeded
        // list fails here first.
        MelmezaSDK.startConnect(MelmezaSDK.getVpnServerList().single { it.ipId == 4 })
        host.idleUntil { MelmezaSDK.isVpnConnected() }
        assertTrue(MelmezaSDK.isVpnConnected())

        MelmezaSDK.stopConnect()
        host.idleUntil { !MelmezaSDK.isVpnConnected() }
        assertFalse(MelmezaSDK.isVpnConnected())
    }

    @Test
    fun tunnelGetsTheConfigsAddressRouteAndMtu() {
        BackendTestSupport.loggedIn()
        val host = EngineHost()
        MelmezaSDK.startConnect(MelmezaSDK.getVpnServerList().single { it.ipId == 4 })
        host.idleUntil { MelmezaSDK.isVpnConnected() }

        // last() takes the most recent tunnel the host recorded, which is the one this connection
        // opened.
        val tunnel = host.tunnels.last()
        // The address and MTU asserted here are the tun inbound's inet4_address and mtu in
        // BackendStandIn's seeded config, so changing that seed changes what this test expects.
        assertEquals(listOf("172.19.0.1/30"), tunnel.addresses.map { it.toString() })
        assertEquals(listOf("0.0.0.0/0"), tunnel.routes.map { it.destination.toString() })
        assertEquals(9000, tunnel.mtu)
        // Disconnects so the engine is not left running.
        MelmezaSDK.stopConnect()
    }
}
