/*
 * Compose tests of account sign-up. One test uses the bare sign-up screen. Two start MainActivity
 * from a fresh launch, where the terms and onboarding screens lead to sign-up.
 * signUpFromTheLauncher returns its ActivityScenario, and each caller closes it with use after
 * checking what follows the sign-up tap. The outcome is read from the onSuccessfulSignUp value,
 * MelmezaSDK.localStorage and BackendStandIn.users.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import app.obrevik.vpn.presentation.ui.MainActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class SignUpScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun signUpCreatesTheAccountAndGoesOnToVerifyTheMail() {
        BackendTestSupport.configured()
        // Only this test marks the network online. The launcher tests below sign up without it.
        AuthTestSupport.online()
        // The device's push id, sent with the sign-up as player_id.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("pushToken", "push-7")
        // Stays null until onSuccessfulSignUp fires. The Boolean it carries is checked below.
        var signedUp: Boolean? = null
        compose.setContent {
            SignUpScreenDesign(onSuccessfulSignUp = { signedUp = it }, onLoginClick = {}, onBackClick = {}, onSupport = {})
        }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("kim@example.com")
        fields[1].performTextInput("Secret#12")
        // The title reads "Sign up" too; the button is the clickable one.
        compose.onNode(hasText("Sign up") and hasClickAction()).performScrollTo().performClick()
        // The sign-up request runs in the background, so the test polls for the callback.
        compose.waitFor { signedUp != null }
        // Not a Google account: the graph goes on to check_email_screen/<stored user name>.
        assertEquals(false, signedUp)
        assertEquals("kim@example.com", MelmezaSDK.localStorage.userName)
        val user = BackendStandIn.users.getValue("kim@example.com")
        // The new account is unverified and has exactly one mail recorded.
        assertTrue(!user.verified && user.mails.size == 1)
    }

    /**
     * A new install without notification permission (no push id stored): the launcher's onboarding
     * leads to the sign-up screen, which signs up [email].
     */
    private fun signUpFromTheLauncher(email: String): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // The first frame after a cold launch comes late, so this wait is longer than the default.
        compose.waitForText("I accept the privacy terms", 30_000)
        compose.onNodeWithText("I accept the privacy terms").performScrollTo().performClick()
        compose.onNodeWithText("Agree and continue").performScrollTo().performClick()
        compose.waitForText("Unlock premium for free")
        // This onboarding button is the one that leads to the sign-up screen. The next wait
        // confirms the screen by its login link text.
        compose.onNodeWithText("Unlock premium for free").performClick()
        compose.waitForText("Already have an account")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(email)
        fields[1].performTextInput("Secret#12")
        compose.onNode(hasText("Sign up") and hasClickAction()).performScrollTo().performClick()
        return scenario
    }

    @Test
    fun newInstallWithoutPushIdSignsUpAndReachesCheckEmail() {
        BackendTestSupport.configured()
        // use closes the scenario even when an assertion inside fails.
        signUpFromTheLauncher("noor@example.com").use {
            // check_email_screen/<e-mail>
            compose.waitForText("Click the link to verify your account")
            compose.onNodeWithText("noor@example.com", substring = true).assertExists()
            // The account now exists in the backend under the address entered.
            assertTrue(BackendStandIn.users.containsKey("noor@example.com"))
        }
    }

    @Test
    fun registeredEmailShowsItsErrorAndTheAppGoesOn() {
        BackendTestSupport.configured()
        // The address is registered before the launch, so the sign-up request is refused.
        BackendStandIn.addUser("ola@example.com", "pw12345")
        signUpFromTheLauncher("ola@example.com").use {
            compose.waitForText("This email is already registered")
            // The failure event is logged (analytics, AppsFlyer); the dialog closes on the sign-up screen.
            compose.onNodeWithText("OK").performClick()
            compose.onNodeWithText("This email is already registered").assertDoesNotExist()
            // With the dialog closed, the clickable Sign up button is still there, so the screen
            // did not move on.
            compose.onNode(hasText("Sign up") and hasClickAction()).assertExists()
        }
    }
}
