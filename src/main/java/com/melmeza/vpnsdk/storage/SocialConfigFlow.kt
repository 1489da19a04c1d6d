/*
 * Fetches and saves a config by URL, then emits one SocialCheckResult with success or a fixed
 * failure message.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

import com.melmeza.vpnsdk.util.ApiUtils

class SocialConfigFlow(
    private val apiManager: APIManager
) {
    suspend operator fun invoke(collector: FlowCollector<APIManager.SocialCheckResult>, url: String) {

        val result = try {
            val prodConfig = ApiUtils.apiService.getCUrl(url)
            apiManager.saveConfig(prodConfig)
            APIManager.SocialCheckResult(true, "")
        } catch (e: Exception) {
            APIManager.SocialCheckResult(false, "Social data not working")
        }
        collector.emit(result)

    }
}
