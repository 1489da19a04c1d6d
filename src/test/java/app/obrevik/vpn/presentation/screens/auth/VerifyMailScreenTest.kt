/*
 * Compose test of the verify-mail screen's resend button. It registers an account directly through
 * MelmezaSDK and checks that registration recorded one mail. It then taps Resend email and expects
 * the confirmation text and a second mail.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class VerifyMailScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun resendSendsTheMailAgainForTheNewAccount() {
        BackendTestSupport.configured()
        // The account a sign-up has just made (the SDK stores its user name and password).
        runBlocking { MelmezaSDK.register("frank@example.com", "Pw12345!", "", "") }
        val user = BackendStandIn.users.getValue("frank@example.com")
        assertEquals(1, user.mails.size)
        compose.setContent { VerifyMailScreen(onLogin = {}, email = "frank@example.com", onNavigateBack = {}) }
        compose.onNodeWithText("frank@example.com", substring = true).assertExists()
        compose.onNodeWithText("Resend email").performScrollTo().performClick()
        compose.waitForText("Verification link resent")
        // The count going from 1 to 2 shows that exactly one mail was resent.
        assertEquals(2, user.mails.size)
    }
}
