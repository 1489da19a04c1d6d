/*
 * Registers a new account against a sign-up endpoint and requests a verification mail, turning
 * every outcome into a result object instead of throwing. register chooses the URL, and
 * proceedSignUp adds the credentials and time zone as query parameters and sends the request on
 * the IO dispatcher. processResponseFromCurl then sorts the transport code, and processResponse
 * reads the JSON body. Only a successful sign-up writes the email and password into UserDefaults.
 * sendVerificationMail is a separate path through ApiUtils.apiService that reports back as a
 * GenericResponse.
 */
package com.melmeza.vpnsdk.network.handler

import android.net.Uri
import com.melmeza.vpnsdk.R
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.core.ssl.SSLHelper
import com.melmeza.vpnsdk.model.HttpData
import com.melmeza.vpnsdk.model.SignUpResult
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.CountryUtils
import com.melmeza.vpnsdk.util.HTTPGenerator
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object SignUpHandler {


    /**
     * Returns only the signed offset part of the zone name that the "z" pattern gives for the
     * default locale and current moment.
     */
    private fun getTimeZone(): String {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("z", Locale.getDefault())
        val currentTimeZone = sdf.format(calendar.time)
        val timeZone: String

        // For example, "GMT+05:00" splits on "+" into "GMT" and "05:00", giving "+05:00". A name
        // with no sign, such as "PST", yields an empty string.
        timeZone =
            if (currentTimeZone.contains("+")) {
                "+" + currentTimeZone.split("\\+".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
            } else if (currentTimeZone.contains("-")) {
                "-" + currentTimeZone.split("-".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
            } else {
                ""
            }
        return timeZone
    }

    /**
     * Maps the device's default zone id to a country code, so the result depends on the configured
     * zone rather than on location.
     */
    private fun isTurkmenistan(): Boolean {
        val tz = TimeZone.getDefault()
        val cc = CountryUtils.getCountryCodeForTimeZone(tz.id)
        return cc == "TM"
    }

    suspend fun register(
        email: String,
        password: String,
        subs_code: String,
        playerId: String
    ): SignUpResult {
        val userDefaults = UserDefaults()
        var ipSignupUrl: String? = userDefaults.getSignUpURL()
        // By default the stored sign-up URL is used. When either condition holds, the request goes
        // instead to fbSignup.php on the stored encrypted-server host and local port.
        if (SSLHelper.isHttpConnected(
                VpnApplication.get(),
                false
            ) || isTurkmenistan()
        ) {
            // Starts the helper only if it is not already running, so repeated sign-ups do not
            // launch it twice.
            if (!SSLHelper.isRunning)
                SSLHelper.runHelper(VpnApplication.get())
            ipSignupUrl =
                "http://" + userDefaults.getEncServer() + ":" + userDefaults.getLocalPort() + "/fbSignup.php"
        }
        return proceedSignUp(ipSignupUrl, email, password, subs_code, playerId)
    }

    private suspend fun proceedSignUp(
        fatUrl: String?,
        email: String,
        password: String,
        subs_code: String?,
        playerId: String?
    ): SignUpResult {
        // If fatUrl is null, every step short-circuits and builtUrl stays null.
        var builtUrl = fatUrl?.let { Uri.parse(it) }?.buildUpon()
            ?.appendQueryParameter("username", email)
            ?.appendQueryParameter("password", password)
            ?.appendQueryParameter("timezone", getTimeZone())
            ?.appendQueryParameter("should_receive_promotion ", "1")
            ?.appendQueryParameter("player_id", playerId)
            ?.build()



        // subscription_code is added only for a non-null, non-empty code, so a blank code leaves
        // the parameter out entirely.
        if (subs_code.isNullOrEmpty().not()) {
            builtUrl = builtUrl?.buildUpon()?.appendQueryParameter("subscription_code", subs_code)?.build()
        }
        val url = builtUrl.toString()

        val httpGenerator = HTTPGenerator()
        // getCurlResponse is a blocking call, so it is moved off the caller's dispatcher.
        val curlResponse = withContext(Dispatchers.IO) {
            httpGenerator.getCurlResponse(VpnApplication.get(), url)
        }
        return processResponseFromCurl(curlResponse, email, password)
    }

    private fun processResponseFromCurl(
        curlResponse: HttpData?,
        email: String,
        password: String
    ): SignUpResult {
        // curlCode 0 counts as success only with a non-empty body. Code 2 maps to a localized
        // data-failure text, and codes 1 or 3 pass curlMessage through.
        if (curlResponse != null && curlResponse.curlCode == 0 && !curlResponse.response
                .equals("", ignoreCase = true)
        ) {
            return processResponse(curlResponse.response!!, email, password)
        } else if (curlResponse != null && curlResponse.curlCode == 2)
            return SignUpResult.Error(VpnApplication.get().getString(R.string.curl_failed_data))
        else if (curlResponse != null &&
            (curlResponse.curlCode == 1 || curlResponse.curlCode == 3)
        ) return SignUpResult.Error(curlResponse.curlMessage)


        // Reached for a null response, an empty body with code 0, or any other curl code.
        return SignUpResult.Error(VpnApplication.get().getString(R.string.invalid_response))
    }


    private fun processResponse(
        response: String,
        email: String,
        password: String
    ): SignUpResult {
        val userDefaults = UserDefaults()
        if (response.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(response)

                val responseCode = jsonObject.getString("response_code")
                val message = jsonObject.getString("message")
                var externalId: String? = null;
                val dataObj = jsonObject.optJSONObject("data")
                if (dataObj != null) {
                    // external_id is read only when a data object exists. If the object exists but
                    // lacks the key, getString throws and the catch below handles it.
                    externalId = dataObj.getString("external_id")
                }
                // Only the string "1" counts as success. Any other code returns the server's
                // message as an error, and nothing is stored.
                if (responseCode == "1") {
                    userDefaults.setUserName(email)
                    userDefaults.setPassword(password)
                    return SignUpResult.Success(message, externalId)
                }
                return SignUpResult.Error(message)
            } catch (e: Exception) {
                e.printStackTrace()
                // A missing response_code or message, or a body that is not JSON, ends here with
                // the exception text as the error.
                return SignUpResult.Error(e.message.toString())
            }

        } else {
            return SignUpResult.Error(VpnApplication.get().getString(R.string.invalid_response))
        }
    }


    suspend fun sendVerificationMail(
        username: String,
        password: String
    ): GenericResponse {

        // execute() is synchronous, so the whole request and parse run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            val userDefaults = UserDefaults()
            val mailurl = userDefaults.getMailVerifyUrl()

            try {
            val response =
                ApiUtils.apiService.sendVerificationMail(mailurl, username, password).execute()

            // A non-2xx status reports only its numeric code, and the body is not read.
            if (response.isSuccessful) {
                val bodyText = response.body()

                if (bodyText.isNullOrEmpty()) {
                    GenericResponse(false, "Empty response body")
                } else {
                    val json = JSONObject(bodyText)

                    if (json.getString("response_code") == "1") {
                        GenericResponse(true, "Mail sent successfully")
                    } else {
                        val message = json.optString("message", "Unknown error")
                        GenericResponse(false, message)
                    }
                }
            } else {
                GenericResponse(false, "HTTP error: ${response.code()}")

            }
            } catch (e: IOException) {
                // Only IO and JSON failures become a GenericResponse. Any other exception
                // propagates to the caller.
                GenericResponse(false, e.message ?: "Network error")
            } catch (e: JSONException) {
                GenericResponse(false, e.message ?: "Invalid response")
            }
        }
    }
}
