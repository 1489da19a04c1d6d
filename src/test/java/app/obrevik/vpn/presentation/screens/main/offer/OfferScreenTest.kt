package app.obrevik.vpn.presentation.screens.main.offer

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import com.melmeza.vpnsdk.MelmezaSDK
import com.tencent.mmkv.MMKV
import java.time.Duration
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
        MMKV.mmkvWithID("PREFS_PRIVATE").encode("offer_content", "")
        // MainActivity's step after config init: Firebase, whose config document brings the offers URL
        MelmezaSDK.initFirebase(false, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (MelmezaSDK.localStorage.offerContentUrl.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        compose.setContent { OfferScreen("", OfferUrlType.NONE) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Flash sale: 2 years").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Flash offer").assertExists()
        assertTrue(BackendStandIn.requests.contains("POST /offers"))
        // The answer is kept for offline use
        assertTrue(MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("offer_content").orEmpty().contains("offer_flash_slider"))
    }
}
