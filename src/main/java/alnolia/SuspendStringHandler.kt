/*
 * Declares one callback taking a string, a function and a continuation.
 */
package alnolia

import kotlin.coroutines.Continuation

interface SuspendStringHandler {
    fun handleCallback(value: String, callback: Function1<*, *>, continuation: Continuation<*>): Any?
}
