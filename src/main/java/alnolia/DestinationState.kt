/*
 * Two states let the splash screen wait; Resolved carries one destination and, being a data class,
 * compares by it.
 */
package alnolia

import app.obrevik.vpn.domain.usecases.SplashDestination

/**
 * The splash destination: Loading until ResolveSplashDestination has answered.
 */
sealed class DestinationState {
    object Loading : DestinationState()

    data class Resolved(val destination: SplashDestination) : DestinationState()
}
