/*
 * Tests logout from the profile overlay with a VPN connected and an AutoLogout job queued.
 * connectVpn starts OpenVPNService by hand, because Robolectric binds and starts services only as
 * the test tells it. The test then confirms the logout and checks that the VPN stopped, the
 * session was cleared, the work was cancelled, a toast appeared, the sign-in screen opened and a
 * widget update was broadcast with state 0. StandInCredentialService shadows a credential service
 * for this class.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.NoticeScheduler
import alnolia.VpnLauncher
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import app.obrevik.vpn.testing.StandInCredentialService
import app.obrevik.vpn.testing.WorkManagerTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** LogoutModalSheet -> ProfileViewModel.logout -> LogOutFromGoogleUseCase, from the profile overlay. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [StandInCredentialService::class])
class LogoutTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Polls for up to 20 s, draining the main looper between checks. On timeout it returns
     * silently, so the caller's next assertion reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Connects the seeded OpenVPN server as the SDK's own test does (VPN consent given, service bound). */
    private fun connectVpn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // VpnService.prepare returning null means VPN consent is already given, so the SDK goes
        // straight on to connecting.
        ShadowVpnService.setPrepareResult(null)
        val service = Robolectric.buildService(OpenVPNService::class.java).create()
        // Any bindService to OpenVPNService now reaches this service instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OpenVPNService::class.java), service.get().onBind(Intent()))
        MelmezaSDK.init()
        MelmezaSDK.startConnect(MelmezaSDK.getVpnServerList().single { it.ipId == 1 })
        var start: Intent? = null
        idleUntil {
            // nextStartedService removes each queued intent, so this drains the queue until it
            // finds the one that carries the profile UUID.
            start = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.hasExtra(VpnLauncher.EXTRA_PROFILE_UUID) }
            start != null
        }
        // Robolectric does not run started services itself, so the intent is delivered to the
        // service by hand.
        service.get().onStartCommand(start, 0, 1)
        idleUntil { MelmezaSDK.isVpnConnected() }
    }

    @Test
    fun logoutStopsTheVpnClearsTheSessionCancelsWorkAndOpensSignIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerTestSupport.init()
        BackendTestSupport.loggedIn(type = "2")
        connectVpn()
        assertTrue(MelmezaSDK.isVpnConnected())
        NoticeScheduler.scheduleAutoLogout(app)
        // Checking ENQUEUED first means the later CANCELLED can only come from the logout.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManagerTestSupport.uniqueWork("AutoLogout").single().state)

        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Log out").performClick()
        compose.onNodeWithText("Do you want to log out?").assertExists()
        // Index 0 is the profile entry. Index 1 is the confirm button in the logout sheet.
        compose.onAllNodesWithText("Log out")[1].performClick()

        // "Forgot password?" marks the sign-in screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Forgot password?").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Logout success", ShadowToast.getTextOfLatestToast())
        assertFalse(MelmezaSDK.isVpnConnected())
        assertFalse(MelmezaSDK.localStorage.isLoggedIn)
        assertEquals(WorkInfo.State.CANCELLED, WorkManagerTestSupport.uniqueWork("AutoLogout").single().state)
        // Takes the latest widget update broadcast. The default of -1 makes a missing extra fail
        // the check against 0.
        val widget = shadowOf(app).broadcastIntents.last { it.action == "app.obrevik.vpn.widget.ACTION_UPDATE" }
        assertEquals(0, widget.getIntExtra("extra_state", -1))
        scenario.close()
    }
}
