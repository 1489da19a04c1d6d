/*
 * Walks the first-run path. The privacy screen must be accepted before OnboardingScreen appears,
 * and Login there must record auth_graph and mark initial setup completed. A mutableStateOf route
 * takes the place of navigation: onAccept sets it and Compose recomposes into OnboardingScreen,
 * while the onboarding callbacks only note in left where the user would go. Finally,
 * ResolveSplashDestination over the same UserPreferencesRepositoryImpl must pick Login.
 */
package app.obrevik.vpn.presentation.screens.onboard

import alnolia.MainThemeFont
import alnolia.MmkvStore
import alnolia.ResolveSplashDestination
import alnolia.UserPreferencesRepositoryImpl
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.domain.usecases.SplashDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OnboardingFlowTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun acceptPrivacyThenLeaveOnboardingForLogin() {
        val prefs = UserPreferencesRepositoryImpl(MmkvStore())
        // Starts from a not-completed setup, so the later wait proves the flow itself sets the
        // flag.
        runBlocking { prefs.setInitialSetupCompleted(false) }
        var route by mutableStateOf("privacy_policy_screen")
        var left = ""
        compose.setContent {
            when (route) {
                "privacy_policy_screen" -> MainThemeFont.RouteScreen(onAccept = { route = "onboarding_screen" })
                else -> OnboardingScreen(
                    onStartFreeTrialClick = { left = "signup_screen" },
                    onLoginClick = { left = "auth_graph" },
                    onSignUpClick = { left = "signup_screen" },
                )
            }
        }
        // The accept button stays disabled until the accept line is clicked. performScrollTo
        // brings each node into view first.
        compose.onNodeWithText("Agree and continue").performScrollTo().assertIsNotEnabled()
        compose.onNodeWithText("I accept the privacy terms").performScrollTo().performClick()
        compose.onNodeWithText("Agree and continue").performClick()
        compose.onNodeWithText("Login").performClick()
        assertEquals("auth_graph", left)
        // The flag is polled, not read once, since the write need not have finished when the click
        // returns.
        compose.waitUntil(20_000) { runBlocking { prefs.isInitialSetupCompleted() } }
        // The next start skips the onboarding flow and opens sign-in.
        assertEquals(SplashDestination.Login, runBlocking { ResolveSplashDestination(prefs)() })
    }
}
