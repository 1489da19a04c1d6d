/*
 * Each destination is a singleton object that holds its route string; callers pass, for example,
 * Screen.ProxyIP.route to navigation.
 */
package app.obrevik.vpn.presentation.screens.main.settings

/**
 * Routes the settings list navigates to. onboarding_premium is the full-view paywall, where every
 * other upgrade button of the app leads. The proxy-IP screen has no route in the app's graphs.
 */
sealed class Screen(val route: String) {
    object onboarding_premium : Screen("paywall_screen_fullview")
    object ProxyIP : Screen("proxy_ip_screen")
}
