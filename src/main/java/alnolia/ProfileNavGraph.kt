/*
 * Registers the destinations of the profile overlay. Each screen's callbacks decide which
 * controller moves. Moves inside the overlay, and back steps, push onto or pop from
 * profileNavController. Exits to the rest of the app navigate on the main navController. The
 * shared DevicesViewModel is passed to the profile, devices and link-TV screens, so all three work
 * on the same devices state.
 */
package alnolia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.obrevik.vpn.presentation.screens.auth.VerifyResetPasswordMailScreen
import app.obrevik.vpn.presentation.screens.auth.ResetPasswordScreenDesign
import app.obrevik.vpn.presentation.screens.main.profile.ChangePasswordScreen
import app.obrevik.vpn.presentation.screens.main.profile.DevicesScreen
import app.obrevik.vpn.presentation.screens.main.profile.EditProfileScreen
import app.obrevik.vpn.presentation.screens.main.profile.LinkTvScreen
import app.obrevik.vpn.presentation.screens.main.profile.MembershipScreen
import app.obrevik.vpn.presentation.screens.main.profile.PaymentHistoryScreen
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreen
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel

/**
 * The profile overlay (ProfileNavHost, start "profile_overview"): the profile and the account
 * screens it opens (the ProfileScreenKt screens of the decompiled graph: edit profile, membership,
 * payment history, devices and link TV, change password with its forgot-password step).
 *
 * Screens of the overlay move on [profileNavController]. What leaves the overlay (upgrade, FAQ,
 * notifications, logout) goes through the main [navController], which closes the overlay.
 */
fun NavGraphBuilder.profileNavGraph(
    devicesViewModel: DevicesViewModel,
    profileNavController: NavHostController,
    onClose: () -> Unit,
    navController: NavController,
) {
    // ProfileScreen's rows pass their route strings to onNavigate. The strings must match the
    // routes registered here, such as those in ProfileRoutes, or navigation to them fails.
    composable("profile_overview") {
        ProfileScreen(
            onLogout = {
                // Signed out: nothing of the old session stays on the back stack.
                onClose()
                navController.navigate("auth_graph") {
                    // The overlay is closed first. popUpTo(0) with inclusive = true then clears
                    // the whole main back stack before auth_graph is pushed, so Back cannot return
                    // to the signed-in screens.
                    popUpTo(0) { inclusive = true }
                }
            },
            devicesViewModel = devicesViewModel,
            onNavigate = { route -> profileNavController.navigate(route) },
            onNavigateBack = onClose,
            onUpgradeClick = { navController.navigate("paywall_screen_fullview") },
            onFaqClick = { navController.navigate("faq_screen") },
            onNotificationClick = { navController.navigate("notification_screen") },
        )
    }
    // Every sub-screen's back action pops the overlay's own stack, which returns to the screen
    // that opened it.
    composable(ProfileRoutes.EDIT_PROFILE) {
        EditProfileScreen(onBack = { profileNavController.popBackStack() })
    }
    composable(ProfileRoutes.MEMBERSHIP) {
        MembershipScreen(
            onBack = { profileNavController.popBackStack() },
            onUpgrade = { navController.navigate("paywall_screen_fullview") },
        )
    }
    composable(ProfileRoutes.PAYMENT_HISTORY) {
        PaymentHistoryScreen(onBack = { profileNavController.popBackStack() })
    }
    // The support link leaves the overlay on the main controller, while "Link to TV" stays inside
    // the overlay.
    composable(ProfileRoutes.DEVICES) {
        DevicesScreen(
            onBack = { profileNavController.popBackStack() },
            onLinkTvClicked = { profileNavController.navigate("link_tv_qr") },
            onSupportClick = { navController.navigate("contact_support_screen") },
            viewModel = devicesViewModel,
        )
    }
    // This screen shares devicesViewModel with the devices screen, so a TV linked here shows up in
    // that screen's state.
    composable("link_tv_qr") {
        LinkTvScreen(onBack = { profileNavController.popBackStack() }, viewModel = devicesViewModel)
    }
    // A successful change and the back action both pop once, returning to whichever profile screen
    // opened it.
    composable(ProfileRoutes.CHANGE_PASSWORD) {
        ChangePasswordScreen(
            onBack = { profileNavController.popBackStack() },
            onSuccessfullChangePassword = { profileNavController.popBackStack() },
            onGotoForgetPassword = { profileNavController.navigate("forgot_password_screen") },
        )
    }
    // The email that ResetPasswordScreenDesign reports is inserted into the next route as a path
    // segment.
    composable("forgot_password_screen") {
        ResetPasswordScreenDesign(
            onSuccessfulResetPassword = { email ->
                profileNavController.navigate("check_reset_pass_email_screen/$email")
            },
            onBackClick = { profileNavController.popBackStack() },
            onSupport = { navController.navigate("contact_support_screen") },
        )
    }
    // A missing email argument becomes an empty string rather than null. "Back to login" pops to
    // profile_overview but keeps it, which drops the change-password, forgot-password and
    // check-email screens in one step.
    composable(
        "check_reset_pass_email_screen/{email}",
        arguments = listOf(navArgument("email") { type = NavType.StringType }),
    ) { entry ->
        VerifyResetPasswordMailScreen(
            email = entry.arguments?.getString("email").orEmpty(),
            onNavigateBack = { profileNavController.popBackStack() },
            onResendLink = {},
            // Back to the profile once the reset mail is out.
            onLogin = { profileNavController.popBackStack("profile_overview", inclusive = false) },
        )
    }
}

/**
 * Routes of the profile overlay. Only "profile_overview" and "link_tv_qr" are named in the tree;
 * the others carry the names of the screens they show, and the profile's rows navigate to them.
 */
object ProfileRoutes {
    /**
     * These route strings must stay equal to what the profile's rows pass to onNavigate.
     */
    const val EDIT_PROFILE = "edit_profile_screen"
    const val MEMBERSHIP = "membership_screen"
    const val PAYMENT_HISTORY = "payment_history_screen"
    const val DEVICES = "devices_screen"
    const val CHANGE_PASSWORD = "change_password_screen"
}
