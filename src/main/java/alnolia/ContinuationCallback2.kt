/*
 * Resumes a Continuation2 from either a Play Services Task completion or a Retrofit call callback,
 * turning each outcome into a success or failure Result.
 */
package alnolia

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import retrofit2.HttpException

class ContinuationCallback2(
    @JvmField val continuation: Continuation2
) : RetrofitCallback, OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        if (exception == null) {
            // A cancelled task with no exception cancels the continuation instead of resuming it.
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(
                    Result.success(task.result)
                )
            }
        } else {
            continuation.resumeWith(
                Result.failure(exception)
            )
        }
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        continuation.resumeWith(
            Result.failure(t)
        )
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        // Non-successful HTTP statuses become failures wrapped in HttpException, so a 404 resumes
        // with an error rather than a null body.
        if (response.rawResponse.isSuccessful()) {
            continuation.resumeWith(
                Result.success(response.body)
            )
        } else {
            continuation.resumeWith(
                Result.failure(HttpException(response))
            )
        }
    }
}
