/*
 * Calls three account endpoints (subscription details, password reset and subscription code
 * redemption) and turns each JSON reply into a result value. Each method switches to
 * Dispatchers.IO, builds a request with a URL read from UserDefaults, and runs it synchronously.
 * It then checks the HTTP status, then that the body is non-empty, then the JSON response_code.
 * Any exception in that path is caught and returned as a failure message, so callers never see a
 * throw from these methods. The object keeps no state between calls.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.RatePlan
import com.melmeza.vpnsdk.model.Subscription
import com.melmeza.vpnsdk.model.SubscriptionData
import com.melmeza.vpnsdk.model.SubscriptionDetailsResult
import com.melmeza.vpnsdk.model.TrialInfo
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.HTTPGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object SubscriptionHandler {
    /**
     * Get subscription details for a user
     * @param username The username to get subscription details for
     * @param password The password for authentication
     * @return SubscriptionDetailsResult indicating success with data or error message
     */
    suspend fun getSubscriptionDetails(username: String, password: String): SubscriptionDetailsResult =
        withContext(Dispatchers.IO) {
            // Covers both network failures from execute() and org.json exceptions thrown by the
            // get* calls below when a required key is missing or has the wrong type; either way
            // the caller gets an Error instead of an exception.
            try {
                // execute() blocks the calling thread, which is why the whole body runs inside
                // withContext(Dispatchers.IO).
                val response = ApiUtils.apiService.getSubscriptionDetails(
                    UserDefaults().getSubscriptionDetailsURL(),
                    username,
                    password
                ).execute()

                // isSuccessful is true only for status codes 200 to 299; any other status skips
                // parsing and reports the HTTP reason phrase.
                if (response.raw().isSuccessful) {
                    val responseBody = response.body()
                    // A null body and an empty string are treated alike and reported as "Empty
                    // response".
                    if (!responseBody.isNullOrEmpty()) {
                        val jsonObject = JSONObject(responseBody)

                        // Check response_code
                        val responseCode = jsonObject.optInt("response_code")
                        // optInt yields 0 when response_code is absent or not numeric, so a
                        // missing code counts as failure; only the exact value 1 reaches the
                        // parsing below.
                        if (responseCode != 1) {
                            val message = jsonObject.optString("message", "Failed to get subscription details")
                            return@withContext SubscriptionDetailsResult.Error(message)
                        }

                        // Parse the data object
                        val dataObject = jsonObject.getJSONObject("data")

                        // Parse rate plan
                        val ratePlanObj = dataObject.optJSONObject("rate_plan")
                        // optJSONObject returns null when rate_plan is absent or not an object,
                        // leaving ratePlan null. If the object is present, all seven fields are
                        // required, and one missing key fails the whole call.
                        val ratePlan = if (ratePlanObj != null) {
                            RatePlan(
                                ratePlanId = ratePlanObj.getInt("rate_plan_id"),
                                ratePlanName = ratePlanObj.getString("rate_plan_name"),
                                ratePlanDetailId = ratePlanObj.getInt("rate_plan_detail_id"),
                                planName = ratePlanObj.getString("plan_name"),
                                noOfDays = ratePlanObj.getInt("no_of_days"),
                                price = ratePlanObj.getString("price"),
                                status = ratePlanObj.getInt("status")
                            )
                        } else null

                        // Parse free trial
                        val freeTrialObj = dataObject.optJSONObject("free_trial")
                        // Only is_active is required here. The isNull checks run first because
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case becomes a Kotlin null rather than an exception. A free trial never
                        // carries source or gateway.
                        val freeTrial = if (freeTrialObj != null) {
                            TrialInfo(
                                isActive = freeTrialObj.getBoolean("is_active"),
                                trialStartDate = if (freeTrialObj.isNull("trial_start_date")) null else freeTrialObj.optString("trial_start_date"),
                                trialEndDate = if (freeTrialObj.isNull("trial_end_date")) null else freeTrialObj.optString("trial_end_date"),
                                claimedDays = if (freeTrialObj.isNull("claimed_days")) null else freeTrialObj.getInt("claimed_days"),
                                source = null,
                                gateway = null
                            )
                        } else null

                        // Parse paid trial
                        val paidTrialObj = dataObject.optJSONObject("paid_trial")
                        // Mirrors the free trial parsing, but claimedDays is always null and
                        // source and gateway are read instead, each null when missing or JSON
                        // null.
                        val paidTrial = if (paidTrialObj != null) {
                            TrialInfo(
                                isActive = paidTrialObj.getBoolean("is_active"),
                                trialStartDate = if (paidTrialObj.isNull("trial_start_date")) null else paidTrialObj.optString("trial_start_date"),
                                trialEndDate = if (paidTrialObj.isNull("trial_end_date")) null else paidTrialObj.optString("trial_end_date"),
                                claimedDays = null,
                                source = if (paidTrialObj.isNull("source")) null else paidTrialObj.optString("source"),
                                gateway = if (paidTrialObj.isNull("gateway")) null else paidTrialObj.optString("gateway")
                            )
                        } else null

                        // Parse subscription
                        val subscriptionObj = dataObject.optJSONObject("subscription")
                        // is_active is required, but save_percentage and cancel_url use optString
                        // with no fallback, so a missing key becomes an empty string rather than
                        // null.
                        val subscription = if (subscriptionObj != null) {
                            Subscription(
                                isActive = subscriptionObj.getBoolean("is_active"),
                                savePercentage = subscriptionObj.optString("save_percentage"),
                                cancelUrl = subscriptionObj.optString("cancel_url")
                            )
                        } else null

                        // Parse main subscription data
                        val subscriptionData = SubscriptionData(
                            username = dataObject.getString("username"),
                            status = dataObject.getInt("status"),
                            subscriptionStatus = dataObject.getString("subscription_status"),
                            userType = dataObject.getInt("user_type"),
                            userTypeLabel = dataObject.getString("user_type_label"),
                            validityDate = dataObject.getString("validity_date"),
                            activateAt = dataObject.getString("activate_at"),
                            noOfDays = dataObject.getInt("no_of_days"),
                            description = dataObject.optString("description"),
                            ratePlan = ratePlan,
                            freeTrial = freeTrial,
                            paidTrial = paidTrial,
                            subscription = subscription
                        )

                        // Success is returned only after every required field of data and of each
                        // present nested object has parsed.
                        return@withContext SubscriptionDetailsResult.Success(subscriptionData)
                    } else {
                        return@withContext SubscriptionDetailsResult.Error("Empty response")
                    }
                } else {
                    // Carries the reason phrase of the HTTP response, so for example a 500 reply
                    // yields a message such as "HTTP error: Internal Server Error".
                    return@withContext SubscriptionDetailsResult.Error("HTTP error: ${response.raw().message}")
                }
            } catch (e: Exception) {
                // localizedMessage can be null for some exceptions, in which case the fixed
                // "Unknown error" text is used.
                return@withContext SubscriptionDetailsResult.Error(e.localizedMessage ?: "Unknown error")
            }
        }

    /**
     * Reset password for a user
     * @param username The username
     * @param password The current password
     * @param newPassword The new password
     * @return GenericResponse indicating success or failure
     */
    suspend fun resetPassword(username: String, password: String, newPassword: String): GenericResponse =
        withContext(Dispatchers.IO) {
            try {
                // Sends the username, the current password and the new password together to the
                // reset URL stored in UserDefaults.
                val response = ApiUtils.apiService.resetPassword(
                    UserDefaults().getResetPasswordURL(),
                    username,
                    password,
                    newPassword
                ).execute()

                if (response.raw().isSuccessful) {
                    val responseBody = response.body()
                    if (!responseBody.isNullOrEmpty()) {
                        val jsonObject = JSONObject(responseBody)
                        // As in getSubscriptionDetails, a missing or non-numeric response_code
                        // reads as 0, which makes success false.
                        val responseCode = jsonObject.optInt("response_code")
                        val message = jsonObject.optString("message", "")

                        // Unlike getSubscriptionDetails, the server message is passed through on
                        // both success and failure, and is empty when the key is absent.
                        return@withContext GenericResponse(
                            success = responseCode == 1,
                            message = message
                        )
                    } else {
                        return@withContext GenericResponse(false, "Empty response")
                    }
                } else {
                    return@withContext GenericResponse(false, "HTTP error: ${response.raw().message}")
                }
            } catch (e: Exception) {
                return@withContext GenericResponse(false, e.localizedMessage ?: "Unknown error")
            }
        }

    /**
     * Submit a subscription code for the stored user
     * @param subscriptionCode The subscription code to submit
     * @return GenericResponse indicating success or failure with message
     */
    suspend fun submitSubscriptionCode(subscriptionCode: String): GenericResponse =
        withContext(Dispatchers.IO) {
            try {
                // Credentials come from values stored in UserDefaults rather than from parameters,
                // so they must already be saved before this call. The device id is taken from
                // HTTPGenerator using the application instance, and the constant "1" is sent with
                // every request.
                val response = ApiUtils.apiService.submitSubscriptionCode(
                    UserDefaults().getVoucherRedeemUrl(),
                    UserDefaults().getUserName(),
                    UserDefaults().getPassword(),
                    HTTPGenerator().getUdId(VpnApplication.get()),
                    subscriptionCode,
                    "1"
                ).execute()

                if (response.raw().isSuccessful) {
                    val responseBody = response.body()
                    if (!responseBody.isNullOrEmpty()) {
                        val jsonObject = JSONObject(responseBody)
                        // Compared as a string: optString renders a numeric 1 as "1", so both a
                        // number and a string code match. A missing code gives an empty string,
                        // and success is false.
                        val responseCode = jsonObject.optString("response_code")
                        val message = jsonObject.optString("message", "")

                        return@withContext GenericResponse(
                            success = responseCode == "1",
                            message = message
                        )
                    } else {
                        // Like the other two methods, a reachable server that returns no body is
                        // still reported as a failure with the "Empty response" message.
                        return@withContext GenericResponse(false, "Empty response")
                    }
                } else {
                    return@withContext GenericResponse(false, "HTTP error: ${response.raw().message}")
                }
            } catch (e: Exception) {
                // Exceptions here include a failure to read stored credentials or the device id,
                // since those calls run inside the same try block.
                return@withContext GenericResponse(false, e.localizedMessage ?: "Unknown error")
            }
        }
}
