/*
 * Registers every navigation destination on a NavGraphBuilder: nested graphs for onboarding,
 * sign-in, the main tabs and the paywall, plus standalone screens. Routes are plain strings. Some
 * take a required path argument such as {email}; others take optional query arguments with
 * defaults. The helpers premiumLoyalRoute, navigateToMainGraph and toOfferUrlType build or read
 * routes so that every caller spells them the same way. Connection state, ads and the server-list
 * overlay are not kept here: the caller passes in the view model and callbacks, and this graph
 * only hands them on. Finished flows are dropped with popUpTo inclusive, so Back cannot return
 * into them.
 */
package alnolia

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.obrevik.vpn.domain.model.PaywallTab
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.settings.AppControlScreen
import app.obrevik.vpn.presentation.screens.main.settings.DarkWebMonitorScreen
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteScreenDesign
import app.obrevik.vpn.presentation.screens.main.home.HomeScreen
import app.obrevik.vpn.presentation.screens.auth.LoginScreenDesign
import app.obrevik.vpn.presentation.screens.main.notification.NotificationScreen
import app.obrevik.vpn.presentation.screens.main.offer.OfferScreen
import app.obrevik.vpn.presentation.screens.onboard.OnboardingScreen
import app.obrevik.vpn.presentation.screens.paywall.PaywallPremiumLoyalScreen
import app.obrevik.vpn.presentation.screens.paywall.PaywallScreenFullView
import alnolia.MainThemeFont.RouteScreen as PrivacyPolicyScreen
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemScreen
import app.obrevik.vpn.presentation.screens.auth.ResetPasswordScreenDesign
import app.obrevik.vpn.presentation.screens.main.settings.SettingsScreenDesign
import app.obrevik.vpn.presentation.screens.auth.SignUpScreenDesign
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestScreen
import app.obrevik.vpn.presentation.screens.auth.VerifyMailScreen
import app.obrevik.vpn.presentation.screens.auth.VerifyResetPasswordMailScreen
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
import app.obrevik.vpn.presentation.screens.main.profile.FAQScreen

/**
 * The main graph of AppNavigation's NavHost, as the decompiled graph (NavContentLambda variant 0,
 * NavGraphBuilder2, NavGraphLambda branch 0, NavigationLambda 4) lays it out: the onboarding flow,
 * the sign-in graph, the main graph with the five bottom tabs, the paywall graph and the screens
 * reached from the tabs.
 */
