package alnolia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel

/**
 * For tests: the profile overlay as AppNavigation's ProfileNavHost hosts it (profileNavGraph on its
 * own controller, DevicesViewModel from ViewModelFactory), inside a main NavHost whose other routes
 * only show their names.
 */
@Composable
fun ProfileOverlayHost(onControllers: (main: NavHostController, profile: NavHostController) -> Unit = { _, _ -> }) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = "main_graph") {
        composable("main_graph") {
            val profileNavController = rememberNavController()
            onControllers(navController, profileNavController)
            val devicesViewModel: DevicesViewModel = viewModel(factory = ViewModelFactory())
            NavHost(profileNavController, startDestination = "profile_overview") {
                profileNavGraph(devicesViewModel, profileNavController, onClose = {}, navController = navController)
            }
        }
        for (route in listOf("auth_graph", "faq_screen", "paywall_screen_fullview", "notification_screen", "contact_support_screen")) {
            composable(route) { Text("route:$route") }
        }
    }
}
