package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.withTimeoutOrNull

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Emits the raw cURL response for the given url, or an empty string
 * when no response is returned.
 */
class CurlFetcher {
    suspend operator fun invoke(collector: FlowCollector<String>, url: String) {
        // Fetch the raw cURL response (up to 12s)
        val rawResponse = withTimeoutOrNull(12000L.toDuration(DurationUnit.MILLISECONDS)) {
            CurlResponseFetcher(url)()
        }

        // A null result becomes "", the same value CurlErrorHandler emits, so collectors see one
        // empty case.
        val curlResponse = rawResponse ?: ""

        collector.emit(curlResponse)
    }
}
