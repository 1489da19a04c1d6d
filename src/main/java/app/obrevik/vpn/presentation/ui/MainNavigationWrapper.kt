/*
 * Chooses between the splash and the app's navigation by one saved value, the start route. While
 * the route is null the splash runs, and its callback fills the route in. Once the route is set,
 * navigation starts from it with the activity's connection view model and an ad controller.
 */
package app.obrevik.vpn.presentation.ui

import alnolia.AdController
import alnolia.AppTheme
import alnolia.SplashState
import alnolia.ViewModelFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.presentation.navigation.AppNavigation
import app.obrevik.vpn.presentation.screens.splash.AppSplashScreen
import app.obrevik.vpn.presentation.screens.splash.SplashViewModel

/**
 * MainActivity's content: the splash until it resolves where the app starts, then the app's
 * navigation from that route. The splash view model is the activity's own (the one MainActivity
 * tells when the config init has ended); the resolved route survives recreation, so the splash
 * is not shown again then.
 */
@Composable
fun MainNavigationWrapper() {
    // The cast means this must be composed inside MainActivity; any other host throws
    // ClassCastException.
    val activity = LocalContext.current as MainActivity
    val splashViewModel: SplashViewModel = viewModel(factory = ViewModelFactory())
    // Null means the splash has not resolved yet. The route is a plain String, so it saves into
    // the state bundle without a custom saver.
    var startDestination by rememberSaveable { mutableStateOf<String?>(null) }

    AppTheme {
        val start = startDestination
        if (start == null) {
            AppSplashScreen(
                viewModel = splashViewModel,
                onNavigateTo = { state ->
                    startDestination = when (state) {
                        is SplashState.DataReady -> state.route
                        is SplashState.NeedConsent -> state.route
                        // Idle leaves the route null, so the splash stays up until a state
                        // carrying a route arrives.
                        SplashState.Idle -> null
                    }
                },
            )
        } else {
            // Free users' interstitial before a free server connects; the action runs once the ad
            // is over, or at once when none loads.
            val adController = remember { AdController(activity) }
            // The ad controller is remembered for as long as this branch stays composed, so every
            // onShowAd call here goes to the same instance.
            AppNavigation(
                startDestination = start,
                connectionViewModel = activity.vpnViewModel,
                onShowAd = { onAdDone -> adController.show(onAdDone) },
            )
        }
    }
}
