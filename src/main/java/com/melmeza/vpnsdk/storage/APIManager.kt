/*
 * Fetches remote configuration and probes network reachability through one shared APIManager
 * instance. fetchAllDefaultConfigSync downloads seven links in parallel and merges them with
 * ResultObjBuilder into a ResultOBJ. makeDecision then picks one source, sets countryApiConfig and
 * calls saveConfig, which parses the JSON and writes every value into UserDefaults.
 * countryApiConfig is the state shared between those steps, so it has to be assigned before
 * saveConfig runs. Reachability comes in two forms: checkHost collects flows on the manager's IO
 * scope and reports to a listener on the main thread, while checkHostSuspend runs its checks
 * concurrently and returns a Pair.
 */
package com.melmeza.vpnsdk.storage

import android.content.Context
import android.net.ConnectivityManager
import alnolia.RuleSetManager
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.core.ssl.SSLHelper
import com.melmeza.vpnsdk.model.ResultOBJ
import com.melmeza.vpnsdk.util.CountryUtils
import com.melmeza.vpnsdk.util.HostChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.TimeZone


private const val CONFIG_FETCH_TIMEOUT_MS = 12_000L
/**
 * Used only by boundedCheck, where withTimeoutOrNull yields null at expiry instead of throwing
 * TimeoutCancellationException, and the null then becomes false.
 */
private const val HOST_CHECK_TIMEOUT_MS = 8_000L

/**
 * The private constructor leaves getInstance as the only way to obtain a manager, so the coroutine
 * scope and countryApiConfig are shared process-wide.
 */
class APIManager private constructor() {

    /**
     * With SupervisorJob, a failing launched job neither cancels its siblings nor the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var errorMessage: String = ""
    /**
     * Holds the country API JSON that makeDecision takes from the same source as the main config,
     * and saveConfig reads its documents array for country overrides; null or empty skips them.
     * Nothing here resets it between saves, so a staging save reuses whatever value an earlier
     * save left.
     */
    internal var countryApiConfig: String? = null

    companion object {
        @Volatile
        private var instance: APIManager? = null

        fun getInstance(): APIManager {
            // Double-checked locking: the @Volatile field makes a published instance visible to
            // other threads, and the second null check inside the lock keeps two threads from each
            // creating one.
            return instance ?: synchronized(this) {
                instance ?: APIManager().also { instance = it }
            }
        }
    }

    /**
     * checkHost delivers its outcome here on the main thread; on success status1 is
     * domain-or-Google reachability and status2 the social result.
     */
    interface OnHostCheckFinishedListener {
        fun onResult(status1: Boolean, status2: Boolean)
    }

    /**
     * Mutable result holder; both flags stay false unless set.
     */
    class Status {
        var status1: Boolean = false
        var status2: Boolean = false
    }

    /**
     * Result type of getDataFromURL and checkSocial; checkSocial's own failure paths always set
     * success to false with a fixed message.
     */
    data class SocialCheckResult(val success: Boolean, val message: String)

    /**
     * Fetches the content of the given URL on the IO dispatcher.
     */
    fun getDataFromCurl(url: String): Flow<String> = flow {
        /**
         * Any failure becomes "", so collectors get an empty string instead of an exception.
         */
        CurlFetcher()(this, url)
    }.catch { emit("") }.flowOn(Dispatchers.IO)

    /**
     * Checks whether the given host is eligible.
     */
    fun isHostEligible(host: String): Flow<Boolean> = flow {
        // Emits exactly one value: true only when a POST to host answers HTTP 200, so host must be
        // a full URL with a scheme for URL() to parse it.
        collectHostEligible(host)
    }.flowOn(Dispatchers.IO)

    /**
     * Checks whether Google is reachable.
     */
    fun isGoogleReachable(): Flow<Boolean> = flow {
        collectGoogleReachable()
    }.flowOn(Dispatchers.IO)

