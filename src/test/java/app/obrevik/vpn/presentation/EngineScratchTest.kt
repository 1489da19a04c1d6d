package app.obrevik.vpn.presentation

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class EngineScratchTest {
    @Test
    fun singBox() {
        BackendTestSupport.loggedIn()
        val host = EngineHost()
        MelmezaSDK.startConnect(MelmezaSDK.getVpnServerList().single { it.ipId == 4 })
        host.idleUntil { MelmezaSDK.isVpnConnected() }
        assertTrue(MelmezaSDK.isVpnConnected())
        MelmezaSDK.stopConnect()
        host.idleUntil { !MelmezaSDK.isVpnConnected() }
        assertTrue(!MelmezaSDK.isVpnConnected())
    }
}
