/*
 * Drives the redeem screen for a free user who has no days left. The screen must show the user's
 * own referral code. It must reject an empty code and an unknown code, then apply a 30-day
 * voucher. After that, a friend's referral code is applied from the referral card's sheet. Each
 * error or success dialog is dismissed before the next input. The effects are checked on the user
 * records that BackendStandIn keeps.
 */
package app.obrevik.vpn.presentation.screens.main.redeem

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class RedeemScreenTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Matches on a substring, because a message may be part of a longer text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Taps the first matching button, then waits until no node with that text is left, so the next
     * step does not act on a dialog that is still closing.
     */
    private fun dismiss(button: String) {
        compose.onAllNodesWithText(button).onFirst().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(button).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun myReferralCodeVoucherAndReferralCode() {
        // type "3" with days = 0, so only the voucher below can change the user's type.
        val me = BackendTestSupport.loggedIn("redeemer@example.com", "pw12345", type = "3", days = 0)
        val friend = BackendStandIn.addUser("friend@example.com", "pw12345")
        BackendStandIn.addVoucher("VOUCHER30", 30)

        compose.setContent { RedeemScreen(onGetSupport = {}) }
        // My referral code
        waitForText(me.referralCode)

        // Subscription code: empty, wrong, then the voucher
        compose.onNodeWithText("Apply").performClick()
        waitForText("Please enter a code")
        dismiss("Get support")
        // The code field is found by its set-text action. Before the sheet opens it is the first,
        // and only, such node.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("NOPE123")
        compose.onNodeWithText("Apply").performClick()
        waitForText("Invalid code")
        dismiss("Get support")
        // The rejected code is cleared first; otherwise performTextInput would append "VOUCHER30"
        // to "NOPE123".
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("VOUCHER30")
        compose.onNodeWithText("Apply").performClick()
        waitForText("30 days added")
        dismiss("Got it")
        // The voucher turns the user record's type into "2".
        assertEquals("2", me.type)

        // A friend's referral code, from the referral card's sheet
        compose.onNodeWithText("Redeem a code").performClick()
        // The sheet adds a second text field. Waiting for exactly two makes index 1 the sheet's
        // field, and the sheet's Apply button the second Apply node.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(friend.referralCode)
        compose.onAllNodesWithText("Apply")[1].performClick()
        waitForText("Referral code applied")
        // referredBy holds the friend's account address after the code is applied.
        assertEquals("friend@example.com", me.referredBy)
    }
}