fun NavGraphBuilder.appNavGraph(
    navController: NavHostController,
    context: Context,
    currentRoute: String?,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    onOpenServerList: () -> Unit,
    isServerListVisible: Boolean,
    onOpenProfile: () -> Unit,
) {
    // First start: the privacy policy, then the onboarding pages.
    navigation(startDestination = "privacy_policy_screen", route = "onboarding_flow") {
        composable("privacy_policy_screen") {
            // The policy screen gets only an accept callback, so it offers no way forward other
            // than accepting.
            PrivacyPolicyScreen(
                onAccept = {
                    // The policy is shown once: it leaves the back stack when accepted.
                    navController.navigate("onboarding_screen") {
                        popUpTo("privacy_policy_screen") { inclusive = true }
                    }
                },
            )
        }
        composable("onboarding_screen") {
            // Every way out of the onboarding removes the whole flow from the back stack.
            OnboardingScreen(
                onStartFreeTrialClick = {
                    navController.navigate("signup_screen") {
                        // Popping to the graph route inclusive removes both the policy and the
                        // onboarding entries in one step.
                        popUpTo("onboarding_flow") { inclusive = true }
                    }
                },
                onLoginClick = {
                    navController.navigate("auth_graph") {
                        // auth_graph opens at its start destination, login_screen.
                        popUpTo("onboarding_flow") { inclusive = true }
                    }
                },
                onSignUpClick = {
                    navController.navigate("signup_screen") {
                        popUpTo("onboarding_flow") { inclusive = true }
                    }
                },
            )
        }
    }

    navigation(startDestination = "login_screen", route = "auth_graph") {
        composable("login_screen") {
            // onBack pops the stack; if login_screen was reached right after the onboarding,
            // nothing of that flow is left below it.
            LoginScreenDesign(
                onSuccessfulLogin = { navController.navigateToMainGraph() },
                onForgotPassword = { navController.navigate("forgot_password_screen") },
                onBack = { navController.popBackStack() },
                onSignUp = { navController.navigate("signup_screen") },
                onSupport = { navController.navigate("contact_support_screen") },
                onNavigateToPayment = { navController.navigate("paywall_screen_fullview") },
            )
        }
        composable("signup_screen") {
            // onSuccessfulSignUp gets a flag saying whether the account is already signed in.
            SignUpScreenDesign(
                onSuccessfulSignUp = { loggedIn ->
                    // A signed-in account goes straight to the main graph; a new e-mail account
                    // first verifies the address stored as the user name.
                    if (loggedIn) {
                        navController.navigateToMainGraph()
                    } else {
                        // The user name becomes the {email} path segment of the route registered
                        // just below.
                        navController.navigate("check_email_screen/" + MmkvStore().getUserName())
                    }
                },
                onLoginClick = {
                    navController.navigate("login_screen") { launchSingleTop = true }
                },
                onBackClick = { navController.popBackStack() },
                onSupport = { navController.navigate("contact_support_screen") },
            )
        }
        // email is a required path argument, so the bare "check_email_screen" does not match this
        // route.
        composable(
            "check_email_screen/{email}",
            arguments = listOf(navArgument("email") { type = NavType.StringType }),
        ) { entry ->
            VerifyMailScreen(
                onLogin = {
                    navController.navigate("login_screen") {
                        // If login_screen is on the stack, it and everything above it are removed
                        // before a fresh one is pushed, so Back does not return here. If it is not
                        // on the stack, nothing is popped.
                        popUpTo("login_screen") { inclusive = true }
                    }
                },
                email = entry.arguments?.getString("email").orEmpty(),
                onNavigateBack = { navController.popBackStack() },
            )
        }
        composable("forgot_password_screen") {
            // The address the user entered becomes the path segment of
            // check_reset_pass_email_screen.
            ResetPasswordScreenDesign(
                onSuccessfulResetPassword = { email ->
                    navController.navigate("check_reset_pass_email_screen/$email")
                },
                onBackClick = { navController.popBackStack() },
                onSupport = { navController.navigate("contact_support_screen") },
            )
        }
        composable(
            "check_reset_pass_email_screen/{email}",
            arguments = listOf(navArgument("email") { type = NavType.StringType }),
        ) { entry ->
            VerifyResetPasswordMailScreen(
                email = entry.arguments?.getString("email").orEmpty(),
                onNavigateBack = { navController.popBackStack() },
                // The screen's view model sends the link again; nothing to navigate.
                onResendLink = {},
                onLogin = {
                    navController.navigate("login_screen") {
                        // The same rule as the sign-up verify screen: any older login_screen and
                        // what lies above it leave the stack.
                        popUpTo("login_screen") { inclusive = true }
                    }
                },
            )
        }
    }

    // The bottom tabs: home, offers, favourites, redeem, settings (BottomNavItem order).
    navigation(startDestination = "home_screen", route = "main_graph") {
        composable("home_screen") {
            // isHomeActive is true only while the caller's currentRoute equals this route. The
            // premium callback's tab goes through premiumLoyalRoute, so 1 opens the loyal tab and
            // any other value the premium one, with no package preselected.
            HomeScreen(
                isHomeActive = currentRoute == "home_screen",
                onNavigateToServerList = onOpenServerList,
                connectionViewModel = connectionViewModel,
                onShowAd = onShowAd,
                onUpgradeToPremium = { tab -> navController.navigate(premiumLoyalRoute(tab)) },
                onFreeTrial = { navController.navigate("paywall_screen_fullview") },
            )
        }
        // Both query arguments have defaults, so a plain "offer_screen" matches with an empty url
        // and type NONE. toOfferUrlType turns the type text into OfferUrlType; any name not in the
        // enum, case included, ends as NONE.
        composable(
            "offer_screen?url={url}&urlType={urlType}",
            arguments = listOf(
                navArgument("url") {
                    type = NavType.StringType
                    defaultValue = ""
                },
                navArgument("urlType") {
                    type = NavType.StringType
                    defaultValue = "NONE"
                },
            ),
        ) { entry ->
            OfferScreen(
                entry.arguments?.getString("url").orEmpty(),
                entry.arguments?.getString("urlType").toOfferUrlType(),
            )
        }
        composable("favorite_screen") {
            // isServerListVisible comes from the caller and only shapes this tab; navigation to
            // the list goes through onOpenServerList.
            FavoriteScreenDesign(
                onGoToServerList = onOpenServerList,
                isServerListVisible = isServerListVisible,
                connectionViewModel = connectionViewModel,
                onShowAd = onShowAd,
                onUpgradeToPremium = { tab -> navController.navigate(premiumLoyalRoute(tab)) },
                onFreeTrial = { navController.navigate("paywall_screen_fullview") },
            )
        }
        composable("redeem_screen") {
            // The redeem tab's only way out is to support.
            RedeemScreen(onGetSupport = { navController.navigate("contact_support_screen") })
        }
        composable("settings_screen") {
            // Any other route the settings screen asks for is passed straight to navigate, so it
            // must be registered somewhere in this graph.
            SettingsScreenDesign(
                onNavigate = { route ->
                    // The profile is an overlay of its own, not a destination of this graph; the
                    // proxy-IP screen is not in the tree (README), so its row goes nowhere.
                    if (route == "profile_overview") onOpenProfile() else if (route != "proxy_ip_screen") navController.navigate(route)
                },
            )
        }
    }

    // Registered outside main_graph, so it can be reached from any graph and is not one of the
    // tabs. It takes the same optional url and urlType as the offer screen.
    composable(
        "notification_screen?url={url}&urlType={urlType}",
        arguments = listOf(
            navArgument("url") {
                type = NavType.StringType
                defaultValue = ""
            },
            navArgument("urlType") {
                type = NavType.StringType
                defaultValue = "NONE"
            },
        ),
    ) { entry ->
        NotificationScreen(
            onBack = { navController.popBackStack() },
            deepLinkUrl = entry.arguments?.getString("url").orEmpty(),
            deepLinkType = entry.arguments?.getString("urlType").toOfferUrlType(),
        )
    }

    // Both paywall screens, on payment success, only pop back to whichever screen opened them.
    paywallGraph(navController, onPaymentDone = { navController.popBackStack() })

    composable("faq_screen") {
        FAQScreen(onBack = { navController.popBackStack() })
    }
    composable("contact_support_screen") {
        // The support route shows only a top bar with a back action.
        BackTopBar(onBack = { navController.popBackStack() })
    }
    composable("speed_test_screen") {
        // The speed test gets the shared connection view model.
        SpeedTestScreen(
            onNavigateBack = { navController.popBackStack() },
            connectionViewModel = connectionViewModel,
        )
    }
    composable("app_control_screen") {
        AppControlScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToPaywall = { navController.navigate("paywall_screen_fullview") },
        )
    }
    composable("dark_web_monitor_screen") {
        // The address goes on as the path segment of check_mail_screen, a different route from the
        // sign-in graph's check_email_screen.
        DarkWebMonitorScreen(
            onNavigateBack = { navController.popBackStack() },
            onStarMonitoring = { email -> navController.navigate("check_mail_screen/$email") },
        )
    }
    // A required email path argument; a missing value reaches the screen as an empty string.
    composable(
        "check_mail_screen/{email}",
        arguments = listOf(navArgument("email") { type = NavType.StringType }),
    ) { entry ->
        ContactEmailAction(
            email = entry.arguments?.getString("email").orEmpty(),
            onNavigateBack = { navController.popBackStack() },
        )
    }
}

