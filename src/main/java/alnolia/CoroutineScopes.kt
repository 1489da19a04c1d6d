/*
 * Static entry points, callable from Java, that create an AppCoroutineScope from a context and
 * cancel one with a cause.
 */
package alnolia

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

/**
 * Creates and cancels application coroutine scopes.
 */
object CoroutineScopes {
    @JvmStatic
    fun create(context: CoroutineContext): AppCoroutineScope = AppCoroutineScope(context)

    /**
     * A null cause cancels the scope with a default CancellationException.
     */
    @JvmStatic
    fun cancel(scope: AppCoroutineScope, cause: CancellationException?) = scope.cancel(cause)
}
