/*
 * Passes the status's two flags to the listener's onResult, status1 then status2.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyHostCheck(
    completionListener: APIManager.OnHostCheckFinishedListener,
    status: APIManager.Status,
) {
    completionListener.onResult(status.status1, status.status2)
}
