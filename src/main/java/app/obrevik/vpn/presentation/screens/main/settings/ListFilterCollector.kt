package app.obrevik.vpn.presentation.screens.main.settings

import kotlinx.coroutines.flow.FlowCollector

/**
 * ListFilterCollector - Passes a list on to the wrapped collector only when it is not empty.
 */
class ListFilterCollector(
    private val delegate: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * Empty lists are dropped. A null or non-list value makes the cast throw.
     */
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        if ((value as List<Any?>).isNotEmpty()) delegate.emit(value)
    }
}
