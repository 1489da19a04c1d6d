/*
 * Bridges a coroutine to an existing continuation: on completion, afterCompletion intercepts that
 * continuation and resumes it through Dispatching.resumeCancellable, while afterResume calls
 * resumeWith on it directly. It reports itself as a scoped stack frame whose caller is that
 * continuation.
 */
package alnolia

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@Suppress("LeakingThis")
public open class ContinuationCoroutine(
    public val continuation: Continuation<Any?>,
    context: CoroutineContext
) : CoroutineAdapter(context, true, true), CoroutineStackFrame {
    /**
     * Null when the wrapped continuation is not itself a stack frame.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null
    final override fun isScoped(): Boolean = true
    public open fun onStarted() {}

    override fun afterCompletion(o: Any?) {
        val intercepted = ContinuationInterception.intercepted(continuation)
        Dispatching.resumeCancellable(CompletionStates.toResult(o), intercepted)
    }

    override fun afterResume(o: Any?) {
        continuation.resumeWith(CompletionStates.toResult(o))
    }
}
