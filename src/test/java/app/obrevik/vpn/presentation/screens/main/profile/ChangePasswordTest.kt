/*
 * Runs the change-password form through three submits: with an empty current password, with a
 * wrong one, and with the right one. It checks BackendStandIn's recorded requests and user record,
 * and the password kept by MmkvStore. fields is queried again on each use, so the indices follow
 * the current tree of text inputs.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.MmkvStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** ChangePasswordScreen -> ChangePasswordViewModel -> ChangePasswordUseCase -> AuthRepositoryImpl -> MelmezaSDK.resetPassword. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ChangePasswordTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Text-input nodes in tree order: [0] is the current password and [1] the new one, as the test
     * uses them.
     */
    private val fields get() = compose.onAllNodes(hasSetTextAction())

    @Test
    fun emptyFieldThenWrongCurrentPasswordThenChanged() {
        val user = BackendTestSupport.loggedIn(password = "secret1", type = "2")
        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Change password").performClick()
        compose.onNodeWithText("Change your password").assertExists()

        // An empty field sends nothing
        fields[1].performTextInput("Abc12345!")
        compose.onNodeWithText("Update password").performClick()
        compose.waitForIdle()
        assertTrue(BackendStandIn.requests.none { it.contains("/reset-password") })

        // A current password that does not match is refused by the server
        fields[0].performTextInput("not-mine")
        compose.onNodeWithText("Update password").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Current password is incorrect").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()
        // After the server refuses the change, the backend's user still has the old password.
        assertEquals("secret1", user.password)

        // performTextReplacement replaces "not-mine". performTextInput would append to it.
        fields[0].performTextReplacement("secret1")
        compose.onNodeWithText("Update password").performClick()
        // The success is shown, then the screen goes back to the profile
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Password changed").fetchSemanticsNodes().isNotEmpty() }
        // The wait is longer because the screen first shows the success message and only then
        // returns to the profile.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Edit profile").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Abc12345!", user.password)
        // The new password must also be kept locally, not only on the backend.
        assertEquals("Abc12345!", MmkvStore().getPassword())
        scenario.close()
    }
}
