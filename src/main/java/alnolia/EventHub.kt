/*
 * Records the latest AppEvent in lastEvent and broadcasts it through a shared flow that replays
 * one event to each new collector.
 */
package alnolia

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventHub {
    val eventFlow = MutableSharedFlow<AppEvent>(
        1,
        1,
        BufferOverflow.DROP_OLDEST
    )

    var lastEvent: AppEvent? = null

    fun publish(event: AppEvent) {
        lastEvent = event

        // With DROP_OLDEST overflow, tryEmit never fails or suspends; a slow collector loses older
        // events instead.
        eventFlow.tryEmit(event)
    }


    val eventCollector: SharedFlow<AppEvent> = eventFlow.asSharedFlow()
}
