/*
 * Wraps a downstream collector and forwards every emitted SocialCheckResult to it unchanged and in
 * order.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

private class SocialCheckCollector<T>(private val downstream: FlowCollector<APIManager.SocialCheckResult>) :
    FlowCollector<APIManager.SocialCheckResult> {
    override suspend fun emit(value: APIManager.SocialCheckResult) {
        downstream.emit(value)
    }
}
