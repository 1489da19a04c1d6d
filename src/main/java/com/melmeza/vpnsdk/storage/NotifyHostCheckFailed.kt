/*
 * Reports a failed host check by calling onResult with false twice.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyHostCheckFailed(
    completionListener: APIManager.OnHostCheckFinishedListener,
) {
    completionListener.onResult(false, false)
}
