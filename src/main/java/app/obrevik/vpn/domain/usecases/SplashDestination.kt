/*
 * Three destinations, each tied to a fixed route string.
 */
package app.obrevik.vpn.domain.usecases

enum class SplashDestination(val route: String) {
    Home("main_graph"),

    Login("auth_graph"),

    Tos("onboarding_flow")
}