/**
 * The paywall routes, in the main graph (as "paywall_graph") and in the server overlay: the full
 * paywall, and the premium / loyal plans with the tab and the package to preselect.
 */
internal fun NavGraphBuilder.paywallGraph(navController: NavController, onPaymentDone: () -> Unit) {
    // Used for the main graph's entry; paywallRoutes sits on its own so the same routes can also
    // be registered without this wrapping graph.
    navigation(startDestination = "paywall_screen_fullview", route = "paywall_graph") {
        paywallRoutes(navController, onPaymentDone)
    }
}

internal fun NavGraphBuilder.paywallRoutes(navController: NavController, onPaymentDone: () -> Unit) {
    composable("paywall_screen_fullview") {
        // Continue always opens the premium tab, since premiumLoyalRoute(0) is not the loyal value
        // 1.
        PaywallScreenFullView(
            onNavigateBack = { navController.popBackStack() },
            onContinueClicked = { navController.navigate(premiumLoyalRoute(0)) },
            onPaymentSuccess = onPaymentDone,
        )
    }
    // tab and packageId have no explicit type, so their string defaults make them string
    // arguments. activePackageId is read as an Int with default 0. A route that gives only tab, as
    // premiumLoyalRoute builds it, takes the defaults for the other two.
    composable(
        "paywall_premium_loyal_screen?tab={tab}&packageId={packageId}&activePackageId={activePackageId}",
        arguments = listOf(
            navArgument("tab") { defaultValue = "premium" },
            navArgument("packageId") { defaultValue = "" },
            navArgument("activePackageId") {
                type = NavType.IntType
                defaultValue = 0
            },
        ),
    ) { entry ->
        // Only the exact value "loyal" opens the loyal tab.
        val tab = if (entry.arguments?.getString("tab") == "loyal") PaywallTab.LOYAL else PaywallTab.PREMIUM
        // An empty packageId, the default, means no package is preselected.
        PaywallPremiumLoyalScreen(
            onBack = { navController.popBackStack() },
            initialTab = tab,
            initialPackageId = entry.arguments?.getString("packageId").orEmpty(),
            onPaymentSuccess = onPaymentDone,
        )
    }
}

/**
 * The premium / loyal paywall route; tab 1 is the loyal tab, any other value the premium one.
 */
internal fun premiumLoyalRoute(tab: Int): String =
    "paywall_premium_loyal_screen?tab=" + (if (tab == 1) "loyal" else "premium")

/**
 * After sign-in the whole sign-in graph leaves the back stack.
 */
internal fun NavController.navigateToMainGraph() {
    // Removing auth_graph inclusive drops the login and sign-up entries, so Back from the tabs
    // leaves the app instead of returning to sign-in.
    navigate("main_graph") {
        popUpTo("auth_graph") { inclusive = true }
    }
}

/**
 * A missing or unknown type opens no custom tab.
 */
internal fun String?.toOfferUrlType(): OfferUrlType =
    this?.let { runCatching { OfferUrlType.valueOf(it) }.getOrNull() } ?: OfferUrlType.NONE
