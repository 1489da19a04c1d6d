/*
 * Acts as both a recursion scope and the continuation that receives its results. callRecursive
 * parks the caller's continuation and its argument in fields, then suspends; resumeWith later
 * clears the parked continuation and keeps the outcome in result.
 */
package alnolia

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.DefaultConstructorMarker

class DeepRecursiveRunner(
    marker: DefaultConstructorMarker?
) : DeepRecursiveScope<Unit, Any?>(marker), Continuation<Any?> {

    @JvmField var block: Function3<*, *, *>? = null

    @JvmField var receiver: Any? = null

    @JvmField var continuation: Continuation<Any?>? = null

    @JvmField var result: Any? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override suspend fun callRecursive(value: Unit): Any? {
        // Returning COROUTINE_SUSPENDED makes the caller suspend; the saved continuation is the
        // one resumed later.
        return suspendCoroutineUninterceptedOrReturn { continuation = it
            receiver = value
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        continuation = null
        this.result = result
    }
}
