/*
 * Resumes a waiting coroutine continuation with the outcome of a finished task. The task state is
 * read through stateUpdater and mapped to a failure when exceptionOf returns an exception, or to a
 * success otherwise. With useMode set, the continuation must be a DispatchedContinuation, and its
 * delegate is resumed with the delegate's thread context installed.
 */
package alnolia

import kotlin.Result
import kotlin.coroutines.Continuation

abstract class ResumeDispatcher {
    companion object {
        /**
         * Resumes [continuation] with the outcome stored in [task]. When [useMode] is set,
         * the continuation is resumed inside its own thread context.
         */
        @JvmStatic
        fun <T> dispatchResume(task: Continuation2, continuation: Continuation<T>, useMode: Boolean) {
            val state = Continuation2.stateUpdater.get(task)
            val exception = task.exceptionOf(state)
            val result = if (exception != null)
                Result.failure(exception)
            else
                Result.success(task.successOf(state) as T)
            if (useMode) {
                // Any continuation that is not a DispatchedContinuation makes this cast throw when
                // useMode is true.
                val delegate = continuation as DispatchedContinuation<T>
                val context = delegate.delegate.context
                val oldValue = ThreadContextUtils.updateThreadContext(context, delegate.value)
                // When updateThreadContext returns NO_THREAD_ELEMENTS no scope is created, so the
                // finally block always restores the old value.
                val undispatchedCompletedResult = if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
                    ThreadContextFactory.createScope(delegate.delegate, context, oldValue)
                } else null
                try {
                    delegate.delegate.resumeWith(result)
                } finally {
                    // Restore the previous thread context unless the scope keeps it.
                    if (undispatchedCompletedResult == null || undispatchedCompletedResult.isUndispatched()) {
                        ThreadContextUtils.restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }
    }
}
