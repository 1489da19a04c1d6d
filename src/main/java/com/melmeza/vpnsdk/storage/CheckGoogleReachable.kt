/*
 * Returns manager.boundedCheck applied to the manager's Google-reachability result, fetched first.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.checkGoogleReachable(manager: APIManager): Boolean {
    val googleReachable = manager.isGoogleReachable()
    return manager.boundedCheck(googleReachable)
}
