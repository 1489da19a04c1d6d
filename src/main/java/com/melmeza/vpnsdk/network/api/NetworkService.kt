/*
 * Builds one Retrofit client with a fixed base URL and a Gson converter when the object is first
 * used, and exposes only login, which posts to that base URL's login path; the ApiService instance
 * stays private to this object.
 */
package com.melmeza.vpnsdk.network.api

import com.google.gson.Gson
import com.melmeza.vpnsdk.model.LoginRequest
import com.melmeza.vpnsdk.model.LoginResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkService {
    private val retrofit: Retrofit
    private val apiService: ApiService

    init {
        val builder = Retrofit.Builder()
        builder.baseUrl("https://your-api-url.com/")

        val gson: Gson = Gson()

        val converterFactory = GsonConverterFactory.create(gson)
        builder.addConverterFactory(converterFactory)

        retrofit = builder.build()
        apiService = retrofit.create(ApiService::class.java)
    }

    suspend fun login(request: LoginRequest): LoginResponse {
        return apiService.login(request)
    }
}
