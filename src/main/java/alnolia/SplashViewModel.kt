/*
 * Holds the splash routing state. emitDestination publishes a LoadedRoute built from destination
 * into destinationState, which is exposed read-only as routeFlow, but only after isReadyState is
 * true and a destination has been set.
 */
package alnolia

import app.obrevik.vpn.domain.usecases.SplashDestination

class SplashViewModel : BaseViewModel() {
    @JvmField
    var destination: SplashDestination? = null

    @JvmField
    val destinationState = ComposeHelpers.toStateFlow(RouteIdle.instance)
    @JvmField
    val routeFlow = ReadOnlyStateFlow(destinationState)

    @JvmField
    val isReadyState = ComposeHelpers.toStateFlow(false)
    @JvmField
    val isReadyFlow = ReadOnlyStateFlow(isReadyState)

    fun emitDestination() {
        if (isReadyState.value as Boolean) {
            destination?.let { dest ->
                destinationState.k(null, LoadedRoute(dest.getRoute()))
            }
        }
    }
}
