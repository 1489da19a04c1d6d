/*
 * Unwraps a Result for view-model callbacks. It always clears loading first, then calls exactly
 * one of onSuccess or onError.
 */
package alnolia

/**
 * Hands a use case's result to a view model: the value to [onSuccess], the failure's message (empty
 * when it has none) to [onError]. The result has arrived, so loading ends first.
 */
inline fun <T> Result<T>.handle(
    onSuccess: (T) -> Unit,
    onError: (String) -> Unit,
    onLoading: (Boolean) -> Unit,
) {
    onLoading(false)
    fold(onSuccess = onSuccess, onFailure = { onError(it.message.orEmpty()) })
}
