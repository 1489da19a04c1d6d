package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors from the cURL request.
 * Emits fallback response.
 */
class CurlErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<String>, ex: Throwable) {
        // The throwable is not inspected; every failure emits an empty string.
        collector.emit("")
    }
}
