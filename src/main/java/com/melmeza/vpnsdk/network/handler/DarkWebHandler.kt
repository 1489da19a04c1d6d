package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.util.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DarkWebHandler {
    /**
     * Reports isSuccessful true whenever a non-empty body has a message key, whatever that message
     * says. A missing key throws and is caught as a failure.
     */
    suspend fun checkDarkWebExposure(
        url: String,
        userName: String,
        email: String,
        password: String,
        udId: String
    ): GenericResponse = withContext(Dispatchers.IO) {
        try {
            // allEmailTypes and officialAvatar are always sent as "1".
            val response = ApiUtils.apiService.getDarkWebStatus(
                url = url,
                userName = userName,
                password = password,
                udid = udId,
                allEmailTypes = "1",
                testEmail = email,
                officialAvatar = "1"
            ).execute()

            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    if (responseBody.isNotEmpty()) {
                        val jsonObject = org.json.JSONObject(responseBody)
                        val message = jsonObject.getString("message")
                        return@withContext GenericResponse(
                            isSuccessful = true,
                            message = message
                        )
                    }
                }
                // Reached only for a null or empty body, because a non-empty body returns early
                // above.
                GenericResponse(
                    isSuccessful = false,
                    message = "Empty response body"
                )
            } else {
                GenericResponse(
                    isSuccessful = false,
                    message = response.message()
                )
            }
        } catch (e: Exception) {
            GenericResponse(
                isSuccessful = false,
                message = e.message ?: "Unknown error"
            )
        }
    }
}
