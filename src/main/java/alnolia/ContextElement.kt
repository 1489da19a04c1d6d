/*
 * Coroutine context element keyed by one shared companion key, so a context holds at most one.
 */
package alnolia

import kotlin.coroutines.CoroutineContext

class ContextElement : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = KEY

    companion object {
        val KEY = ContextElementKey<ContextElement>()
    }
}
