/*
 * Compose tests of the "Continue with Google" path on the login screen, with
 * StandInCredentialService shadowing the credential service. For a token to pass, the device
 * account, FirebaseAuth.acceptedIdTokens and BackendStandIn must all know it. The @After hook
 * signs out and clears the accepted tokens, so one test's account cannot carry into the next.
 */
package app.obrevik.vpn.presentation.screens.auth

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.StandInCredentialService
import com.google.firebase.auth.FirebaseAuth
import com.melmeza.vpnsdk.MelmezaSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
@Config(shadows = [StandInCredentialService::class])
class GoogleSignInTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Set only by onSuccessfulLogin, and reset because each test gets a new class instance.
     */
    private var loggedIn = false

    private fun tapContinueWithGoogle() {
        compose.setContent {
            LoginScreenDesign(
                onSuccessfulLogin = { loggedIn = true },
                onForgotPassword = {},
                onBack = {},
                onSignUp = {},
                onSupport = {},
                onNavigateToPayment = {},
            )
        }
        // The button can sit below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText("Continue with Google").performScrollTo().performClick()
    }

    @After
    fun nobodySignedIn() {
        StandInCredentialService.signOut()
        FirebaseAuth.acceptedIdTokens.clear()
    }

    @Test
    fun nobodySignedInShowsTheCredentialServiceError() {
        BackendTestSupport.configured()
        tapContinueWithGoogle()
        compose.waitForText("No credentials available")
        assertFalse(loggedIn)
        // With no account on the device, the flow stops before the backend: no recorded request
        // contains /google-auth.
        assertFalse(BackendStandIn.requests.any { it.contains("/google-auth") })
    }

    @Test
    fun googleAccountIsVerifiedWithFirebaseAndTheBackendThenLoggedIn() {
        AuthTestSupport.initWorkManager()
        BackendTestSupport.configured()
        // The test's own account on the device, accepted by Firebase and known to the backend.
        StandInCredentialService.signIn("google-token-1", "lee@example.com")
        FirebaseAuth.acceptedIdTokens.add("google-token-1")
        BackendStandIn.addGoogleToken("google-token-1", "lee@example.com")
        tapContinueWithGoogle()
        compose.waitFor { loggedIn }
        // The SDK stores the Google account's address as the user name.
        assertEquals("lee@example.com", MelmezaSDK.localStorage.userName)
    }
}
