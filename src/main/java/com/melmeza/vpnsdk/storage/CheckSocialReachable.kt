/*
 * Returns manager.boundedCheck applied to the manager's social-reachability result, fetched first.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.checkSocialReachable(manager: APIManager): Boolean {
    val socialReachable = manager.isSocialReachable()
    return manager.boundedCheck(socialReachable)
}
