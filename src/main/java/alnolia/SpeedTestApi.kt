/*
 * Retrofit interface with three suspend GET calls that return raw response bodies, with paths
 * resolved against the Retrofit base URL.
 */
package alnolia

import okhttp3.ResponseBody
import retrofit2.http.GET as GetRequest
import retrofit2.Response as ApiResponse

interface SpeedTestApi {
    @GetRequest("speedtest-config.php")
    suspend fun getSpeedtestConfig(): ApiResponse<ResponseBody>

    @GetRequest("speedtest-servers-static.php")
    suspend fun getStaticServers(): ApiResponse<ResponseBody>

    @GetRequest("api/android/config.php")
    suspend fun getAppConfig(): ApiResponse<ResponseBody>
}
