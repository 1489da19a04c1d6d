/*
 * Compose tests of the email login screen and its Restore purchase button, run against
 * BackendStandIn and PlayStoreStandIn. showLogin sets the screen once per test, and logIn clears
 * and refills both fields before each Log in tap, so one screen can try several accounts in a row.
 * A successful login shows in the loggedIn flag and in MelmezaSDK.localStorage. A refused one
 * shows in the text on screen and in BackendStandIn.requests.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn
import standin.play.PlayStoreStandIn

@RunWith(AndroidJUnit4::class)
class LoginScreenTest {
    @get:Rule val compose = createComposeRule()

    private var loggedIn = false

    private fun showLogin() = compose.setContent {
        LoginScreenDesign(
            onSuccessfulLogin = { loggedIn = true },
            onForgotPassword = {},
            onBack = {},
            onSignUp = {},
            onSupport = {},
            onNavigateToPayment = {},
        )
    }

    /**
     * The fields are found by their set-text action in screen order: index 0 is the email, 1 the
     * password. Clearing first matters when the screen is reused for a second attempt.
     */
    private fun logIn(email: String, password: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextClearance()
        fields[0].performTextInput(email)
        fields[1].performTextClearance()
        fields[1].performTextInput(password)
        compose.onNodeWithText("Log in").performScrollTo().performClick()
    }

    @Test
    fun signInWithEmailAndPassword() {
        AuthTestSupport.initWorkManager()
        BackendTestSupport.configured()
        BackendStandIn.addUser("gail@example.com", "pw12345", type = "2")
        showLogin()
        logIn("gail@example.com", "pw12345")
        compose.waitFor { loggedIn }
        assertTrue(MelmezaSDK.localStorage.isLoggedIn)
        assertEquals("gail@example.com", MelmezaSDK.localStorage.userName)
    }

    @Test
    fun emptyFieldIsRefusedOnTheScreen() {
        BackendTestSupport.configured()
        showLogin()
        logIn("", "pw12345")
        compose.onNodeWithText("Please enter valid name").assertExists()
        // The empty field is refused before any network call, so no request to /login is recorded.
        assertFalse(BackendStandIn.requests.any { it.contains("/login") })
    }

    @Test
    fun serverVerdictsShowTheirState() {
        BackendTestSupport.configured()
        BackendStandIn.addUser("hank@example.com", "right-pw")
        BackendStandIn.addUser("ida@example.com", "pw12345", verified = false)
        // A "1"-type account with 0 days. The comment below calls it a reseller without a
        // purchase.
        BackendStandIn.addUser("jo@example.com", "pw12345", type = "1", days = 0)
        showLogin()

        // Each attempt waits for its own message before the next logIn replaces the field
        // contents.
        logIn("hank@example.com", "wrong-pw")
        compose.waitForText("Invalid username or password")

        logIn("ida@example.com", "pw12345")
        compose.waitForText("Your email is not verified")
        compose.onNodeWithText("Resend verification email").assertExists()

        // A reseller account without a purchase is offered the payment page.
        logIn("jo@example.com", "pw12345")
        compose.waitForText("Get premium")
        // Being offered the payment page does not count as a successful login.
        assertFalse(loggedIn)
    }

    @Test
    fun restorePurchaseConfirmsAPurchasePlayHolds() {
        AuthTestSupport.initWorkManager()
        // The helper signs kim in with type "3" and 0 days before the screen is shown. The
        // purchases are then checked on this user.
        val user = BackendTestSupport.loggedIn("kim@example.com", "pw12345", type = "3", days = 0)
        // Bought on another device: Play holds it, the app never completed it
        PlayStoreStandIn.addProduct("yearly", "subs", "Yearly", 59_990_000, "USD", "P1Y")
        // The purchase is staged for the "yearly" product added above. Restore must find it and
        // send it to the backend.
        PlayStoreStandIn.stagePurchase("yearly")
        showLogin()
        compose.onNodeWithText("Restore purchase").performScrollTo().performClick()
        compose.waitFor { user.purchases.isNotEmpty() }
        // Exactly one purchase is recorded, and its gate_way field names Google Play.
        assertEquals("Google Play", user.purchases.single().getString("gate_way"))
    }
}
