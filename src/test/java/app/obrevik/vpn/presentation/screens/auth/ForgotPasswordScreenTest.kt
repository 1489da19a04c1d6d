/*
 * Compose tests of the password-reset screens, run against BackendStandIn. Entering an address and
 * pressing Next records a reset mail and passes the address to onSuccessfulResetPassword. The
 * check-mail screen's Resend link records another reset mail. An untouched field shows no
 * validation errors, and an unknown address shows the server's message as a toast. Each test
 * configures the backend before setting content.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class ForgotPasswordScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun resetLinkIsSentAndTheScreenMovesOnWithTheAddress() {
        BackendTestSupport.configured()
        val user = BackendStandIn.addUser("erin@example.com", "pw12345")
        // Stays null until the screen reports success, and the wait below is keyed on that.
        var sentTo: String? = null
        compose.setContent {
            ResetPasswordScreenDesign(onSuccessfulResetPassword = { sentTo = it }, onBackClick = {}, onSupport = {})
        }
        compose.onNode(hasSetTextAction()).performTextInput("erin@example.com")
        compose.onNodeWithText("Next").performClick()
        // The request completes in the background, so the test polls rather than asserting right
        // after the click.
        compose.waitFor { sentTo != null }
        assertEquals("erin@example.com", sentTo)
        // The user's mails are recorded as strings, and a reset mail is recognised by its "reset:"
        // prefix.
        assertTrue(user.mails.any { it.startsWith("reset:") })
    }

    @Test
    fun checkResetMailScreenSendsTheLinkAgain() {
        BackendTestSupport.configured()
        val user = BackendStandIn.addUser("erin@example.com", "pw12345")
        compose.setContent {
            VerifyResetPasswordMailScreen(email = "erin@example.com", onNavigateBack = {}, onResendLink = {}, onLogin = {})
        }
        compose.onNodeWithText("erin@example.com").assertExists()
        compose.onNodeWithText("Resend link").performClick()
        // Success here is seen only in the backend: a reset mail recorded for the user. No
        // callback is checked.
        compose.waitFor { user.mails.any { it.startsWith("reset:") } }
    }

    @Test
    fun emptyFieldShowsNoErrorBeforeItIsUsed() {
        BackendTestSupport.configured()
        compose.setContent {
            ResetPasswordScreenDesign(onSuccessfulResetPassword = {}, onBackClick = {}, onSupport = {})
        }
        // Idling first lets anything that runs on composition finish before the assertions below.
        compose.waitForIdle()
        compose.onNodeWithText("The email format is not valid").assertDoesNotExist()
        compose.onNodeWithText("Email is required").assertDoesNotExist()
    }

    @Test
    fun unknownAddressShowsTheServerMessage() {
        BackendTestSupport.configured()
        compose.setContent {
            ResetPasswordScreenDesign(onSuccessfulResetPassword = {}, onBackClick = {}, onSupport = {})
        }
        compose.onNode(hasSetTextAction()).performTextInput("nobody@example.com")
        compose.onNodeWithText("Next").performClick()
        // The only signal is the toast text; nothing is recorded for an unknown address.
        compose.waitFor { ShadowToast.getTextOfLatestToast() == "No account with this email" }
    }
}
