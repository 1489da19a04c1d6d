/*
 * Tests the devices screen reached from the profile overlay against BackendStandIn. One test
 * removes a device through the manage sheet and waits for the list to be fetched again. The other
 * links a TV by manual code: first an empty code, then one the server refuses, then the right one.
 * Each test waits for "Devices (1)", because the signed-in test device is the only one at the
 * start, and closes the scenario that openProfileOverlay returns.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DevicesScreenTest {
    @get:Rule val compose = createComposeRule()

    /** devices: DevicesScreen -> DevicesViewModel.fetchDevices -> FetchDeviceListUseCase; ManageDeviceModalSheet refetches. */
    @Test
    fun listsTheSignedInDevicesAndManageRefetches() {
        BackendTestSupport.loggedIn()
        val scenario = openProfileOverlay(compose)
        // The count in the label is loaded, so the wait comes before the click.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Devices (1)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Devices (1)").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Robolectric robolectric").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Android").assertExists()

        // Opens the manage sheet for the first device row.
        compose.onAllNodesWithContentDescription("Manage device")[0].performClick()
        compose.onNodeWithText("Manage device").assertExists()
        compose.onNodeWithText("Remove").performClick()
        // The sheet must close after Remove. The wait below then expects the refetched list to
        // show the device row again.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Manage device").fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Robolectric robolectric").fetchSemanticsNodes().isNotEmpty() }
        scenario.close()
    }

    /** link_tv_qr and ManualCodeSheet -> DevicesViewModel.linkTv -> AuthenticateDeviceLinkUseCase: empty, wrong and right code. */
    @Test
    fun linkTvWithAnEmptyAWrongAndARightCode() {
        val user = BackendTestSupport.loggedIn()
        val scenario = openProfileOverlay(compose)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Devices (1)").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Devices (1)").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Robolectric robolectric").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Link to TV").performClick()
        compose.onNodeWithText("Scan the QR code shown on your TV.").assertExists()
        compose.onNodeWithText("Enter manually").performClick()
        // With no code typed, the sheet shows "Can't detect a code".
        compose.onNodeWithText("Link now").performClick()
        compose.onNodeWithText("Can't detect a code").assertExists()

        // A code the server refuses: back on the devices, the error
        compose.onNode(hasSetTextAction()).performTextInput("1!")
        compose.onNodeWithText("Link now").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Bad Request").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Get support").assertExists()
        assertEquals(0, user.linkedTvTokens.size)
        // Takes the first of the nodes labelled Close and waits for the error to leave before
        // trying again.
        compose.onAllNodesWithContentDescription("Close")[0].performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Bad Request").fetchSemanticsNodes().isEmpty() }

        // The code the TV shows: linked, and the TV joins the list
        compose.onNodeWithText("Link to TV").performClick()
        compose.onNodeWithText("Enter manually").performClick()
        // The code the server accepts. Once linked, the TV appears as its own row and its token is
        // recorded exactly once.
        compose.onNode(hasSetTextAction()).performTextInput("TV4821")
        compose.onNodeWithText("Link now").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("TV Android TV").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Request Accepted").assertExists()
        assertEquals(listOf("TV4821"), user.linkedTvTokens.toList())
        scenario.close()
    }
}
