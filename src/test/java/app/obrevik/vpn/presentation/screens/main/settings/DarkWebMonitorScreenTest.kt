/*
 * Exercises the dark web monitor screen's e-mail sheet. A valid address with a recorded leak is
 * checked through the SDK and then handed to onStarMonitoring. An empty address and then a
 * malformed one are refused on the sheet with their own messages. The monitored field captures the
 * callback's argument, and it stays null unless the screen calls it.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.AppTheme
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendStandIn

/** dark_web_monitor_screen: the e-mail sheet, its checks, and the check through the SDK. */
@RunWith(AndroidJUnit4::class)
class DarkWebMonitorScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Set only by onStarMonitoring. JUnit creates a new instance for each test, so every test
     * starts with null.
     */
    private var monitored: String? = null

    private fun openSheet() {
        compose.setContent {
            AppTheme { DarkWebMonitorScreen(onNavigateBack = {}, onStarMonitoring = { monitored = it }) }
        }
        // Continue opens the sheet that holds the Email field and the Start monitoring button.
        compose.onNodeWithText("Continue").performClick()
    }

    @Test
    fun checkedAddressLeadsToTheCheckMailRoute() {
        BackendTestSupport.loggedIn("jo@example.com", "pw12345")
        // Gives the address a record listing one site, so the SDK check has data for it.
        BackendStandIn.addDarkWebRecord("leaked@example.com", listOf("SiteA"))
        openSheet()
        compose.onNodeWithText("Email").performTextInput("leaked@example.com")
        compose.onNodeWithText("Start monitoring").performClick()
        // The SDK answers on another thread; its result reaches the screen through the main looper.
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); monitored != null }
        assertEquals("leaked@example.com", monitored)
    }

    @Test
    fun emptyThenMalformedAddressIsRefusedOnTheSheet() {
        openSheet()
        compose.onNodeWithText("Start monitoring").performClick()
        compose.onNodeWithText("Enter an email address").assertExists()
        // An address with an @ but no dotted domain is refused with the second message.
        compose.onNodeWithText("Email").performTextInput("jo@example")
        compose.onNodeWithText("Start monitoring").performClick()
        compose.onNodeWithText("Invalid email").assertExists()
        // Neither refusal reached the callback.
        assertNull(monitored)
    }
}
