package app.obrevik.vpn.presentation.navigation.pending

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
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

@Composable
fun HomeScreen(
    isHomeActive: Boolean,
    onNavigateToServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) = PendingScreen("home_screen")

@Composable
fun OfferScreen(url: String, type: OfferUrlType) = PendingScreen("offer_screen")

@Composable
fun FavoriteScreenDesign(
    onGoToServerList: () -> Unit,
    isServerListVisible: Boolean,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) = PendingScreen("favorite_screen")

@Composable
fun RedeemScreen(onGetSupport: () -> Unit) = PendingScreen("redeem_screen")

// screens reached from the tabs

@Composable
fun NotificationScreen(onBack: () -> Unit, deepLinkUrl: String, deepLinkType: OfferUrlType) =
    PendingScreen("notification_screen")

@Composable
fun PaywallScreenFullView(
    onNavigateBack: () -> Unit,
    onContinueClicked: () -> Unit,
    onPaymentSuccess: () -> Unit,
) = PendingScreen("paywall_screen_fullview")

@Composable
fun PaywallPremiumLoyalScreen(
    onBack: () -> Unit,
    initialTab: PaywallTab,
    initialPackageId: String,
    onPaymentSuccess: () -> Unit,
) = PendingScreen("paywall_premium_loyal_screen")

@Composable
fun SpeedTestScreen(onNavigateBack: () -> Unit, connectionViewModel: ConnectionViewModel) =
    PendingScreen("speed_test_screen")

// profile overlay

// server overlay

@Composable
fun ServerListScreenDesign(
    onNavigateBack: () -> Unit,
    onGoToSpecialServerList: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) = PendingScreen("server_list_screen")

@Composable
fun SpecialServerListScreenDesign(
    onNavigateBack: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onUpgradeToPremium: (Int) -> Unit,
    onFreeTrial: () -> Unit,
) = PendingScreen("special_server_list_screen")
