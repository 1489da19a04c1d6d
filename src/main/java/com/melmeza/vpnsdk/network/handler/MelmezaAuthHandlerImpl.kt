/*
 * Logs a user in to the VPN service and prepares the configuration that login depends on. login()
 * first sends the credentials to the stored config URL. Only when that attempt reports a network
 * error does it switch to the other stored API source through handleChinaFailureCase, which
 * fetches and saves a config and retries. If that also fails with a network error, it retries
 * through the local SSL helper. A successful login writes the returned user fields into
 * UserDefaults. Each public call runs blocking network work on Dispatchers.IO and turns exceptions
 * into error results.
 */
package com.melmeza.vpnsdk.network.handler

import android.net.Uri
import android.util.Base64
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.core.ssl.SSLHelper
import com.melmeza.vpnsdk.model.ConfigInitResult
import com.melmeza.vpnsdk.model.GoogleAuthResponse
import com.melmeza.vpnsdk.model.GoogleAuthResult
import com.melmeza.vpnsdk.model.LoginResult
import com.melmeza.vpnsdk.storage.APIManager
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.CountryUtils
import com.melmeza.vpnsdk.util.CryptoManager
import com.melmeza.vpnsdk.util.Encryption
import com.melmeza.vpnsdk.util.HTTPGenerator
import java.nio.charset.StandardCharsets
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no fields of its own; all state it reads or writes goes through UserDefaults and
 * APIManager at call time.
 */
object MelmezaAuthHandlerImpl {

