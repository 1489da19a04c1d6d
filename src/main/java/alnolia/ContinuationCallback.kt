/*
 * Adapts a ResultCallback to a Continuation2. Kind 0 resumes it with the result as a success, and
 * any other kind casts the result to Throwable and resumes with a failure.
 */
package alnolia

class ContinuationCallback(
    private val continuation: Continuation2,
    private val kind: Int,
) : ResultCallback {

    override fun onResult(result: Any?) {
        when (this.kind) {
            0 -> run {
                // Once the continuation has completed, later callbacks return without resuming it
                // again.
                if (continuation.isCompleted()) return
                continuation.resumeWith(Result.success(result))
                return
            }
            else -> run {
                val ex = result as Throwable?
                if (continuation.isCompleted()) return
                continuation.resumeWith(Result.failure(ex!!))
                return
            }
        }
    }
}
