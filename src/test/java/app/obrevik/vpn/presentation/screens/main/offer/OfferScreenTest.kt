/*
 * Tests how offers load and are shown. Each test logs in a user, then reruns the Firebase init and
 * polls the main looper until MelmezaSDK.localStorage.offerContentUrl is filled. Only after that
 * can OfferScreen or OfferViewModel fetch offers from BackendStandIn. Tapping an offer must start
 * an activity whose data is BackendStandIn.baseUrl + "/promo", which is read from Robolectric's
 * queue of started activities. The home sheet test also checks that, once the sheet has been
 * shown, the same user does not see it again.
 */
package app.obrevik.vpn.presentation.screens.main.offer

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.obrevik.vpn.presentation.screens.main.home.components.HomeOfferBottomSheet
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import java.time.Duration
import alnolia.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

@RunWith(AndroidJUnit4::class)
class OfferScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun offerScreenLoadsTheOffersOfTheStoredUser() {
        BackendTestSupport.loggedIn("offers@example.com", "pw12345", type = "3")
        // Empties the cached answer so the check further down can only pass if this run writes it
        // again.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("offer_content", "")
        // MainActivity's step after config init: Firebase, whose config document brings the offers URL
        // (a Firebase app an earlier test started in this JVM goes first, so the program's init runs again)
        com.google.firebase.FirebaseApp.getApps(androidx.test.core.app.ApplicationProvider.getApplicationContext()).filter { !it.isDefaultApp }.forEach { it.delete() }
        MelmezaSDK.initFirebase(false, false)
        // A hand-rolled wait of up to 10 s: idleFor advances the main looper's clock by 50 ms, and
        // the sleep gives background work time. On timeout the loop just ends, and the later waits
        // fail instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (MelmezaSDK.localStorage.offerContentUrl.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // Waits up to 30 s because the offers request starts only after composition.
        compose.setContent { OfferScreen("", OfferUrlType.NONE) }
        // The flash offers' section shows once the offers are in
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Flash offer").fetchSemanticsNodes().isNotEmpty() }
        // BackendStandIn records each request as method and path, so this proves the screen
        // fetched the offers rather than reading a cached copy.
        assertTrue(BackendStandIn.requests.contains("POST /offers"))
        // The answer is kept for offline use
        assertTrue(MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("offer_content").orEmpty().contains("offer_flash_slider"))
        // A tap on the flash offer card opens the offer's link
        compose.onNodeWithText("Flash sale: 2 years").performClick()
        // nextStartedActivity takes the next intent passed to startActivity. The ?. turns a
        // missing intent into a failed assertion instead of a NullPointerException.
        assertEquals("${BackendStandIn.baseUrl}/promo", shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity?.dataString)
    }

    @Test
    fun homeOfferSheetShowsTheHomeOffersOncePerUser() {
        BackendTestSupport.loggedIn("sheet@example.com", "pw12345", type = "3")
        // (a Firebase app an earlier test started in this JVM goes first, so the program's init runs again)
        com.google.firebase.FirebaseApp.getApps(androidx.test.core.app.ApplicationProvider.getApplicationContext()).filter { !it.isDefaultApp }.forEach { it.delete() }
        MelmezaSDK.initFirebase(false, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (MelmezaSDK.localStorage.offerContentUrl.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
        // Clears the per-user shown marker so the once-per-user check starts fresh for this user.
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("homeSheetShownForUser", "")
        // Built straight from the factory, with no owner, so the loop below has to wait for its
        // loading.
        val viewModel = ViewModelFactory().create(OfferViewModel::class.java)
        val loaded = System.currentTimeMillis() + 10_000
        // Polls up to 10 s until the home offers are loaded into the view model's state.
        while (viewModel.homeBottomSliderOffers.value.isEmpty() && System.currentTimeMillis() < loaded) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(listOf("Home offer"), viewModel.homeBottomSliderOffers.value.map { it.content_name })
        // A tap on the sheet's offer image opens the offer's link
        compose.setContent { HomeOfferBottomSheet(viewModel.homeBottomSliderOffers.value) {} }
        compose.onNodeWithContentDescription("Premium for less").performClick()
        assertEquals("${BackendStandIn.baseUrl}/promo", shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.dataString)
        // The first call shows the sheet, and the second one hides it again.
        viewModel.showHomeOfferBottomSheet()
        assertTrue(viewModel.showHomeBottomSheet.value)
        viewModel.showHomeOfferBottomSheet() // dismissed
        assertFalse(viewModel.showHomeBottomSheet.value)
        // A new home screen for the same user does not show it again
        val again = ViewModelFactory().create(OfferViewModel::class.java)
        again.showHomeOfferBottomSheet()
        assertFalse(again.showHomeBottomSheet.value)
    }
}
