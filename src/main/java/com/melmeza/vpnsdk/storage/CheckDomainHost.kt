/*
 * Returns manager.boundedCheck applied to the manager's host-eligibility result for the given URL.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.checkDomainHost(
    manager: APIManager,
    url: String,
): Boolean {
    val hostEligible = manager.isHostEligible(url)
    return manager.boundedCheck(hostEligible)
}
