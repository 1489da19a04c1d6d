/*
 * Retrieves a user's purchase history, decrypts the response with CryptoManager and maps each
 * entry to a Purchase. It returns PurchaseHistoryResult.Success or Error. Work runs on the IO
 * dispatcher with a blocking execute call. HTTP failures, empty bodies, server error codes and
 * thrown exceptions all become Error values.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.model.Purchase
import com.melmeza.vpnsdk.model.PurchaseHistoryResult
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.CryptoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object PurchaseHistoryHandler {

    suspend fun getPurchaseHistory(
        url: String,
        username: String,
        password: String,
        udid: String
    ): PurchaseHistoryResult =
        withContext(Dispatchers.IO) {
            try {
                val response = ApiUtils.apiService.getPurchaseHistory(url, username, password, udid,"0").execute()

                // The nested checks run in order: 2xx status, then a non-empty body, then
                // decryption and JSON parsing, then response_code. Each failed check returns its
                // own Error text.
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    if (!body.isNullOrEmpty()) {
                        val decrypted = CryptoManager.getDecryptedResponse(body)
                        val json = JSONObject(decrypted)
                        // getString throws when response_code is absent, and the catch then
                        // reports the exception's message. Only the string "1" leads to a Success.
                        if ( json.getString("response_code")=="1") {
                            val purchaseList = mutableListOf<Purchase>()
                            val dataArray: JSONArray? =
                                json.optJSONArray("data")
                            // A success response without a data array, or with a data field that
                            // is not an array, gives an empty list rather than an error.
                            if (dataArray != null) {
                                for (i in 0 until dataArray.length()) {
                                    val obj = dataArray.optJSONObject(i)
                                    // Entries that are not JSON objects are skipped, so the list
                                    // can be shorter than the array.
                                    if (obj != null) {
                                        val tnxDate=obj.optString("tnx_date")
                                        // Every entry is marked "Purchased" regardless of its
                                        // content, and missing fields become empty strings through
                                        // optString.
                                        purchaseList.add(
                                            Purchase(
                                                transactionId = obj.optString("tnx_id"),
                                                amount = obj.optString("amount"),
                                                transactionDate =tnxDate,
                                                status = "Purchased",
                                                title = obj.optString("plan_name"),
                                                paymentType = obj.optString("gate_way")
                                            )
                                        )
                                    }
                                }
                            }
                            PurchaseHistoryResult.Success(purchaseList)
                        } else {
                            val msg =
                                json.optString("message", "Unknown error")
                            PurchaseHistoryResult.Error(msg)
                        }
                    } else {
                        PurchaseHistoryResult.Error("Empty response body")
                    }
                } else {
                    PurchaseHistoryResult.Error("HTTP error: ${response.raw().code}")
                }
            } catch (e: Exception) {
                // Any exception, including decryption or JSON failures, is reported with its
                // message, or "Unknown error" when that is null.
                PurchaseHistoryResult.Error(e.message ?: "Unknown error")
            }
        }
}
