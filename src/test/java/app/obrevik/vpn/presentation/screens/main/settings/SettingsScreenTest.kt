/*
 * Tests the settings screen's switches and sheets, and checks each choice where the rest of the
 * app reads it. Those places are the MMKV keys, the SDK's localStorage, OneSignal's push
 * subscription and Crashlytics' collection flag. Protocol and mode choices are tested with a
 * paying user signed in against a trimmed server list. A free user gets the unlock sheet instead.
 * Turning push on without the permission must start the system permission request. Most tests
 * render SettingsScreenDesign alone; the crash-report test puts it inside a launched MainActivity.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.AppTheme
import alnolia.FilterServersByProtocolUseCase
import alnolia.GetProtocolTypeUseCase
import alnolia.MmkvStore2
import android.app.Activity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.platform.LocalContext
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.VpnApplication
import com.onesignal.OneSignal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn

/** settings_screen: the switches, the protocol sheet and the sing-box mode sheet. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class SettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private fun showSettings() {
        compose.setContent { AppTheme { SettingsScreenDesign(onNavigate = {}) } }
        compose.waitForIdle()
    }

    /** A paying user (type "2", status "1") signed in while the backend offers only these server types. */
    private fun signInValidUser(vararg serverTypes: Int) {
        BackendTestSupport.configured()
        // Drops every server whose type is not in serverTypes, so the protocol sheet can only
        // offer protocols those types support.
        BackendStandIn.servers.removeIf { it.getInt("type") !in serverTypes }
        BackendStandIn.addUser("pat@example.com", "pw12345", type = "2")
        runBlocking { MelmezaSDK.login("pat@example.com", "pw12345", "6.1.17", "5115") }
    }

    @Test
    fun switchesWriteWhereTheAppReadsThem() {
        // Granting POST_NOTIFICATIONS lets the push switch change its setting directly, instead of
        // asking as in the next test.
        shadowOf(ApplicationProvider.getApplicationContext<VpnApplication>())
            .grantPermissions("android.permission.POST_NOTIFICATIONS")
        showSettings()

        compose.onNodeWithText("Auto-connect").performClick()
        compose.onNodeWithText("Push notifications").performClick()
        compose.onNodeWithText("App crash report").performClick()
        compose.waitForIdle()
        // After Compose settles, the main looper is idled so work posted by the switch handlers
        // runs before the stores are read.
        ShadowLooper.idleMainLooper()

        assertTrue(MmkvStore2().mmkv.decodeBool("autoConnectEnable", false))
        // Turning push off from its default sets shouldNotificationDisable and opts out of
        // OneSignal's push subscription.
        assertTrue(MelmezaSDK.localStorage.shouldNotificationDisable())
        assertFalse(OneSignal.User.pushSubscription.optedIn)
        assertFalse(MelmezaSDK.localStorage.isCrashReportingEnable)

        // A second tap turns push back on and reverses both values.
        compose.onNodeWithText("Push notifications").performClick()
        compose.waitForIdle()
        ShadowLooper.idleMainLooper()
        assertFalse(MelmezaSDK.localStorage.shouldNotificationDisable())
        assertTrue(OneSignal.User.pushSubscription.optedIn)
    }

    /** Push switched on without the permission, never asked before: the system asks, not the settings page. */
    @Test
    fun pushSwitchAsksForTheMissingPermission() {
        // Notifications start disabled, so the tap turns push on while this test has granted no
        // permission.
        MelmezaSDK.localStorage.setNotificationDisable(true)
        lateinit var activity: Activity
        compose.setContent { activity = LocalContext.current as Activity; AppTheme { SettingsScreenDesign(onNavigate = {}) } }
        compose.onNodeWithText("Push notifications").performClick()
        compose.waitForIdle()
        ShadowLooper.idleMainLooper()

        // The request goes out as an activity started with the REQUEST_PERMISSIONS action. The
        // next call returns null, which shows nothing else, such as a settings page, was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivity?.action)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The store records that the request was made.
        assertTrue(MmkvStore2().mmkv.decodeBool("notification_permission_requested", false))
    }

    @Test
    fun protocolSheetOffersTheServersProtocolsAndStoresTheChoice() {
        // Only server types 1 and 12 remain. With those, the sheet lists Shadowsocks but not
        // WireGuard, and choosing OpenVPN stores it as favoriteProtocol.
        signInValidUser(1, 12)
        showSettings()

        compose.onNodeWithText("VPN engine").performClick()
        compose.onNodeWithText("Shadowsocks").assertExists()
        compose.onNodeWithText("WireGuard").assertDoesNotExist()
        compose.onNodeWithText("OpenVPN").performClick()
        compose.waitForIdle()
        ShadowLooper.idleMainLooper()

        assertEquals(MelmezaSDK.ProtocolType.OpenVPN, MelmezaSDK.localStorage.favoriteProtocol)
        // The server lists keep the chosen protocol's servers.
        val listed = FilterServersByProtocolUseCase()(MelmezaSDK.getVpnServerList(), GetProtocolTypeUseCase()())
        assertEquals(setOf(1), listed.map { it.type }.toSet())
    }

    @Test
    fun freeUserGetsTheUnlockSheetInsteadOfTheProtocols() {
        BackendTestSupport.loggedIn(type = "3")
        showSettings()

        compose.onNodeWithText("VPN engine").performClick()
        compose.onNodeWithText("Unlock premium").assertExists()
        compose.onNodeWithText("Shadowsocks").assertDoesNotExist()
    }

    @Test
    fun smartModeIsStoredForTheSingBoxStart() {
        signInValidUser(1, 12)
        showSettings()

        compose.onNodeWithText("Connection mode").performClick()
        compose.onNodeWithText("Smart mode").performClick()
        compose.waitForIdle()

        // singBoxConnectionMode stores the lowercase "smart", while the row keeps showing "Smart
        // mode".
        assertEquals("smart", MelmezaSDK.localStorage.singBoxConnectionMode)
        compose.onNodeWithText("Smart mode").assertExists()
    }

    /** A new install from the launcher: the crash-report switch turns Crashlytics' collection off, then on. */
    @Test
    fun crashReportSwitchTurnsOffAndOnAfterTheLauncherStart() {
        BackendTestSupport.configured()
        // Left open: closing it unbinds the VPN service that the SDK's manager, kept for the process,
        // may hold from an earlier test's application; Robolectric reports that unbind with no component.
        ActivityScenario.launch(MainActivity::class.java)
            .onActivity { it.setContent { AppTheme { SettingsScreenDesign(onNavigate = {}) } } }
        // Starting from the default, the first tap turns crash reporting off and the second turns
        // it back on. After each tap, the switch, the SDK flag and Crashlytics' collection flag
        // must agree.
        for (on in listOf(false, true)) {
            compose.onNodeWithText("App crash report").performClick()
            compose.waitForIdle()
            // The screen has several switches, so this one is picked by its parent row's text.
            compose.onNode(isToggleable() and hasParent(hasText("App crash report"))).assert(if (on) isOn() else isOff())
            assertEquals(on, MelmezaSDK.localStorage.isCrashReportingEnable)
            assertEquals(on, FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
        }
    }
}
