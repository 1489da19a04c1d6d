/*
 * Opens the payment history screen from the profile overlay for a signed-in user with one recorded
 * purchase. It checks that the purchase's plan name, amount and date come back through the screen.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Payment history route: PaymentHistoryScreen -> PaymentHistoryViewModel -> GetPurchaseHistoryUseCase -> the purchase history endpoint. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PaymentHistoryScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun listsTheSignedInUsersPurchases() {
        val user = BackendTestSupport.loggedIn()
        // The purchase is added to the user's record before the overlay opens, so the screen's
        // first fetch already includes it.
        user.purchases.add(JSONObject().put("tnx_id", "GPA.1").put("amount", "59.99").put("tnx_date", "2026-01-02 10:00:00")
            .put("plan_name", "24 months plan").put("gate_way", "Google Play"))

        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Payment history").performClick()
        // The list fills only after the history request returns, so the test waits on the plan
        // name first. The amount and the date are asserted directly once that row is shown.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("24 months plan").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("59.99").assertExists()
        compose.onNodeWithText("2026-01-02 10:00:00").assertExists()
        scenario.close()
    }
}
