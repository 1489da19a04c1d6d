package alnolia

import kotlinx.coroutines.channels.BufferOverflow

object EventHub {
    val eventFlow = SharedFlows.mutableSharedFlow(
        1,
        1,
        BufferOverflow.DROP_OLDEST
    )

    var lastEvent: AppEvent? = null

    fun publish(event: AppEvent) {
        // lastEvent is set before emitting, so it already holds this event when collectors receive
        // it.
        lastEvent = event

        eventFlow.a(event)
    }


    val eventCollector: ReadOnlyEventFlow = ReadOnlyEventFlow(eventFlow)
}
