/*
 * Checks that the FAQ screen shows the backend's questions in sorted order, with only the first
 * answer open. Opening the third question must close the first.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.backend.BackendStandIn

/** faq_screen: FAQScreen -> FaqViewModel -> GetFaqContentUseCase -> FaqRepositoryImpl -> the FAQ endpoint. */
@RunWith(AndroidJUnit4::class)
class FaqScreenTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun showsTheBackendFaqSortedWithTheFirstAnswerOpen() {
        BackendTestSupport.configured()
        // Adds a question to those already present. The test expects it to sort third.
        BackendStandIn.faq.add("Is there a refund?" to "Within 30 days.")

        // The back callback is never triggered here, so its value does not matter.
        compose.setContent { FAQScreen(onBack = { true }) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("How do I connect?").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Pick a server and tap Connect.").assertExists()
        compose.onNodeWithText("Within 30 days.").assertDoesNotExist()

        // Opening the third question closes the first
        compose.onAllNodesWithContentDescription("Expand")[1].performClick()
        compose.onNodeWithText("Within 30 days.").assertExists()
        compose.onNodeWithText("Pick a server and tap Connect.").assertDoesNotExist()
    }
}
