/*
 * Emits one Boolean, true only when a POST to host returns HTTP 200.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

import com.melmeza.vpnsdk.util.HostChecker

suspend fun FlowCollector<Boolean>.collectHostEligible(host: String) {
    emit(HostChecker.isServerReachable(host))
}
