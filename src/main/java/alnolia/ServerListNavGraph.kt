/*
 * Registers the server overlay's destinations. The server list and the special list both push the
 * paywall routes that paywallRoutes registers on the same overlay controller, so those routes must
 * be part of this graph.
 */
package alnolia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.ServerListScreenDesign
import app.obrevik.vpn.presentation.screens.main.servers.SpecialServerListScreenDesign

/**
 * The server overlay (ServerListNavHost, start "server_list_screen"), as MultiActionLambda
 * variant 1 lays it out: the server list, the special (streaming / gaming) servers, and the two
 * paywall routes, all moving on [serverListNavController]. Closing the list ([onClose]) returns to
 * the screen under the overlay.
 */
fun NavGraphBuilder.serverListNavGraph(
    onClose: () -> Unit,
    serverListNavController: NavHostController,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    navController: NavController,
) {
    // Back from the list closes the whole overlay, while back from the special list only pops to
    // the list.
    composable("server_list_screen") {
        ServerListScreenDesign(
            onNavigateBack = onClose,
            onGoToSpecialServerList = { serverListNavController.navigate("special_server_list_screen") },
            connectionViewModel = connectionViewModel,
            onShowAd = onShowAd,
            onUpgradeToPremium = { tab -> serverListNavController.navigate(premiumLoyalRoute(tab)) },
            onFreeTrial = { serverListNavController.navigate("paywall_screen_fullview") },
        )
    }
    // This screen is wired like the server list, so upgrade and free trial behave the same from
    // both lists.
    composable("special_server_list_screen") {
        SpecialServerListScreenDesign(
            onNavigateBack = { serverListNavController.popBackStack() },
            connectionViewModel = connectionViewModel,
            onShowAd = onShowAd,
            onUpgradeToPremium = { tab -> serverListNavController.navigate(premiumLoyalRoute(tab)) },
            onFreeTrial = { serverListNavController.navigate("paywall_screen_fullview") },
        )
    }
    // A purchase made from the list closes the overlay.
    paywallRoutes(serverListNavController, onPaymentDone = onClose)
}
