/*
 * Sends the given user name, password, udid and email to a URL supplied by the caller, through
 * getDarkWebStatus with two fixed "1" flags. It reports the outcome as a GenericResponse. A
 * success means only that a non-empty body with a "message" field came back, and that text is
 * passed through unread.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.util.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DarkWebHandler {
    suspend fun checkDarkWebExposure(
        url: String,
        userName: String,
        email: String,
        password: String,
        udId: String
    ): GenericResponse = withContext(Dispatchers.IO) {
        try {
            val response = ApiUtils.apiService.getDarkWebStatus(
                url = url,
                username = userName,
                password = password,
                udid = udId,
                requestType = "1",
                requestedValue = email,
                noEcrypted = "1"
            ).execute()

            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    if (responseBody.isNotEmpty()) {
                        val jsonObject = org.json.JSONObject(responseBody)
                        // getString throws when "message" is absent, so such a body ends in the
                        // catch branch as a failure.
                        val message = jsonObject.getString("message")
                        return@withContext GenericResponse(
                            success = true,
                            message = message
                        )
                    }
                }
                // This is reached only when the body is null or empty, because the non-empty case
                // has already returned.
                GenericResponse(
                    success = false,
                    message = "Empty response body"
                )
            } else {
                // The HTTP status message is used here, not the response body.
                GenericResponse(
                    success = false,
                    message = response.message()
                )
            }
        } catch (e: Exception) {
            GenericResponse(
                success = false,
                message = e.message ?: "Unknown error"
            )
        }
    }
}
