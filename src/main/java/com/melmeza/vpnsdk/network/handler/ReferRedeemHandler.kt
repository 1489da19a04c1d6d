/*
 * Fetches and redeems referral codes through a Retrofit service, turning every outcome into a
 * result value instead of throwing. Both functions read the endpoint URL, user name and password
 * from UserDefaults and a device id from HTTPGenerator. Each runs the call synchronously on the IO
 * dispatcher. HTTP failures, empty bodies, parse errors and exceptions all become an error
 * carrying a message. The referral-info body is parsed as plain JSON, while the redeem body is
 * first passed through CryptoManager decryption.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.ReferInfoResult
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.CryptoManager
import com.melmeza.vpnsdk.util.HTTPGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ReferRedeemHandler {
    /**
     * execute() blocks, so the call runs inside withContext on the IO dispatcher and the caller
     * just suspends until the result is ready.
     */
    suspend fun getReferInfo(): ReferInfoResult = withContext(Dispatchers.IO) {
        try {
            val response = ApiUtils.apiService.getReferInfo(
                UserDefaults().getReferRefreshURL(),
                UserDefaults().getUserName(),
                UserDefaults().getPassword(),
                HTTPGenerator().getUdId(VpnApplication.get())
            ).execute()
            if (response.raw().isSuccessful) {
                val body = response.body()
                if (!body.isNullOrEmpty()) {
                    val json = JSONObject(body)
                    if (json.has("referral_data")) {
                        val data = json.optJSONObject("referral_data")
                        // If referral_data exists but is not an object, or has no referral_code,
                        // the result is still Success with an empty code.
                        val refer = data?.optString("referral_code") ?: ""
                        return@withContext ReferInfoResult.Success(refer)
                    }
                    return@withContext ReferInfoResult.Error("Referral_data not found")
                }
                return@withContext ReferInfoResult.Error("Empty response body")
            }
            return@withContext ReferInfoResult.Error(response.raw().message)
        } catch (e: Exception) {
            return@withContext ReferInfoResult.Error(e.message ?: "Unknown error")
        }
    }

    suspend fun redeemRefer(referralCode: String): GenericResponse = withContext(Dispatchers.IO) {
        try {
            val response = ApiUtils.apiService.redeemReferCode(
                UserDefaults().getReferSubmitURL(),
                UserDefaults().getUserName(),
                UserDefaults().getPassword(),
                HTTPGenerator().getUdId(VpnApplication.get()),
                referralCode
            ).execute()
            if (response.raw().isSuccessful) {
                val body = response.body()
                if (!body.isNullOrEmpty()) {
                    val decrypted = CryptoManager.getDecryptedResponse(body)
                    val json = JSONObject(decrypted)
                    val message = json.getString("message")
                    // Only the exact string "1" counts as success. A missing message or
                    // response_code key throws JSONException, which the catch below turns into a
                    // failure with that exception's text.
                    return@withContext if (json.getString("response_code") == "1") {
                        GenericResponse(true, message)
                    } else {
                        GenericResponse(false, message)
                    }
                }
                return@withContext GenericResponse(false, "Empty response body")
            }
            return@withContext GenericResponse(false, response.raw().message)
        } catch (e: Exception) {
            return@withContext GenericResponse(false, e.message ?: "Unknown error")
        }
    }
}
