package app.obrevik.vpn.presentation.screens.paywall

import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.ui.MainActivity
import app.obrevik.vpn.testing.BackendTestSupport
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PaywallTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun fullPaywallThenPlansThenGooglePlayWhichCannotBeReachedHere() {
        BackendTestSupport.configured()
        deviceOnline()
        val prefs = MMKV.mmkvWithID("PREFS_PRIVATE")
        prefs.encode("userName", ""); prefs.encode("password", ""); prefs.encode("PurchasePending", false)
        var paid = false
        ActivityScenario.launch(MainActivity::class.java).onActivity { it.setContent {
            // paywall_screen_fullview, whose Continue opens paywall_premium_loyal_screen
            var plans by remember { mutableStateOf(false) }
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
        compose.onAllNodesWithText("Continue").onLast().performClick()
        // Play Billing can't be reached under Robolectric: no store product, so no purchase
        waitForText("This plan is not available right now")
        assertFalse(paid)
        assertFalse(prefs.decodeBool("PurchasePending"))
    }
}

/** The device is online: Robolectric's active network reports internet access (the paywall checks it). */
internal fun deviceOnline() {
    val cm = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSystemService(android.net.ConnectivityManager::class.java)!!
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
