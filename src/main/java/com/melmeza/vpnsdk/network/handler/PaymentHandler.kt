/*
 * Submits a payment record to the server and reports whether it was accepted as a GenericResponse.
 * The payment URL and credentials come from UserDefaults and the device identifier from
 * HTTPGenerator, so callers supply only transaction details. The call suspends through
 * awaitResponse on the IO dispatcher. Failures are returned as messages, except cancellation,
 * which propagates.
 */
package com.melmeza.vpnsdk.network.handler

import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.HTTPGenerator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.awaitResponse

object PaymentHandler {

    suspend fun processPayment(
        transactionID: String,
        price: String,
        contactEmail: String,
        playerId: String,
        paymentType: String,
        isSandBox:Boolean=false
    ): GenericResponse =
        withContext(Dispatchers.IO) {
            try {
                // The argument order must match the apiService.payment parameters. isSandBox is
                // sent as the string "1" when true and "0" otherwise.
                val result = ApiUtils.apiService.payment(
                    UserDefaults().getPaymentURL(),
                    UserDefaults().getUserName(),
                    UserDefaults().getPassword(),
                    HTTPGenerator().getUdId(VpnApplication.get()),
                    transactionID,
                    price,
                    paymentType,
                    contactEmail,
                    playerId,
                    if (isSandBox) "1" else "0"
                ).awaitResponse()

                val response = result.raw()
                // A non-2xx status returns the HTTP reason phrase. When that phrase is blank, it
                // returns a message containing the status code instead.
                if (!response.isSuccessful) {
                    return@withContext GenericResponse(
                        success = false,
                        message = response.message.ifBlank {
                            "Payment server error (HTTP ${response.code})"
                        }
                    )
                }

                val body = result.body()
                if (body.isNullOrEmpty()) {
                    return@withContext GenericResponse(
                        success = false,
                        message = "Empty response body"
                    )
                }

                // This body is parsed as plain JSON without decryption, and malformed text throws
                // into the general catch.
                val jsonResponse = JSONObject(body)

                // optString yields an empty string when response_code is absent, so a missing code
                // falls into the failure branch instead of throwing.
                val responseCode =
                    jsonResponse.optString("response_code")

                return@withContext if (responseCode == "1") {

                    GenericResponse(
                        success = true,
                        message = "Payment processed successfully"
                    )

                } else {

                    // A blank or missing server message is replaced with a fixed
                    // verification-failure text, so the message is never empty.
                    GenericResponse(
                        success = false,
                        message = jsonResponse
                            .optString("message")
                            .ifBlank { "Payment could not be verified" }
                    )
                }

            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine can stop; otherwise the general catch
                // below would turn it into an ordinary failure response.
                throw e
            } catch (e: Exception) {
                GenericResponse(false, e.message ?: "Unknown error")
            }
        }
}
