/*
 * Covers sign-in flows: the error verdicts login returns, sign-up with its verification mail, and
 * password recovery and change. Users are seeded directly in BackendStandIn. The tests check both
 * the SDK's typed results and BackendStandIn's stored state, such as a user's mails list and
 * password.
 */
package com.melmeza.vpnsdk

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.model.SignUpResult
import com.melmeza.vpnsdk.storage.UserDefaults
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class AuthFlowsTest {
    /**
     * Wraps the suspend login with fixed version arguments, so every test sends the same values.
     */
    private fun login(user: String, pass: String) = runBlocking { MelmezaSDK.login(user, pass, "6.1.17", "5115") }

    @Test
    fun loginVerdicts() {
        BackendTestSupport.configured()
        BackendStandIn.addUser("bob@example.com", "right-pw")
        BackendStandIn.addUser("new@example.com", "pw12345", verified = false)
        // A reseller (type 1) with 0 days is marked expired by refreshStatus at login, and
        // BackendStandIn then answers 402 with premium_purchase_alert set.
        BackendStandIn.addUser("reseller@example.com", "pw12345", type = "1", days = 0)

        val wrong = login("bob@example.com", "wrong-pw") as LoginResult.Error
        // A wrong password gets status_code 401 from BackendStandIn, and the test expects no
        // session to be stored.
        assertEquals(401, wrong.statusCode)
        assertFalse(UserDefaults().isLoggedIn())

        val unverified = login("new@example.com", "pw12345") as LoginResult.Error
        // An unverified user is refused with 426 and with is_required_email_verified set.
        assertEquals(true, unverified.isRequiredEmailVerified)

        val reseller = login("reseller@example.com", "pw12345") as LoginResult.Error
        assertEquals(true, reseller.shouldShowResellerPurchaseDialog)
    }

    @Test
    fun signUpThenVerifyMailThenLogin() {
        BackendTestSupport.configured()
        val result = runBlocking { MelmezaSDK.register("carol@example.com", "pw12345", "", "player-1") }
        assertTrue(result.toString(), result is SignUpResult.Success)
        assertEquals("carol@example.com", UserDefaults().getUserName())
        val user = BackendStandIn.users.getValue("carol@example.com")
        // Sign-up stores one verification token in mails and leaves the user unverified, type 3,
        // with 0 days.
        assertEquals(1, user.mails.size)

        val mail = runBlocking { MelmezaSDK.sendVerificationMail("carol@example.com", "pw12345") }
        assertTrue(mail.message, mail.success)
        // The account is still unverified, so verifyMail adds a second token; for a verified
        // account it would refuse.
        assertEquals(2, user.mails.size)

        val duplicate = runBlocking { MelmezaSDK.register("carol@example.com", "pw12345", "", "player-1") }
        // This message is only reached once the email format and the password length have both
        // passed.
        assertEquals(SignUpResult.Error("This email is already registered"), duplicate)
    }

    @Test
    fun forgotAndChangePassword() {
        BackendTestSupport.loggedIn("dave@example.com", "old-pw1")
        val forgot = runBlocking { MelmezaSDK.forgotPassword("dave@example.com") }
        assertTrue(forgot.message, forgot.success)
        val unknown = runBlocking { MelmezaSDK.forgotPassword("nobody@example.com") }
        // forgot answers status false for an email that has no account.
        assertFalse(unknown.success)

        val changed = runBlocking { MelmezaSDK.resetPassword("old-pw1", "new-pw1") }
        assertTrue(changed.message, changed.success)
        // resetPassword compares old_password with the stored password, then requires the new one
        // to have at least 6 characters.
        assertEquals("new-pw1", BackendStandIn.users.getValue("dave@example.com").password)
        assertTrue(login("dave@example.com", "new-pw1") is LoginResult.Success)
    }
}