    /**
     * On a mobile network, checks the configured SNI host; otherwise false.
     */
    fun isEligibleForSSL(): Boolean {
        // Off a mobile network the SNI host is never checked and the answer is false.
        if (isMobileNetwork()) {
            // The SNI host read here is the websn value that saveConfig stores, so this check
            // depends on a config having been saved earlier.
            val defaults = UserDefaults()
            // The ping blocks for up to about a second plus process start-up, which is why
            // isSocialReachable runs this under Dispatchers.IO.
            return HostChecker.checkHost(defaults.getSni())
        }
        return false
    }

    /**
     * Emits whether SSL is eligible on the current network.
     */
    fun isSocialReachable(): Flow<Boolean> = flow {
        emit(isEligibleForSSL())
    }.flowOn(Dispatchers.IO)

    /**
     * Applies the fetched result on the IO dispatcher.
     */
    suspend fun makeDecision(obj: ResultOBJ, fromHack: Boolean): Boolean {
        // withContext moves the work to the IO dispatcher and supplies the CoroutineScope receiver
        // that the top-level makeDecision extension needs.
        return withContext(Dispatchers.IO) {
            // Resolves to the top-level CoroutineScope.makeDecision extension rather than back to
            // this method, because only that one takes (Boolean, ResultOBJ, APIManager); fromHack
            // moves to the first position.
            makeDecision(fromHack, obj, this@APIManager)
        }
    }


