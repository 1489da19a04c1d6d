/*
 * Every read of apiService creates a new ApiService from RetrofitClient; nothing is cached here.
 */
package com.melmeza.vpnsdk.util

import com.melmeza.vpnsdk.network.api.ApiService
import com.melmeza.vpnsdk.network.handler.RetrofitClient

object ApiUtils {

    val apiService: ApiService
        get() = RetrofitClient.getClient("http://localhost/").create(ApiService::class.java)
}
