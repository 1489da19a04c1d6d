/*
 * Checks the membership screen and the card it shows. The first test signs in a paying user with
 * one recorded purchase, opens the profile overlay and follows the Membership row until the
 * backend's subscription data reaches the screen. The second test renders MembershipCard on its
 * own and steps it through combinations of subscription data and stored session keys. It shares
 * two pieces of Compose state with its content, so every change of input goes through one helper
 * that writes the stored keys first and then changes the state.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.MmkvStore
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.model.AppSubscriptionData
import app.obrevik.vpn.presentation.screens.main.profile.components.MembershipCard
import app.obrevik.vpn.testing.BackendTestSupport
import app.obrevik.vpn.testing.openProfileOverlay
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MembershipScreenTest {
    @get:Rule val compose = createComposeRule()

    /** membership: MembershipScreen -> MembershipViewModel -> GetAppSubscriptionDetailsUseCase -> the subscription details endpoint. */
    @Test
    fun showsThePaidSubscriptionFromTheBackend() {
        // loggedIn with type "2" gives the user a paid type. The purchase's amount "59.99" is what
        // the screen later shows as "$59.99".
        BackendTestSupport.loggedIn(type = "2").purchases.add(JSONObject().put("tnx_id", "GPA.1").put("amount", "59.99").put("tnx_date", "2026-01-02 10:00:00"))
        val scenario = openProfileOverlay(compose)
        compose.onNodeWithText("Membership").performClick()
        // The PREMIUM label appears only after the view model's backend call returns, so the test
        // polls for up to 10 seconds instead of asserting at once.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("PREMIUM").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("You are on the Premium plan:", substring = true).assertExists()
        compose.onNodeWithText("$59.99").assertExists()
        scenario.close()
    }

    /** MembershipCard maps the subscription (or, without one, the stored session) to a MembershipState. */
    @Test
    fun membershipStates() {
        // Builds subscription data that differs only in status and type. The status string is
        // passed as given, so both "Active" and "active" are tried below.
        fun data(status: String, type: Int) = AppSubscriptionData("u@example.com", 1, status, type, "Label", "2026-01-02 10:00:00", null, 30, "Plan", "9.99", 1, "0", "", true)
        val mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")
        val shown = mutableStateOf<AppSubscriptionData?>(null)
        // session carries no data of its own. Reading it inside setContent and incrementing it
        // forces a recomposition, so MembershipCard reads MmkvStore again even when shown.value
        // did not change, as with the two null cases at the end.
        val session = mutableStateOf(0)
        compose.setContent { session.value; MembershipCard(shown.value, MmkvStore()) }

        fun expect(label: String, subscription: AppSubscriptionData?, userType: String = "", userStatus: String = "", loyal: Int = 0) {
            // The stored keys are written before either state changes, so the recomposition that
            // follows already sees the new session values.
            mmkv.encode("userType", userType); mmkv.encode("userStatus", userStatus); mmkv.encode("isLoyalUser", loyal)
            shown.value = subscription; session.value++
            compose.waitForIdle()
            assertTrue(label, compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty())
        }
        expect("PREMIUM", data("Active", 2))
        expect("Expired", data("expired", 2))
        expect("FREE", data("active", 3))
        // For type 4 the expected text is the subscription's own userTypeLabel, here "Pro", with
        // userType "1" stored.
        expect("Pro", data("active", 4).copy(userTypeLabel = "Pro"), userType = "1")
        expect("LOYAL", data("active", 2), loyal = 1)
        expect("Scratch card", data("active", 5))
        // Without subscription data the stored session decides
        expect("Expired", null, userType = "2", userStatus = "3")
        expect("FREE", null, userType = "3", userStatus = "1")
    }
}
