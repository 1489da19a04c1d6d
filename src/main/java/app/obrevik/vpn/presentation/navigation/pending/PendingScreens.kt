package app.obrevik.vpn.presentation.navigation.pending

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel

/*
 * Stand-ins for the screens whose files are not in the build yet. The graphs (alnolia
 * AppNavGraph, ProfileNavGraph, ServerListNavGraph) import each screen from here; every function
 * has the name and the navigation parameters of the real screen shown at that route. The part that
 * builds a screen deletes its function here and points the graph's import at the real screen:
 *
 *   privacy_policy_screen, onboarding_screen, auth_graph ............ splash/onboarding/sign-in part
 *   home_screen, favorite_screen, server overlay .................... home/servers part
 *   settings_screen, speed test, app control, dark web, support ..... settings part
 *   offer_screen, redeem_screen, notification_screen, paywall ....... paywall/offers part
 *   faq_screen, profile overlay ..................................... profile part
 *
 * Until then each shows the route it stands for.
 */

@Composable
private fun PendingScreen(route: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = route, color = MaterialTheme.colorScheme.onBackground)
    }
}

// auth_graph

// Its screen stands only in AuthScreenDesigns.kt, which holds second copies of the sign-up,
// reset-password and verify-mail screens and stays out of the build (build-excluded.txt).
@Composable
fun VerifyResetPasswordMailScreen(
    email: String,
    onNavigateBack: () -> Unit,
    onResendLink: () -> Unit,
    onLogin: () -> Unit,
) = PendingScreen("check_reset_pass_email_screen/$email")

// main_graph



// screens reached from the tabs




// profile overlay

// server overlay

