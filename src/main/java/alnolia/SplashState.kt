/*
 * Maps a splash destination to the state the host screen acts on.
 */
package alnolia

import app.obrevik.vpn.domain.usecases.SplashDestination

/**
 * What AppSplashScreen hands to its caller. Idle holds the splash; the other two carry the route
 * that the app's NavHost starts at.
 */
sealed class SplashState {
    /**
     * Carries no route, and of never returns it, so it only serves as a starting value.
     */
    object Idle : SplashState()

    /** The user goes on to the main graph or to sign-in. */
    data class DataReady(val route: String) : SplashState()

    /** A new install: the privacy policy has to be accepted first (the onboarding flow). */
    data class NeedConsent(val route: String) : SplashState()

    companion object {
        /**
         * Only the Tos destination needs consent. Every other destination, such as the main graph,
         * becomes DataReady with the same route.
         */
        fun of(destination: SplashDestination): SplashState =
            if (destination == SplashDestination.Tos) NeedConsent(destination.route) else DataReady(destination.route)
    }
}
