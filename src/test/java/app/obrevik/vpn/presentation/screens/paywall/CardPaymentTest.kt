/*
 * Follows a loyal-plan card payment from PaywallPremiumLoyalScreen through IntegrateSSLCommerz to
 * the backend, with the screen set as MainActivity's content. The first payByCard is refused by
 * the gateway, so onPaymentSuccess must not fire. payNextRequest makes the next one succeed, which
 * stages the purchase in PREFS_PRIVATE (PurchasePending true, transactionType "1"). Only after a
 * MelmezaSDK login and PurchaseSyncViewModel.syncPendingPurchase does the backend record it: the
 * pending flag clears, the user's type goes from "3" to "2", and its single purchase names Card as
 * gate_way.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.PurchaseSyncViewModel
import alnolia.ViewModelFactory
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class CardPaymentTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Clicks in a fixed order: the plan's Continue, the card option, the last Continue on screen,
     * then checkout. onLast is needed because several Continue nodes exist at that point, and each
     * wait makes sure the next node is present.
     */
    private fun payByCard() {
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitForText("Pay with card")
        compose.onNodeWithText("Pay with card").performClick()
        compose.onAllNodesWithText("Continue").onLast().performClick()
        waitForText("Checkout now")
        compose.onNodeWithText("Checkout now").performClick()
    }

    @Test
    fun loyalPlanByCardIsNotPaidUntilTheGatewaySaysSoThenConfirmedAtSignIn() {
        BackendTestSupport.configured()
        val prefs = MMKV.mmkvWithID("PREFS_PRIVATE")
        // Empty credentials and no pending purchase make the buyer a guest with nothing staged,
        // whatever earlier tests left in MMKV.
        prefs.encode("userName", ""); prefs.encode("password", ""); prefs.encode("PurchasePending", false)
        var paid = false
        // The route's content, in the app's activity
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity {
            it.setContent { PaywallPremiumLoyalScreen(onBack = {}, initialTab = PaywallTab.LOYAL, onPaymentSuccess = { paid = true }) }
        }
        waitForText("Lifetime")

        // The card gateway (SSLCommerz stand-in) answers not paid
        payByCard()
        waitForText("Payment not completed")
        assertEquals(false, paid)

        // The test's own call pays the next card payment
        IntegrateSSLCommerz.payNextRequest()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Payment not completed").fetchSemanticsNodes().isEmpty() }
        payByCard()
        compose.waitUntil(10_000) { paid }
        assertTrue(prefs.decodeBool("PurchasePending"))
        assertEquals("1", prefs.decodeString("transactionType"))

        // Signed in, the staged card payment is confirmed with the backend (validated with the gateway)
        val user = BackendStandIn.addUser("card@example.com", "pw12345", type = "3", days = 0)
        runBlocking { MelmezaSDK.login("card@example.com", "pw12345", "6.1.17", "5115") }
        prefs.encode("userName", "card@example.com"); prefs.encode("password", "pw12345"); prefs.encode("pushToken", "push-2")
        ViewModelFactory().create(PurchaseSyncViewModel::class.java).syncPendingPurchase()
        val deadline = System.currentTimeMillis() + 15_000
        // Loops until PurchasePending clears or 15 seconds pass, idling the main looper every 50
        // ms, then reads the backend user's state.
        while (prefs.decodeBool("PurchasePending") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
        assertEquals("2", user.type)
        assertEquals("Card", user.purchases.single().getString("gate_way"))
        scenario.close()
    }
}
