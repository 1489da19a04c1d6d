package com.melmeza.vpnsdk.storage

import com.melmeza.vpnsdk.util.ApiUtils

/**
 * Fetches raw response from cURL endpoint.
 */
class CurlResponseFetcher(
    private val url: String
) {
    suspend operator fun invoke(): String {
        // Exceptions from the request propagate to the caller here.
        return ApiUtils.apiService.getCUrl(url)
    }
}
