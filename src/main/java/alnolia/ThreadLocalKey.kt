/*
 * Coroutine context key whose data-class equality compares the wrapped ThreadLocal.
 */
package alnolia

import kotlin.coroutines.CoroutineContext

internal data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<Nothing>
