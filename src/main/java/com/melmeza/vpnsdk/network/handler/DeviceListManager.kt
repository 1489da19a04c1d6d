/*
 * Fetches a user's registered devices over HTTP, decrypts the response body with CryptoManager,
 * and groups the parsed devices into DeviceModel entries by platform. The single suspend function
 * runs on the IO dispatcher and calls the API synchronously there. Every failure becomes
 * DeviceListResult.Error instead of being thrown, whether it is a non-2xx status, an empty body,
 * JSON that is malformed or reports an error, or any exception.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.model.Device
import com.melmeza.vpnsdk.model.DeviceListResult
import com.melmeza.vpnsdk.model.DeviceModel
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.CryptoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object DeviceListManager {

    suspend fun fetchDeviceList(
        url: String,
        username: String,
        password: String,
        udid: String
    ): DeviceListResult =
        withContext(Dispatchers.IO) {
            try {
                val response =
                    ApiUtils.apiService.getDeviceInfo(url, username, password, udid).execute()

                // isSuccessful covers status codes 200 through 299. Any other status stops here
                // before the body is read, and the error text carries the status code and message.
                if (!response.raw().isSuccessful) {
                    return@withContext DeviceListResult.Error("Network error: ${response.raw().code} ${response.raw().message}")
                }

                val responseBody = response.body()
                // This covers both a null body and an empty string, so the decryptor is never
                // handed nothing.
                if (responseBody.isNullOrEmpty()) {
                    return@withContext DeviceListResult.Error("Empty response")
                }

                // The body arrives encrypted. If the decrypted text is not valid JSON, JSONObject
                // throws and the catch below reports it.
                val decrypted = CryptoManager.getDecryptedResponse(responseBody)
                val json = JSONObject(decrypted)

                // device types: 1=Android, 2 and 4=Apple, 3=Windows, anything else is unknown
                val responseCode = json.getString("response_code")
                // The getString above throws when response_code is missing, which ends in the
                // catch. Only the string "1" counts as success; any other code returns the
                // server's message.
                if (responseCode == "1") {
                    val androidDevices = mutableListOf<Device>()
                    val appleDevices = mutableListOf<Device>()
                    val windowsDevices = mutableListOf<Device>()
                    val unknownDevices = mutableListOf<Device>()

                    // getJSONArray throws when data is missing, so a success code with no data
                    // array still yields an Error.
                    val dataArray = json.getJSONArray("data")
                    for (i in 0 until dataArray.length()) {
                        val obj = dataArray.getJSONObject(i)
                        // A missing or non-numeric device_type falls back to 1000, which matches
                        // no case and lands in the Unknown group.
                        val type = obj.optInt("device_type", 1000)
                        val device = Device(
                            id = obj.optString("id"),
                            brand = obj.optString("brand"),
                            model = obj.optString("model"),
                            osName = obj.optString("os_name"),
                            osVersion = obj.optString("os_version"),
                            appVersion = obj.optString("vpn_app_version"),
                            deviceType = type,
                            platform =
                                when (type) {
                                    1 -> "Android"
                                    2 -> "Apple"
                                    3 -> "Windows"
                                    4 -> "Apple"
                                    else -> "Unknown"
                                }
                        )

                        // Bucketing repeats the platform mapping, so types 2 and 4 share the Apple
                        // list. Within each list, devices keep their order from the data array.
                        when (type) {
                            1 -> androidDevices.add(device)
                            2 -> appleDevices.add(device)
                            3 -> windowsDevices.add(device)
                            4 -> appleDevices.add(device)
                            else -> unknownDevices.add(device)
                        }
                    }

                    // Groups are added in the fixed order Android, Apple, Windows, Unknown, and
                    // empty groups are left out. For types [3, 4, 9, 2] the result is Apple with
                    // two devices, then Windows, then Unknown.
                    val finalList = mutableListOf<DeviceModel>()
                    if (androidDevices.isNotEmpty()) finalList.add(
                        DeviceModel(
                            "Android",
                            androidDevices
                        )
                    )
                    if (appleDevices.isNotEmpty()) finalList.add(
                        DeviceModel(
                            "Apple",
                            appleDevices
                        )
                    )
                    if (windowsDevices.isNotEmpty()) finalList.add(
                        DeviceModel(
                            "Windows",
                            windowsDevices
                        )
                    )
                    if (unknownDevices.isNotEmpty()) finalList.add(
                        DeviceModel(
                            "Unknown",
                            unknownDevices
                        )
                    )

                    DeviceListResult.Success(finalList)
                } else {
                    val msg = json.optString("message", "Unknown error")
                    DeviceListResult.Error(msg)
                }

            } catch (e: Exception) {
                // Any exception, including JSON parse and decryption failures, becomes an Error
                // prefixed with "Exception: ", preferring the localized message.
                DeviceListResult.Error("Exception: ${e.localizedMessage ?: e.message}")
            }
        }
}