    /**
     * The country is inferred from the device's default time zone ID through CountryUtils, not
     * from location; the three checks below repeat this with other country codes.
     */
    private fun isRussia(): Boolean =
        CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id) == "RU"

    private fun isIran(): Boolean =
        CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id) == "IR"

    private fun isTurkmenistan(): Boolean =
        CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id) == "TM"

    private fun isChina(): Boolean =
        CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id) == "CN"

    /**
     * Here context holds the base URL of the login endpoint. The call blocks, so callers must
     * already be off the main thread, as login() and restoreApiManagerSuspend are.
     */
    private fun loginMelmezaSuspend(
        context: String,
        userName: String,
        passwordV: String,
        buildVersion: String,
        vpnAppVersion: String,
        oneSignalSubscriptionID: String
    ): LoginResult {
        // An empty URL is flagged as a network error so that login() falls through to its
        // alternate sources instead of stopping here.
        if (context.isEmpty()) {
            return LoginResult.Error(
                "Invalid API URL",
                isNetworkError = true
            )
        }

        // Uri.Builder percent-encodes each value, so credentials containing spaces or '&' reach
        // the server intact.
        val urlString = Uri.parse(context).buildUpon()
            .appendQueryParameter("username", userName)
            .appendQueryParameter("pass", passwordV)
            .appendQueryParameter("vpnAppVersion", vpnAppVersion)
            .appendQueryParameter("buildVersion", buildVersion)
            .appendQueryParameter("player_id", oneSignalSubscriptionID)
            .build()
            .toString()

        val curlResponse = HTTPGenerator().getCurlResponse(VpnApplication.get(), urlString)

        // A nonzero curl code or an empty body both count as network failures, which is the only
        // kind of error that triggers the fallbacks in login().
        if (curlResponse.curlCode != 0 || curlResponse.response.isEmpty()) {
            return LoginResult.Error(
                curlResponse.curlMessage,
                errorDetails = curlResponse.response,
                isNetworkError = true
            )
        }

        // The server body arrives encrypted and must be decrypted before AuthResponseManager can
        // parse it.
        val decrypted = CryptoManager.getDecryptedResponse(curlResponse.response)

        return when (val processResult = AuthResponseManager.processMelmezaResponse(decrypted)) {
            is AuthResponseManager.AuthProcessResult.Success -> {
                val data = processResult.data

                // Server-returned values take precedence; when a field is null, the credentials
                // the user typed are stored, or "0" for the type and status fields.
                UserDefaults().setUserName(data.vpnUser ?: userName)
                UserDefaults().setPassword(data.vpnPassword ?: passwordV)
                UserDefaults().setUserType(data.userType ?: "0")
                UserDefaults().setIsTrialUser(data.isTrialActive)
                UserDefaults().setUserStatus(data.userStatus ?: "0")
                UserDefaults().setLoggedIn(true)

                LoginResult.Success(data)
            }

            is AuthResponseManager.AuthProcessResult.VerificationRequired -> LoginResult.Error(
                "Your email is not verified. Please check your email and verify to login",
                isRequiredEmailVerified = true
            )

            is AuthResponseManager.AuthProcessResult.ResellerPurchaseRequired -> LoginResult.Error(
                "Reseller purchase required",
                shouldShowResellerPurchaseDialog = true
            )

            is AuthResponseManager.AuthProcessResult.Failure -> LoginResult.Error(
                message = processResult.message,
                statusCode = processResult.statusCode
            )
        }
    }

    private fun loginWithSSLConfigSuspend(
        userName: String,
        passwordV: String,
        buildVersion: String,
        vpnAppVersion: String,
        oneSignalSubscriptionID: String
    ): LoginResult {
        if (!SSLHelper.isRunning) {
            SSLHelper.runHelper(VpnApplication.get())
        }
        return loginMelmezaSuspend(
            "http://" + UserDefaults().getEncServer()  + ":" + UserDefaults().getLocalPort() + "/newsym.php",
            userName,
            passwordV,
            buildVersion,
            vpnAppVersion,
            oneSignalSubscriptionID
        )
    }
    /**
     * Tries up to three sources in a fixed order: the config URL, the alternate API source, then
     * the SSL helper. Non-network errors such as a wrong password or missing verification are
     * returned at once without trying further sources.
     */
    suspend fun login(
        username: String,
        password: String,
        buildVersion: String,
        appVersion: String,
        oneSignalSubscriptionID: String = ""
    ): LoginResult = withContext(Dispatchers.IO) {
        try {
            val userDefaults = UserDefaults()
            val result = loginMelmezaSuspend(
                userDefaults.getConfigURL(),
                username,
                password,
                buildVersion,
                appVersion,
                oneSignalSubscriptionID
            )

            // On a network error, retry through the alternate API source, then through the local SSL helper.
            if (result is LoginResult.Error && result.isNetworkError) {
                // If the alternate source reports a non-network error, for example an unresolved
                // API, that error is returned and the SSL helper is not tried.
                val chinaResult = handleChinaFailureCase(
                    userDefaults,
                    username,
                    password,
                    buildVersion,
                    appVersion,
                    oneSignalSubscriptionID
                )

                if (chinaResult is LoginResult.Error && chinaResult.isNetworkError) {
                    loginWithSSLConfigSuspend(
                        username,
                        password,
                        buildVersion,
                        appVersion,
                        oneSignalSubscriptionID
                    )
                } else {
                    chinaResult
                }
            } else {
                result
            }
        } catch (e: Exception) {
            // Exceptions, including those from a failed config fetch in the fallback path, become
            // an error without the network flag.
            LoginResult.Error(e.localizedMessage ?: "Unknown error during login")
        }
    }

    suspend fun onDefaultConfigInit(isStagingFlavour: Boolean): ConfigInitResult =
        withContext(Dispatchers.IO) {
            try {
                val userDefaults = UserDefaults()
                val context = userDefaults.getConfigURL()
                // The fetch is skipped only when both a config URL is stored and the flag is set;
                // a cleared URL forces a refetch even if the flag remains.
                if (context.isNotEmpty() && userDefaults.isDefaultConfigInitiated()) {
                    return@withContext ConfigInitResult.Success
                }
                val manager = APIManager.getInstance()
                val success = manager.fetchAllDefaultConfigSync(isStagingFlavour)

                if (success) {
                    // The flag is set only after a successful fetch, so a failed attempt is
                    // retried on the next call.
                    userDefaults.setDefaultConfigInitiated(true)
                    ConfigInitResult.Success
                } else {
                    ConfigInitResult.Error("Failed to fetch default config")
                }
            } catch (e: Exception) {
                ConfigInitResult.Error(e.localizedMessage ?: "Unknown error during config init")
            }
        }

    suspend fun verifyGoogleToken(token: String): GoogleAuthResult =
        withContext(Dispatchers.IO) {
            try {
                val configUrl = UserDefaults().getGoogleAuthURL()
                val call = ApiUtils.apiService.verifyGoogleToken(
                    url = configUrl,
                    provider = "google",
                    noEcrypted = "0",
                    udid = HTTPGenerator().getUdId(VpnApplication.get()),
                    authToken = token
                )

                // execute() is synchronous, which is why the whole body runs on Dispatchers.IO.
                val response = call.execute()

                if (response.isSuccessful) {
                    val body = response.body()
                    if (!body.isNullOrEmpty()) {
                        val decryptedResponse = CryptoManager.getDecryptedResponse(body)
                        val jsonObject = JSONObject(decryptedResponse)

                        // getString throws when response_code is absent; the catch below then
                        // returns that exception's message as the error.
                        if (jsonObject.getString("response_code") == "1") {
                            val data = jsonObject.getJSONObject("data")
                            // optString yields an empty string for a missing username or value, so
                            // Success can carry empty credentials.
                            GoogleAuthResult.Success(
                                GoogleAuthResponse(
                                    userName = data.optString("username"),
                                    password = data.optString("value")
                                )
                            )
                        } else {
                            GoogleAuthResult.Error(jsonObject.optString("message", "Unknown error"))
                        }
                    } else {
                        GoogleAuthResult.Error("Empty response")
                    }
                } else {
                    GoogleAuthResult.Error("HTTP error: " + response.code())
                }
            } catch (e: Exception) {
                GoogleAuthResult.Error(e.localizedMessage ?: "Unknown error during token verification")
            }
        }


    /**
     * The config must be saved before login is called, because loginMelmezaSuspend reads the
     * config URL from UserDefaults after saveConfig has updated it. single() throws if the flow
     * emits nothing or more than one item, and login() catches that.
     */
    private suspend fun restoreApiManagerSuspend(
        url: String,
        userName: String,
        passwordV: String,
        buildVersion: String,
        vpnAppVersion: String,
        oneSignalSubscriptionID: String
    ): LoginResult = withContext(Dispatchers.IO) {
        APIManager.getInstance().getDataFromCurl(url)
            .mapLatest { response ->
                APIManager.getInstance().saveConfig(response)
                loginMelmezaSuspend(
                    UserDefaults().getConfigURL(),
                    userName,
                    passwordV,
                    buildVersion,
                    vpnAppVersion,
                    oneSignalSubscriptionID
                )
            }
            .single()
    }

    /**
     * Runs in the caller's context and performs blocking calls, so it relies on being called from
     * IO, as login() does.
     */
    suspend fun handleChinaFailureCase(
        userDefaults: UserDefaults,
        userName: String,
        passwordV: String,
        buildVersion: String,
        vpnAppVersion: String,
        oneSignalSubscriptionID: String
    ): LoginResult {
        val httpGenerator = HTTPGenerator()
        val encryptedKey = Encryption.encryptOrDecrypt(userDefaults.getDocumentName(), httpGenerator.getKey1())
        // Base64 flag 0 is DEFAULT, which appends a line break; trim() removes it so the
        // comparisons below can match.
        val encodedKey = Base64.encodeToString(encryptedKey.toByteArray(StandardCharsets.UTF_8), 0)
        val documentKey = encodedKey.trim()

        // Switch to the other API source and log in again through it.
        return when {

            // Each branch stores the other source's document ID and name, so consecutive calls
            // alternate between the direct link and the proxy link.
            documentKey == "Mx9HNhMG" -> {
                userDefaults.setDocumentID("OzBhJR89GC8nNjsZeQUCPQdcDDY=")
                userDefaults.setDocumentName("JAFHLAsGFh8S")

               restoreApiManagerSuspend(
                    userDefaults.getDirectLink(),userName,passwordV,buildVersion,vpnAppVersion,oneSignalSubscriptionID)

            }

            documentKey == "JAFHLAsGFh8S"-> {
                userDefaults.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=")
                userDefaults.setDocumentName("Mx9HNhMG")
                restoreApiManagerSuspend(
                    userDefaults.getProxyLink(),userName,passwordV,buildVersion,vpnAppVersion,oneSignalSubscriptionID)
            }
            else -> LoginResult.Error("API could not be resolved!")
        }
    }
}
