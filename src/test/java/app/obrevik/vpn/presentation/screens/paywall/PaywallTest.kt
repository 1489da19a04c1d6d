/*
 * Exercises the paywall against PlayStoreStandIn and BackendStandIn, covering plan listing, card
 * versus Google Play options, an unpaid Play sheet, a paid purchase and restores. plansSignedIn is
 * the shared setup: a free backend user signed in through AuthRepositoryImpl after
 * WorkManagerTestSupport.init, a stored push token, two subscription products, and
 * PaywallPremiumLoyalScreen in MainActivity once the monthly price shows. Tests set Play's next
 * answer (payNextPurchase, stagePurchase) before clicking. They judge the result by
 * onPaymentSuccess, PurchasePending, MelmezaSDK's stored user type and the requests BackendStandIn
 * saw.
 */
package app.obrevik.vpn.presentation.screens.paywall

import alnolia.MmkvStore
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.data.repository.AuthRepositoryImpl
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.WorkManagerTestSupport
import com.google.firebase.auth.FirebaseAuth
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import standin.backend.BackendStandIn
import standin.play.PlayStoreStandIn

@RunWith(AndroidJUnit4::class)
class PaywallTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Set only by plansSignedIn; reading this lateinit before that call throws.
     */
    private lateinit var user: BackendStandIn.User

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until [done] holds, running the main looper meanwhile. */
    private fun waitFor(done: () -> Boolean) = compose.waitUntil(20_000) { compose.waitForIdle(); done() }

    /**
     * paywall_premium_loyal_screen in the app's activity for a signed-in free user, whose Play store
     * sells the app's premium subscriptions; shown once Play's prices are in.
     */
    private fun plansSignedIn(onPaymentSuccess: () -> Unit = {}): ActivityScenario<MainActivity> {
        BackendTestSupport.configured()
        user = BackendStandIn.addUser("buyer@example.com", "pw12345", type = "3", days = 0)
        // Signed in as the login screen signs in (AuthRepositoryImpl also keeps the account's plans)
        val auth = AuthRepositoryImpl(FirebaseAuth.getInstance(), ApplicationProvider.getApplicationContext(), MmkvStore())
        WorkManagerTestSupport.init()
        // The login must succeed: check throws IllegalStateException otherwise, so a failed
        // sign-in stops the test here rather than showing up later as a paywall failure.
        check(runBlocking { auth.loginWithCredentials("buyer@example.com", "pw12345", "5115", "6.1.17") }.isSuccess)
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("pushToken", "push-1") // a stored push id, sent with a payment
        // Prices are in micros: 8,490,000 gives the $8.49 waited for below, with P1M giving the
        // /mon label. 59,990,000 is $59.99 for P1Y.
        PlayStoreStandIn.addProduct("monthly", "subs", "Monthly", 8_490_000, "USD", "P1M")
        PlayStoreStandIn.addProduct("yearly", "subs", "Yearly", 59_990_000, "USD", "P1Y")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { it.setContent { PaywallPremiumLoyalScreen(onBack = {}, onPaymentSuccess = onPaymentSuccess) } }
        waitForText("$8.49/mon")
        return scenario
    }

    @Test
    fun signedInUserSeesThePlansWithPlayPricesAndACardPlanOnTheLoyalTab() {
        val scenario = plansSignedIn()
        compose.onNodeWithText("Yearly").assertExists()
        // The backend's list gives the loyal plans, paid by card
        compose.onNodeWithText("Loyal").performClick()
        waitForText("Lifetime")
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitForText("Pay with card")
        // The loyal tab offers card payment only, so the Play option must be absent.
        compose.onNodeWithText("Pay with Google Play").assertDoesNotExist()
        scenario.close()
    }

    @Test
    fun fullPaywallThenPlansThenGooglePlayWhichComesBackNotPaid() {
        BackendTestSupport.configured()
        PlayStoreStandIn.addProduct("yearly", "subs", "Yearly", 59_990_000, "USD", "P1Y")
        val prefs = MMKV.mmkvWithID("PREFS_PRIVATE")
        // Clears credentials and the pending flag, so the run is a guest's and only this test
        // could set PurchasePending.
        prefs.encode("userName", ""); prefs.encode("password", ""); prefs.encode("PurchasePending", false)
        var paid = false
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { it.setContent {
            // paywall_screen_fullview, whose Continue opens paywall_premium_loyal_screen
            var plans by remember { mutableStateOf(false) }
            // A remembered flag switches from the full paywall to the plans screen in place of
            // navigation. Both screens report success to the same paid variable.
            if (!plans) {
                PaywallScreenFullView(onNavigateBack = {}, onContinueClicked = { plans = true }, onPaymentSuccess = { paid = true })
            } else {
                PaywallPremiumLoyalScreen(onBack = {}, initialTab = PaywallTab.PREMIUM, onPaymentSuccess = { paid = true })
            }
        } }
        // The paywall content from the backend: a review and the money-back guarantee
        waitForText("Fast and simple")
        compose.onNodeWithText("30-day money-back guarantee").performScrollTo().assertExists()
        compose.onNodeWithText("Continue").performScrollTo().performClick()

        // The premium plans (static in-app content for a guest); a plan goes to Google Play
        waitForText("Yearly")
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitForText("Pay with Google Play")
        compose.onNodeWithText("Pay with Google Play").performClick()
        // Several Continue nodes exist here; onLast takes the last one in the semantics tree.
        compose.onAllNodesWithText("Continue").onLast().performClick()
        // Play's purchase sheet opens and the user leaves it: nothing bought, nothing staged
        waitFor { PlayStoreStandIn.purchaseFlows == listOf("yearly") }
        assertFalse(paid)
        assertFalse(prefs.decodeBool("PurchasePending"))
        assertFalse(BackendStandIn.requests.contains("POST /payment"))
        scenario.close()
    }

    @Test
    fun purchaseTheTestPaysIsConfirmedWithTheBackendAndTheAccountTurnsPremium() {
        var paid = false
        val scenario = plansSignedIn { paid = true }
        // Set before the clicks, so Play's answer to the coming purchase is already decided.
        PlayStoreStandIn.payNextPurchase()
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        waitForText("Pay with Google Play")
        compose.onNodeWithText("Pay with Google Play").performClick()
        compose.onAllNodesWithText("Continue").onLast().performClick()
        // Acknowledged with Play, then processPayment: the backend verifies it with Play; login refresh
        waitFor { paid }
        assertTrue(BackendStandIn.requests.contains("POST /payment"))
        // User type "2" stored by MelmezaSDK shows the post-payment login refresh ran, and the
        // cleared flag shows nothing is left staged.
        assertEquals("2", MelmezaSDK.localStorage.userType)
        assertFalse(MMKV.mmkvWithID("PREFS_PRIVATE").decodeBool("PurchasePending"))
        scenario.close()
    }

    @Test
    fun restoreWithNothingHeldSaysSo() {
        val scenario = plansSignedIn()
        compose.onNodeWithText("Restore purchase").performScrollTo().performClick()
        waitForText("No purchases found to restore")
        assertFalse(BackendStandIn.requests.contains("POST /payment"))
        scenario.close()
    }

    @Test
    fun restoreOfAPurchaseTheTestStagedMakesTheAccountPremium() {
        var paid = false
        val scenario = plansSignedIn { paid = true }
        // Bought on another device: Play holds it, the app never completed it
        PlayStoreStandIn.stagePurchase("yearly")
        compose.onNodeWithText("Restore purchase").performScrollTo().performClick()
        waitFor { paid }
        assertEquals("2", MelmezaSDK.localStorage.userType)
        // single() also fails if the restore posted the purchase more than once.
        assertEquals("Google Play", user.purchases.single().getString("gate_way"))
        scenario.close()
    }
}
