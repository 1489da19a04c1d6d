/*
 * Checks two SDK steps against the test backend. After configuration, UserDefaults holds URLs
 * built on the backend's base. After login, it holds the user and the server list, and the device
 * record holds the sent app version.
 */
package com.melmeza.vpnsdk

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.storage.UserDefaults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class ConfigAndLoginTest {
    @Test
    fun configInitFillsTheStoredUrls() {
        // configured() returns the backend's base URL. Each stored URL must be that base plus a
        // fixed path, for example base + "/login" for the config URL.
        val base = BackendTestSupport.configured()
        val defaults = UserDefaults()
        assertEquals("$base/login", defaults.getConfigURL())
        assertEquals("$base/payment", defaults.getPaymentURL())
        assertEquals("$base/faq", defaults.getFaqContentURL())
        assertEquals("$base/forgot", defaults.getForgotUrl())
        assertTrue(MelmezaSDK.isDefaultConfigInitialized())
    }

    @Test
    fun loginSavesUserAndServerList() {
        BackendTestSupport.configured()
        // The returned user record collects the device entries that login sends, which the check
        // below reads.
        val user = BackendStandIn.addUser("ann@example.com", "pw12345", type = "2", days = 12)
        val result = runBlocking { MelmezaSDK.login("ann@example.com", "pw12345", "6.1.17", "5115") }
        // Uses the result's text as the failure message, so a failed login shows what came back.
        assertTrue(result.toString(), result is LoginResult.Success)
        // the app version (the fourth argument) is sent as vpnAppVersion, not as buildVersion
        assertEquals("5115", user.devices.single().optString("vpn_app_version"))
        val defaults = UserDefaults()
        assertTrue(defaults.isLoggedIn())
        assertEquals("ann@example.com", defaults.getUserName())
        // The user type is stored and compared as a String.
        assertEquals("2", defaults.getUserType())
        // the iOS-only server is filtered out; the others come back from the stored list
        assertEquals(listOf(1, 2, 3, 4, 5), MelmezaSDK.getVpnServerList().map { it.ipId })
    }
}
