/*
 * Sends a forgot-password request for a username on the IO dispatcher and reduces every outcome to
 * a GenericResponse. Failures are reported in the message rather than thrown.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.util.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ForgotPasswordHandler {

    suspend fun forgotPassword(url: String, username: String, isAppRequest: String): GenericResponse =
        withContext(Dispatchers.IO) {
            try {
                val response = ApiUtils.apiService.forgotPassword(url, username, isAppRequest).execute()
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    if (!body.isNullOrEmpty()) {
                        // This body is parsed as plain JSON without decryption. Success comes from
                        // a boolean status field, which counts as false when absent. A missing
                        // message defaults to "Success" or "Unknown error" to match that flag.
                        val json = JSONObject(body)
                        val success = json.optBoolean("status", false)
                        val message = json.optString("message", if (success) "Success" else "Unknown error")
                        return@withContext GenericResponse(success, message)
                    } else {
                        return@withContext GenericResponse(false, "Empty response")
                    }
                } else {
                    return@withContext GenericResponse(false, "HTTP error: ${response.raw().code}")
                }
            } catch (e: Exception) {
                GenericResponse(false, e.localizedMessage ?: "Unknown error during forgot password")
            }
        }
}