    /**
     * Fetches all configuration links, combines the results and applies them.
     * Falls back to the social check when no result was obtained.
     */
    suspend fun fetchAllDefaultConfigSync(isStagingFlavour: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // A fresh UserDefaults supplies the seven link settings; an exception while
                // reading them skips straight to the catch and the method returns false.
                val defaults = UserDefaults()
                // A failed fetch becomes an empty string, so one unreachable link cannot keep
                // combine below from producing a value.
                val firebaseFlow = getDataFromCurl(defaults.getFirebaseLink()).catch { emit("") }
                val proxyFlow = getDataFromCurl(defaults.getProxyLink()).catch { emit("") }
                val directFlow = getDataFromCurl(defaults.getDirectLink()).catch { emit("") }
                val countryApiFirebaseFlow = getDataFromCurl(defaults.getCountriesApiLinkFirebase()).catch { emit("") }
                val countryApiProxyLessFlow = getDataFromCurl(defaults.getCountriesApiLinkProxyLess()).catch { emit("") }
                val countryApiProxyFlow = getDataFromCurl(defaults.getCountriesApiLinkProxy()).catch { emit("") }
                // None of these fetches starts until first() below collects the combine pipeline,
                // and combine collects each source concurrently, so the total wait is about that
                // of the slowest fetch.
                val stagingFlow = getDataFromCurl(defaults.getStagingLink()).catch { emit("") }

                // The seven sources are grouped into a Triple and two Pairs so the final combine
                // takes three flows, matching buildResultObj's parameters.
                val firstResults = combine(firebaseFlow, proxyFlow, directFlow, ::Triple)

                val secondResults = combine(stagingFlow, countryApiFirebaseFlow, ::Pair)

                val thirdResults = combine(countryApiProxyLessFlow, countryApiProxyFlow, ::Pair)

                // combine emits only after every source has emitted at least once, and first()
                // takes that first combined value. Each fetch therefore has to emit exactly one
                // value, failed or not, or no result is ever built.
                val resultObj = combine(firstResults, secondResults, thirdResults) { links, stagingConfig, proxyConfig ->
                    ResultObjBuilder()(links, stagingConfig, proxyConfig)
                }.first()

                // With no usable result, the social check runs and the method reports true
                // whatever that check returns.
                if (!resultObj.haveResult) {
                    // first() waits for checkSocial's first emission and then cancels the flow; if
                    // it completes without emitting, first() throws NoSuchElementException and the
                    // catch below returns false.
                    checkSocial().first()
                    return@withContext true
                }

                // isStagingFlavour is passed through as makeDecision's fromHack flag.
                val success = makeDecision(resultObj, isStagingFlavour)
                if (!success) {
                    println("Failed to make decision on config")
                }
                // Still true when makeDecision returns false; false comes only from an exception
                // escaping the block above.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Fetches social check data from the given URL on the IO dispatcher.
     */
    fun getDataFromURL(url: String): Flow<SocialCheckResult> = flow {
        // Emission is delegated to SocialConfigFlow's invoke with this collector; whatever it
        // emits, and any exception it throws, reaches the collector, which checkSocial wraps in
        // catch.
        SocialConfigFlow(this@APIManager)(this, url)
    }.flowOn(Dispatchers.IO)

    /**
     * Starts the SSL helper when needed and reads the social data through the local port.
     * Only runs on a mobile network or in Turkmenistan or Iran.
     */
    fun checkSocial(): Flow<SocialCheckResult> = flow {
        // Proceeds only on a mobile network or when the time zone maps to TM or IR. Otherwise it
        // emits one failure result and completes.
        if (!isMobileNetwork() && !isTurkmenistan() && !isIran()) {
            emit(SocialCheckResult(false, "Please check your internet connection"))
            return@flow
        }

        val defaults = UserDefaults()
        // The helper is started only if it is not already running. The wait below applies either
        // way.
        if (!SSLHelper.isRunning) {
            SSLHelper.runHelper(VpnApplication.get())
        }

        // A fixed 2000 ms pause before the local port is used.
        delay(2000)

        val url = "http://" + defaults.getEncServer() + ":" + defaults.getLocalPort() +
                "/getfirebasedata.php"
        getDataFromURL(url).catch {
            // A failure while reading ends the flow with a single failure result instead of an
            // exception.
            emit(SocialCheckResult(false, "Social data not working"))
        }.collect { result ->
            emit(result)
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Checks domain, Google and social reachability in parallel.
     * The domain result is only awaited when Google is not reachable.
     */
    suspend fun checkHostSuspend(url: String): Pair<Boolean, Boolean> = coroutineScope {
        // All three async blocks start at once inside coroutineScope, so the checks overlap,
        // unlike checkHost, which collects its flows one after another; an exception in any of
        // them cancels the others and is rethrown to the caller.
        val domainCheck = async { checkDomainHost(this@APIManager, url) }
        val googleCheck = async { checkGoogleReachable(this@APIManager) }
        val socialCheck = async { checkSocialReachable(this@APIManager) }

        // || awaits domainCheck only when Google is unreachable. coroutineScope still waits for
        // all three checks to finish before returning.
        val hostReachable = googleCheck.await() || domainCheck.await()
        val socialReachable = socialCheck.await()

        // first is host reachability and second is the social result, the same split as Status in
        // checkHost.
        Pair(hostReachable, socialReachable)
    }

    /**
     * Whether the default time zone belongs to Iran.
     */
    private fun isIran(): Boolean {
        // Compares the code CountryUtils gives for the default time-zone ID with "IR"; only the
        // time-zone setting decides, not the network in use.
        val countryCode = CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id)
        return countryCode == "IR"
    }

    /**
     * Whether the default time zone belongs to Turkmenistan.
     */
    private fun isTurkmenistan(): Boolean {
        // Same lookup as isIran, compared with "TM"; checkSocial may call both, which repeats the
        // lookup.
        val countryCode = CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id)
        return countryCode == "TM"
    }


    /**
     * Gives probe at most 8000 ms; a timeout counts as false.
     */
    suspend fun boundedCheck(source: Flow<Boolean>): Boolean =
        withTimeoutOrNull(HOST_CHECK_TIMEOUT_MS) {
            checkOrFalse(source)
        } ?: false

    /**
     * Decides from the active NetworkInfo type alone; isEligibleForSSL and checkSocial use it to
     * decide whether to do their network work.
     */
    fun isMobileNetwork(): Boolean {
        // No connectivity service or no active network counts as not mobile. Only TYPE_MOBILE
        // returns true, so Wi-Fi and others give false.
        val connMgr = VpnApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager? ?: return false
        val activeNetwork = connMgr.activeNetworkInfo ?: return false
        return activeNetwork.type == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * Cancels all child jobs of the manager's scope.
     */
    fun cancelAllRequests() {
        // Only the children are cancelled, not the SupervisorJob, so the scope keeps accepting new
        // launches afterwards.
        coroutineScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
    }

    /**
     * Returns at once, and the work runs as a child of the manager's scope; cancelAllRequests can
     * therefore cancel it, and after a cancellation the listener is not guaranteed to be called.
     */
    fun checkHost(completionListener: OnHostCheckFinishedListener, url: String) {
        coroutineScope.launch {
            try {
                // catch covers exceptions from the upstream flow, so each of these three emits one
                // value, true or false, and first() below gets a value from each.
                val domainFlow = isHostEligible(url).catch { emit(false) }
                val googleFlow = isGoogleReachable().catch { emit(false) }
                val socialFlow = isSocialReachable().catch { emit(false) }

                // The three flows are collected one after another, not in parallel. Each catch
                // turns a failure into false.
                val domainResult = domainFlow.first()
                val googleResult = googleFlow.first()
                val socialResult = socialFlow.first()

                // A new Status is created on every call, so concurrent checkHost calls never share
                // a result holder.
                val combined = Status()
                // The host counts as reachable if either the domain or the Google check succeeded.
                combined.status1 = domainResult || googleResult
                combined.status2 = socialResult

                // The listener is always called on the main thread, both on success and on
                // failure.
                withContext(Dispatchers.Main) {
                    notifyHostCheck(completionListener,combined)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    notifyHostCheckFailed(completionListener)
                }
            }
        }
    }

    /**
     * Exceptions are printed and swallowed, so malformed input leaves the stored values unchanged
     * and the caller gets no signal.
     */
    fun saveConfig(result: String) {
        try {
            val jsonString = result
            // Text that is not a JSON object makes this throw; the outer catch absorbs it and
            // nothing is stored.
            val jsonObject = JSONObject(jsonString)
            // The top-level "fields" object is required; without it nothing is saved.
            val fields: JSONObject = jsonObject.getJSONObject("fields")

            // get country code from current time zone
            val countryCode = CountryUtils.getCountryCodeForTimeZone(TimeZone.getDefault().id)

            // Only these four settings can be overridden per country; every other setting is read
            // from fields alone.
            var loginUrl = ""
            var signUpUrl = ""
            var paymentUrl = ""
            var googleAuthUrl = ""

            // Country-specific URLs from countryApiConfig take priority. A document matches when
            // the last path segment of its name equals the time-zone country code, e.g. "a/b/IR"
            // gives "IR". The first match wins.
            if (countryApiConfig != null) {
                if (countryApiConfig!!.isNotEmpty()) {
                    // Invalid JSON in countryApiConfig throws here and aborts the whole save, not
                    // just the country override; a missing documents array has the same effect.
                    val countryApiConfigJson = JSONObject(countryApiConfig!!)
                    // Parse the countryApiConfig JSON
                    val documents = countryApiConfigJson.getJSONArray("documents")

                    for (i in 0 until documents.length()) {
                        val document = documents.getJSONObject(i)
                        // substringAfterLast returns the whole name when it contains no "/", so a
                        // name of just "IR" also matches.
                        val documentAlpha = document.getString("name").substringAfterLast("/")

                        if (documentAlpha == countryCode) {
                            // A missing login_url, signup_url, social_auth_url or
                            // payment_url_android object throws and aborts the whole save. A
                            // missing stringValue only yields "", which the fallbacks below then
                            // replace.
                            loginUrl = document.getJSONObject("fields")
                                .getJSONObject("login_url").optString("stringValue")

                            signUpUrl = document.getJSONObject("fields")
                                .getJSONObject("signup_url").optString("stringValue")

                            googleAuthUrl = document.getJSONObject("fields")
                                .getJSONObject("social_auth_url").optString("stringValue")

                            paymentUrl = document.getJSONObject("fields")
                                .getJSONObject("payment_url_android").optString("stringValue")

                            break
                        }
                    }
                }
            }
            // Any URL still empty, because there is no config, no matching country or an empty
            // value, falls back to the general fields.
            if (loginUrl.isEmpty()) {
                // Unlike the optString reads above, getString throws when stringValue is missing,
                // which aborts the save.
                loginUrl = fields.getJSONObject("app_id").getString("stringValue")
            }
            if (signUpUrl.isEmpty()) {
                signUpUrl = fields.getJSONObject("signup").getString("stringValue")
            }
            if (paymentUrl.isEmpty()) {
                paymentUrl = fields.getJSONObject("payment").getString("stringValue")
            }
            if (googleAuthUrl.isEmpty()) {
                googleAuthUrl = fields.getJSONObject("verify_google_auth").getString("stringValue")
            }

            // Every getJSONObject/getString here throws if its key is missing. That exception
            // skips all writes below, because nothing is stored until every field has been read.
            val serverSync =
                fields.getJSONObject("server_sync").getString("stringValue")
            val mailVerifyURL =
                fields.getJSONObject("mailVerifyURL").getString("stringValue")
            val configURL = fields.getJSONObject("wg_con_v2").getString("stringValue")
            val configURLV3 = fields.getJSONObject("wg_con_v3").getString("stringValue")
            val emailSubsURL =
                fields.getJSONObject("email_subs_url").getString("stringValue")
            val feedbackInfoURL =
                fields.getJSONObject("feedback_info_url").getString("stringValue")
            val feedbackSubmitURL =
                fields.getJSONObject("feedback_submit_url").getString("stringValue")
            val freeVsPaid =
                fields.getJSONObject("free_vs_paid").getString("stringValue")
            val paidVsLoyal =
                fields.getJSONObject("paid_vs_loyal").getString("stringValue")
            val purchaseHistory =
                fields.getJSONObject("purchase_history").getString("stringValue")
            val voucherRedeem =
                fields.getJSONObject("voucher_redeem").getString("stringValue")
            val skuIDS =
                fields.getJSONObject("skuids_android").getString("stringValue")
            val pricing =
                fields.getJSONObject("pricing").getString("stringValue")
            val pricingOnline =
                fields.getJSONObject("pricing_online").getString("stringValue")
            val storeUser =
                fields.getJSONObject("storeuser").getString("stringValue")
            val storePass =
                fields.getJSONObject("storepass").getString("stringValue")
            val forgotUrl =
                fields.getJSONObject("forgot_url").getString("stringValue")
            val offer_URL =
                fields.getJSONObject("promo_url").getString("stringValue")
            val push_URL =
                fields.getJSONObject("push_url").getString("stringValue")
            val about_url =
                fields.getJSONObject("about_url").getString("stringValue")
            val wpnumber =
                fields.getJSONObject("wpmulti").getString("stringValue")
            val exchangeText =
                fields.getJSONObject("exchange_text").getString("stringValue")
            val sni =
                fields.getJSONObject("websn").getString("stringValue")
            val imageLink =
                fields.getJSONObject("network_image_link").getString("stringValue")
            val blockPackage =
                fields.getJSONObject("block_package_android").getString("stringValue")
            val deviceInfoURL =
                fields.getJSONObject("loggedDevice").getString("stringValue")
            val menuButton =
                fields.getJSONObject("menuButton").getString("stringValue")
            val menuButtonURL =
                fields.getJSONObject("menuButtonURL").getString("stringValue")
            val referRefreshURL =
                fields.getJSONObject("refer_refresh").getString("stringValue")
            val referStatementURL =
                fields.getJSONObject("refer_statement").getString("stringValue")
            val referSubmitURL =
                fields.getJSONObject("refer_submit_v2").getString("stringValue")
            val referWithdrawURL =
                fields.getJSONObject("refer_withdraw").getString("stringValue")
            val referBonus =
                fields.getJSONObject("refer_bonus").getString("stringValue")
            val refersms =
                fields.getJSONObject("refersms").getString("stringValue")
            val promotionalButtonText =
                fields.getJSONObject("promotional_buttontext").getString("stringValue")
            val promotionalText =
                fields.getJSONObject("promotional_text").getString("stringValue")
            val promotionalTypeText =
                fields.getJSONObject("promotional_type_android").getString("stringValue")
            // getBoolean also accepts the strings "true" and "false" in any letter case; any other
            // value or a missing key throws and aborts the save.
            val showBanner =
                fields.getJSONObject("show_banner").getBoolean("booleanValue")
            val showDynamicMenu =
                fields.getJSONObject("show_dynamic_menu").getBoolean("booleanValue")
            val showWallet =
                fields.getJSONObject("show_wallet").getBoolean("booleanValue")
            // getLong also accepts a numeric string, so "integerValue" may arrive quoted.
            val versionCode =
                fields.getJSONObject("version_code").getLong("integerValue")
            val enableUAE =
                fields.getJSONObject("shouldEnableSignUpInUAE").getBoolean("booleanValue")
            val showPurchaseAlert =
                fields.getJSONObject("shouldshowPurchaseAlert").getBoolean("booleanValue")
            val validForAll =
                fields.getJSONObject("offer_valid_for_all").getBoolean("booleanValue")
            val showwhatsapp =
                fields.getJSONObject("showwhatsapp").getBoolean("booleanValue")
            val showbuynow =
                fields.getJSONObject("showbuynow").getBoolean("booleanValue")
            val forceUpdate =
                fields.getJSONObject("force_update").getBoolean("booleanValue")
            val showBannerToReseller =
                fields.getJSONObject("showBannerToReseller").getBoolean("booleanValue")
            val paypalPayment =
                fields.getJSONObject("paypal_enabled").getBoolean("booleanValue")
            // If darkweb_tools or in_app_purchase_enabled is missing, inAppPurchaseEnabled becomes
            // true and bypassGoogleSignIn false. showDarkweb keeps whatever was read before the
            // failure, otherwise false.
            var showDarkweb = false
            // Both are left unassigned here; every path through the try below assigns them, which
            // Kotlin requires before the setters read them.
            var inAppPurchaseEnabled: Boolean
            var bypassGoogleSignIn: Boolean

            try {
                showDarkweb =
                    fields.getJSONObject("darkweb_tools").getBoolean("booleanValue")
                inAppPurchaseEnabled =
                    fields.getJSONObject("in_app_purchase_enabled").getBoolean("booleanValue")
                // This has its own catch, so a missing bypass_google_sign_in only sets itself to
                // false and leaves the two values above as parsed.
                bypassGoogleSignIn = try {
                    fields.getJSONObject("bypass_google_sign_in").getBoolean("booleanValue")
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                inAppPurchaseEnabled = true
                bypassGoogleSignIn = false
            }
            // From here on, a missing key again aborts the whole save.
            val httpPort =
                fields.getJSONObject("http_port").getString("stringValue")
            val httpServer =
                fields.getJSONObject("http_server").getString("stringValue")
            val ip_check_url =
                fields.getJSONObject("ip_check_url").getString("stringValue")
            val purchase_for_friend =
                fields.getJSONObject("purchase_for_friend").getString("stringValue")
            val darkweb_url =
                fields.getJSONObject("darkweb_url").getString("stringValue")
            val free_user_lock_server_text =
                fields.getJSONObject("free_user_lock_server_text").getString("stringValue")
            val free_user_connect_text =
                fields.getJSONObject("free_user_connect_text").getString("stringValue")
            val free_user_buy_button_action_android =
                fields.getJSONObject("free_user_buy_button_action_android").getString("stringValue")
            val free_user_buy_button_text =
                fields.getJSONObject("free_user_buy_button_text").getString("stringValue")
            val free_user_alert_title =
                fields.getJSONObject("free_user_alert_title").getString("stringValue")
            val buy_premium_note =
                fields.getJSONObject("buy_premium_note").getString("stringValue")
            val downloadPageURL =
                fields.getJSONObject("download_page_url").getString("stringValue")
            val subscriptionNote =
                fields.getJSONObject("subscription_note_android").getString("stringValue")
            val freeUserFeaturesText =
                fields.getJSONObject("free_user_list_features_text").getString("stringValue")
            val expiredSubtitle =
                fields.getJSONObject("expired_subtitle").getString("stringValue")
            val freeUserActionUrl =
                fields.getJSONObject("free_user_action_url").getString("stringValue")
            val expiredUserActionUrl =
                fields.getJSONObject("expired_user_action_url").getString("stringValue")
            val allowedAdsTimeZone =
                fields.getJSONObject("AllowedAdsTimeZone").getString("stringValue")
            val betaVersionCode =
                fields.getJSONObject("beta_version_code").getString("stringValue")
            val tvQrAuthUrl =
                fields.getJSONObject("tv_qr_auth_url").getString("stringValue")
            val resetPasswordUrl =
                fields.getJSONObject("reset_password_url").getString("stringValue")
            val paywallContentUrl =
                fields.getJSONObject("paywall_content_url").getString("stringValue")
            val faqDataUrl =
                fields.getJSONObject("faq_data_url").getString("stringValue")
            val subscriptionDetailsUrl =
                fields.getJSONObject("subscription_info_url").getString("stringValue")
            val inAppSubscriptionContentUrl =
                fields.getJSONObject("subscription_content_url").getString("stringValue")
            // geofiles is optional: null when the object is absent, "" when it lacks stringValue.
            var geoFiles: String? = null
            // optJSONObject returns null both when the key is absent and when its value is not a
            // JSON object.
            val geoFilesObj = fields.optJSONObject("geofiles")
            if (geoFilesObj != null) {
                geoFiles = geoFilesObj.optString("stringValue")
            }

            // The setters run one after another, so an exception thrown by one setter leaves every
            // earlier setter's value stored.
            val defaults = UserDefaults()
            // The login URL, country-specific or taken from app_id, is stored as the config URL.
            defaults.setConfigURL(loginUrl!!)
            defaults.setPaymentURL(paymentUrl!!)
            defaults.setStoreUser(storeUser!!)
            defaults.setStorePass(storePass!!)
            defaults.setSignUpURL(signUpUrl)
            defaults.setPurchaseHistoryUrl(purchaseHistory!!)
            defaults.setVoucherRedeemUrl(voucherRedeem!!)
            defaults.setMailVerifyUrl(mailVerifyURL!!)
            defaults.setWgConfigUrl(configURL!!)
            defaults.setWgConfigUrlV3(configURLV3!!)

            defaults.setEmailSubsURL(emailSubsURL!!)
            defaults.setFeedbackInfoURL(feedbackInfoURL!!)
            defaults.setFeedbackSubmitURL(feedbackSubmitURL!!)
            // free_vs_paid is stored as package features and paid_vs_loyal as loyal features.
            defaults.setPackageFeatures(freeVsPaid!!)
            defaults.setLoyalFeatures(paidVsLoyal!!)
            defaults.setEnableSignUpInUAE(enableUAE)
            defaults.setSkuIDs(skuIDS!!)
            defaults.setShouldshowPurchaseAlert(showPurchaseAlert)
            defaults.setPricing(pricing!!)
            defaults.setPricingOnline(pricingOnline!!)
            defaults.setForgotUrl(forgotUrl!!)
            // promo_url is stored under the offer URL setting, and wpmulti under wpnumber two
            // lines below.
            defaults.setOffer_URL(offer_URL!!)
            defaults.setOffer_valid_for_all(validForAll)
            defaults.setWpnumber(wpnumber!!)
            defaults.setShowWhatsapp(showwhatsapp)
            defaults.setAbout_url(about_url!!)
            defaults.setShowbuynow(showbuynow)
            defaults.setShowApiBannerAd(showBanner)
            defaults.setShowDynamicMenu(showDynamicMenu)

            // The websn value saved here is the host that isEligibleForSSL pings.
            defaults.setSni(sni!!)
            defaults.setVersionCode(versionCode.toLong())
            defaults.setForceUpdate(forceUpdate)

            defaults.setExchangeText(exchangeText!!)
            defaults.setshowBannerToReseller(showBannerToReseller)
            defaults.setShowWallet(showWallet)
            // The stored inAppPurchaseEnabled is always true here. The parsed
            // in_app_purchase_enabled value is stored as sslPaymentEnabled instead.
            defaults.setInAppPurchaseEnabled(true)
            defaults.setSslPaymentEnabled(inAppPurchaseEnabled)
            defaults.setIsBypassGoogleSignIn(bypassGoogleSignIn)
            defaults.setShowDarkWeb(showDarkweb)

            defaults.setBlockPackage(blockPackage!!)
            // loggedDevice is stored as the device info URL.
            defaults.setDeviceInfoURL(deviceInfoURL!!)
            // The server and port are stored as the strings read, without conversion to numbers.
            defaults.setHttpServer(httpServer!!)
            defaults.setHttpPort(httpPort!!)
            defaults.setReferRefreshURL(referRefreshURL!!)
            defaults.setReferStatementURL(referStatementURL!!)
            defaults.setReferSubmitURL(referSubmitURL!!)
            defaults.setReferBonus(referBonus!!)
            defaults.setPromotionalButtonText(promotionalButtonText!!)
            defaults.setPromotionalText(promotionalText!!)
            defaults.setPromotionalTypeAndroid(promotionalTypeText!!)

            defaults.setIPCheckURL(ip_check_url!!)
            defaults.setPurchaseForFriendUrl(purchase_for_friend!!)
            defaults.setDarkWebUrl(darkweb_url!!)
            defaults.setFreeUserBuyButtonAction(free_user_buy_button_action_android!!)
            defaults.setFreeUserConnectText(free_user_connect_text!!)
            defaults.setFreeUserLockServerText(free_user_lock_server_text!!)
            defaults.setFreeUserBuyButtonText(free_user_buy_button_text!!)
            defaults.setFreeUserAlertTitle(free_user_alert_title!!)
            defaults.setBuyPremiumNote(buy_premium_note!!)
            // Either social_auth_url from the country document or verify_google_auth is stored as
            // the Google auth URL.
            defaults.setGoogleAuthURL(googleAuthUrl!!)
            defaults.setDownloadPageUrl(downloadPageURL!!)
            defaults.setSubscriptionNote(subscriptionNote!!)

            defaults.setFreeUserFeaturesText(freeUserFeaturesText!!)
            defaults.setExpiredSubtitleText(expiredSubtitle!!)
            defaults.setFreeUserActionUrl(freeUserActionUrl!!)
            defaults.setExpiredUserActionUrl(expiredUserActionUrl!!)
            defaults.setAllowedAdTimeZones(allowedAdsTimeZone!!)

            defaults.setBetaVersionCode(betaVersionCode!!)
            defaults.setTvQrAuthURL(tvQrAuthUrl!!)

            defaults.setResetPasswordURL(resetPasswordUrl!!)
            defaults.setPayWallContentURL(paywallContentUrl!!)
            defaults.setFaqContentURL(faqDataUrl!!)

            defaults.setSubscriptionDetailsURL(subscriptionDetailsUrl!!)
            defaults.setInAppSubscriptionContentUrl(inAppSubscriptionContentUrl!!)

            // geoFiles is still null here when the geofiles object was absent.
            defaults.setGeoFiles(geoFiles)

            // geoFiles is read back through a fresh UserDefaults, so this call must stay after the
            // write above.
            RuleSetManager.onManifest(VpnApplication.get(), UserDefaults().getGeoFiles())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
