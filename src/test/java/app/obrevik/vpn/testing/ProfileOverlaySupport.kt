/*
 * Launches MainActivity and waits up to 30 seconds for the top bar's profile icon, idling the main
 * looper 100 ms at a time so delayed start work runs. It then clicks the icon and waits up to 10
 * seconds for the overlay's Edit profile text before returning the still-open scenario.
 */
package app.obrevik.vpn.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.obrevik.vpn.presentation.ui.MainActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * For tests: MainActivity as it starts for the signed-in user, and the profile overlay opened from
 * the top bar's profile icon (AppNavigation's ProfileNavHost). The caller closes the scenario.
 */
fun openProfileOverlay(compose: ComposeTestRule): ActivityScenario<MainActivity> {
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    compose.waitUntil(30_000) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        compose.onAllNodesWithContentDescription("profile").fetchSemanticsNodes().isNotEmpty()
    }
    compose.onNodeWithContentDescription("profile").performClick()
    compose.waitUntil(10_000) { compose.onAllNodesWithText("Edit profile").fetchSemanticsNodes().isNotEmpty() }
    return scenario
}
