/*
 * Checks which start route the splash hands on for a new install and for a signed-in user.
 * splashHandsOn gets SplashViewModel for the compose activity through ViewModelFactory, shows
 * AppSplashScreen and records onNavigateTo. It first proves the splash stays silent while
 * destinationState is Resolved but config is not loaded. It then makes the two calls MainActivity
 * makes and returns the first state handed on.
 */
package app.obrevik.vpn.presentation.screens.splash

import alnolia.DestinationState
import alnolia.SplashState
import alnolia.ViewModelFactory
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.obrevik.vpn.testing.BackendTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The splash (AppSplashScreen with the activity's SplashViewModel from ViewModelFactory) resolves
 * where the app starts, and hands it on only once MainActivity has told it the config init ended.
 */
@RunWith(AndroidJUnit4::class)
class SplashRoutingTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun splashHandsOn(): SplashState {
        val viewModel = ViewModelProvider(compose.activity, ViewModelFactory())[SplashViewModel::class.java]
        var handedOn: SplashState? = null
        compose.setContent { AppSplashScreen(viewModel = viewModel, onNavigateTo = { handedOn = it }) }

        // Resolved, but the config init has not ended yet: the splash holds.
        compose.waitUntil(10_000) { viewModel.destinationState.value is DestinationState.Resolved }
        compose.waitForIdle()
        assertNull(handedOn)

        // What MainActivity does when setOnDefaultConfigInit has returned.
        compose.runOnIdle {
            // configLoaded is set before onConfigInitialized is called. Both run inside runOnIdle,
            // on the UI thread between frames.
            viewModel.configLoaded.value = true
            viewModel.onConfigInitialized()
        }
        compose.waitUntil(10_000) { handedOn != null }
        // The wait above ensures handedOn is set, so !! cannot throw here.
        return handedOn!!
    }

    @Test
    fun newInstallStartsWithTheOnboardingFlow() {
        BackendTestSupport.configured()
        assertEquals(SplashState.NeedConsent("onboarding_flow"), splashHandsOn())
    }

    @Test
    fun signedInUserStartsInTheMainGraph() {
        BackendTestSupport.loggedIn()
        assertEquals(SplashState.DataReady("main_graph"), splashHandsOn())
    }
}
