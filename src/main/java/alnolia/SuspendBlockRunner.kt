package alnolia

import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendBlockRunner<T>(val dispatcher: RunnerDispatcher) : SuspendRunner<T> {
    val queue = RequestQueue<Request2<T>>()

    /**
     * Enqueues [block] together with the caller's continuation and suspends until the request
     * resumes it; cancelling the caller cancels the queued job.
     */
    override suspend fun runSuspending(block: suspend () -> T): T {
        // Continuation and block are set before enqueueing so the request is complete when the
        // dispatcher picks it up.
        return suspendCancellableCoroutine { cont ->
            val request = Request2<T>()
            request.continuation = cont
            request.block = block
            val job = queue.enqueue(request, dispatcher)
            // The cancellation hook is registered only after enqueue because it needs the returned
            // job.
            cont.invokeOnCancellation { job.cancel() }
        }
    }
}
