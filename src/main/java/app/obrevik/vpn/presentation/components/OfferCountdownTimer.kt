/*
 * Counts the state down by one each second, starting from the value
 * OfferCountdownComponents.secondsUntil gives, while it stays above zero.
 */
package app.obrevik.vpn.presentation.components

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private suspend fun MutableLongState.runCountdown(startedAt: String, endedAt: String) {
    longValue = OfferCountdownComponents.secondsUntil(startedAt, endedAt)
    // A start at or below zero skips the loop and keeps that value.
    while (longValue > 0) {
        delay(1000.milliseconds)
        longValue -= 1
    }
}
