/*
 * Loads a Firebase project from a google-services style JSON string, registers it as a named
 * FirebaseApp and keeps app settings in UserDefaults in step with Firestore documents through
 * snapshot listeners. initializeFirebase parses the JSON on an IO coroutine, creates the app and
 * its Firestore instance, may switch to the staging document, and then calls startListening with
 * the document ID and collection name read from UserDefaults. startListening attaches one listener
 * to the main document and, when the device time zone maps to a country code, a second one to that
 * country's document under the "apis" subcollection. The country listener sets isUsedCountryCode,
 * which decides whether the main listener may write the login, sign-up, Google auth and payment
 * URLs. cleanup removes every listener and clears the shared maps and the flag.
 */
package com.melmeza.vpnsdk.storage

import android.content.Context
import android.util.Base64
import android.util.Log
import alnolia.RuleSetManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.model.FirebaseConfig
import com.melmeza.vpnsdk.util.CountryUtils
import com.melmeza.vpnsdk.util.Encryption
import com.melmeza.vpnsdk.util.HTTPGenerator
import java.nio.charset.StandardCharsets
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Singleton state shared by every project; the listener maps are keyed by project ID, so listening
 * again for the same project replaces that project's registrations.
 */
object FirebaseManager {

    private const val TAG = "FirebaseManager"

    /**
     * Maps Firebase project ID → Firestore instance
     */
    internal val firebaseInstances = ConcurrentHashMap<String, FirebaseFirestore>()

    /**
     * Stored Firestore document data per project ID
     */
    private val storedData = ConcurrentHashMap<String, Map<String, Any>>()

    /**
     * The IO dispatcher keeps JSON parsing, app creation and rule-set processing off the caller's
     * thread, and SupervisorJob keeps one failed coroutine from cancelling the scope for later
     * launches.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * At most one registration per project: startListening removes and detaches the previous one
     * before adding a new one, so repeated calls do not stack callbacks.
     */
    private val mainListeners = ConcurrentHashMap<String, ListenerRegistration>()
    /**
     * Kept apart from the main map so the country listener can be dropped or swapped without
     * touching the main document listener.
     */
    private val countryListeners = ConcurrentHashMap<String, ListenerRegistration>()

    /**
     * Written by both snapshot listeners and by cleanup, and read in storeMelmezaData.
     */
    @Volatile
    private var isUsedCountryCode = false
    private const val APIS_COLLECTION = "apis"
    /**
     * Opaque value written to UserDefaults as the document ID when staging is requested, then read
     * back by initializeFirebase for startListening.
     */
    private const val STAGING_DOC_ID = "NysZJDY+PBYEPRgYQRI7KDsuNxs="
    /**
     * Written as the collection name in staging mode, and also compared against the re-encoded
     * stored document name in the non-staging branch.
     */
    private const val STAGING_DOC_NAME = "MBZFOw=="
    /**
     * Stored when "version_code" is absent, null or not numeric.
     */
    private const val DEFAULT_VERSION_CODE = 200L

    /**
     * Does nothing outside debug environments. Any exception is logged and swallowed, so
     * initialization continues with whatever UserDefaults already hold.
     */
    private fun configureStagingEnvironment(isDebugEnv: Boolean, isStaging: Boolean) {
        if (!isDebugEnv) return

        try {
            val userDefaults = UserDefaults()

            // Computed before the branch below, so an exception here or in the Base64 step also
            // skips the isStaging writes.
            val encrypted: String = Encryption.encryptOrDecrypt(
                userDefaults.getDocumentName(),
                HTTPGenerator().getKey1()
            )

            // Trim leading and trailing spaces and control characters
            val databasePath: String = Base64.encodeToString(
                encrypted.toByteArray(StandardCharsets.UTF_8),
                Base64.DEFAULT
            ).trim { it <= ' ' }

            when {
                // isStaging takes priority; the name comparison runs only when staging is not
                // requested.
                isStaging -> {
                    userDefaults.setDocumentID(STAGING_DOC_ID)
                    userDefaults.setDocumentName(STAGING_DOC_NAME)
                }
                // Base64.DEFAULT ends its output with a newline, which the trim above strips so
                // this equality can match.
                databasePath == STAGING_DOC_NAME -> {
                    // The stored name already encodes to the staging name, so the
                    // default-config-initiated flag is reset instead of rewriting the document.
                    userDefaults.setDefaultConfigInitiated(false)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to configure staging environment", e)
        }
    }

    /**
     * Reads the standard google-services.json layout; getJSONObject, getJSONArray and getString
     * throw JSONException on missing keys, and the caller turns that into a logged failure through
     * runCatching, while optString yields "" for a missing bucket or URL.
     */
    private fun extractFirebaseConfig(json: String): FirebaseConfig? {
        val root = JSONObject(json)
        val projectInfo = root.getJSONObject("project_info")

        val projectId = projectInfo.getString("project_id")
        val storageBucket = projectInfo.optString("storage_bucket")
        val dbURL = projectInfo.optString("firebase_url")

        val clients = root.getJSONArray("client")
        // A null result lets initializeFirebase log a message separate from a parse failure.
        if (clients.length() == 0) return null

        val firstClient = clients.getJSONObject(0)
        val appId = firstClient.getJSONObject("client_info").getString("mobilesdk_app_id")
        // Uses only the first API key of the first client, e.g. "api_key": [{"current_key": "k1"},
        // {"current_key": "k2"}] gives "k1"; an empty array throws.
        val apiKey = firstClient.getJSONArray("api_key").getJSONObject(0).getString("current_key")

        return FirebaseConfig(
            appId = appId,
            apiKey = apiKey,
            databaseUrl = dbURL,
            projectId = projectId,
            storageBucket = storageBucket
        )
    }

    /**
     * Returns at once; the work runs in the IO scope. The application context is taken so the
     * coroutine holds no Activity. The project ID doubles as the FirebaseApp name, so a repeat
     * call for an already registered project exits before staging setup and listeners.
     */
    fun initializeFirebase(
        context: Context,
        firebaseJsonConfig: String,
        isDebugEnv: Boolean,
        isStaging: Boolean,
    ) {
        val appContext = context.applicationContext
        scope.launch {

            // Exceptions are captured rather than thrown so both early returns below can log and
            // leave the coroutine quietly.
            val configResult = runCatching {
                extractFirebaseConfig(firebaseJsonConfig)
            }

            val configResultUnwrapException = configResult.exceptionOrNull()
            if (configResultUnwrapException != null) {
                Log.e(TAG, "Failed to parse Firebase config", configResultUnwrapException)
                return@launch
            }

            val config = configResult.getOrNull()

            if (config == null) {
                Log.e(TAG, "Firebase config did not yield a valid client entry")
                return@launch
            }

            val projectId = config.projectId

            val apps = FirebaseApp.getApps(appContext)
            // FirebaseApp.initializeApp throws when the name is already taken; this check exits
            // with a debug log first.
            if (apps.any { it.name == projectId }) {
                Log.d(TAG, "Firebase app '$projectId' already initialized")
                return@launch
            }

            val firebaseApp = try {
                // Any builder or initialization exception is logged and ends the coroutine before
                // a Firestore instance is created.
                val options = FirebaseOptions.Builder()
                    .setApplicationId(config.appId)
                    .setApiKey(config.apiKey)
                    .setDatabaseUrl(config.databaseUrl.orEmpty())
                    .setProjectId(config.projectId)
                    .setStorageBucket(config.storageBucket.orEmpty())
                    .build()

                // Named by project ID so several projects can sit beside the default app without
                // clashing.
                FirebaseApp.initializeApp(appContext, options, projectId)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to initialize Firebase app '$projectId'", e)
                return@launch
            }

            // Create Firestore instance
            val db = FirebaseFirestore.getInstance(firebaseApp)
            // Must be stored before startListening, which looks the instance up by project ID and
            // returns silently when it is absent.
            firebaseInstances[projectId] = db

            // Handle staging/debug environment
            configureStagingEnvironment(isDebugEnv, isStaging)

            // Start config listeners
            val userDefaults = UserDefaults()

            // Read only after configureStagingEnvironment, so staging values written there take
            // effect; the stored document name serves as the collection name.
            startListening(projectId, userDefaults.getDocumentID(), userDefaults.getDocumentName())
        }
    }


    /**
     * Start listening to Firestore documents
     */
    private fun startListening(
        projectId: String,
        documentId: String,
        collectionName: String
    ) {
        // No instance means the project was never initialized or cleanup has run, so no listeners
        // are added.
        val db = firebaseInstances[projectId] ?: return
        val mainDocRef = db.collection(collectionName).document(documentId)

        // Main config listener
        mainListeners.remove(projectId)?.remove()
        // Without an executor argument Firestore runs this callback on the main thread, so the
        // main-document store step and its UserDefaults writes run there on each snapshot.
        val mainListener = mainDocRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.e(TAG, "Main config listener error for '$projectId'", e)
                return@addSnapshotListener
            }

            // A missing or deleted document leaves the values stored earlier untouched.
            if (snapshot != null && snapshot.exists()) {
                storeMelmezaData(snapshot)
            }
        }
        mainListeners[projectId] = mainListener

        // Country config listener
        val timeZoneId = TimeZone.getDefault().id
        // The country comes from the default time zone alone, not from locale or network; an empty
        // string means the zone has no mapping.
        val countryCode = CountryUtils.getCountryCodeForTimeZone(timeZoneId)

        // With no country, the flag is reset so the main listener writes the four auth and payment
        // URLs, and any earlier country listener is detached.
        if (countryCode.isEmpty()) {
            isUsedCountryCode = false
            countryListeners.remove(projectId)?.remove()
            return
        }

        // Remove existing country listener
        countryListeners.remove(projectId)?.remove()
        // Path is <collectionName>/<documentId>/apis/<countryCode>, a subcollection of the main
        // document.
        val countryListener = mainDocRef.collection(APIS_COLLECTION).document(countryCode)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.e(TAG, "Country listener error for '$projectId/$countryCode'", e)
                    return@addSnapshotListener
                }

                // A missing country document clears the flag, but URLs it wrote earlier stay until
                // the next main snapshot overwrites them.
                if (snapshot == null || !snapshot.exists()) {
                    isUsedCountryCode = false
                    return@addSnapshotListener
                }

                applyCountryOverrides(snapshot)
            }
        countryListeners[projectId] = countryListener
    }

    /**
     * Ignores documents without "app_id". Strings are copied as returned by getString, so a
     * missing field passes null to its setter; booleans and the version code go through the
     * default helpers. The try wraps the whole body, so an exception stops later writes while
     * earlier ones remain.
     */
    private fun storeMelmezaData(snapshot: DocumentSnapshot) {
        try {
            val userDefaults = UserDefaults()
            val appId = snapshot.getString("app_id") ?: return

            // The two listeners fire in either order: if the country snapshot with a login_url
            // arrives first, the flag is true and these four are skipped; if the main one comes
            // first, they are written and then overwritten by the country values. Either way the
            // country values win.
            if(!isUsedCountryCode){
                // The "app_id" value is what gets stored as the config URL.
                userDefaults.setConfigURL(appId)
                userDefaults.setSignUpURL(snapshot.getString("signup"))
                userDefaults.setGoogleAuthURL(snapshot.getString("verify_google_auth"))
                userDefaults.setPaymentURL(snapshot.getString("payment"))
            }

            userDefaults.setMailVerifyUrl(snapshot.getString("mailVerifyURL"))

            userDefaults.setWgConfigUrl(snapshot.getString("wg_con_v2"))
            userDefaults.setWgConfigUrlV3(snapshot.getString("wg_con_v3"))
            userDefaults.setEmailSubsURL(snapshot.getString("email_subs_url"))
            userDefaults.setFeedbackInfoURL(snapshot.getString("feedback_info_url"))
            userDefaults.setFeedbackSubmitURL(snapshot.getString("feedback_submit_url"))
            userDefaults.setPackageFeatures(snapshot.getString("free_vs_paid"))
            userDefaults.setLoyalFeatures(snapshot.getString("paid_vs_loyal"))
            userDefaults.setSkuIDs(snapshot.getString("skuids_android"))
            userDefaults.setPricing(snapshot.getString("pricing"))

            userDefaults.setPricingOnline(snapshot.getString("pricing_online"))

            userDefaults.setStoreUser(snapshot.getString("storeuser"))
            userDefaults.setStorePass(snapshot.getString("storepass"))
            userDefaults.setForgotUrl(snapshot.getString("forgot_url"))
            userDefaults.setSni(snapshot.getString("websn"))

            userDefaults.setOffer_URL(snapshot.getString("promo_url"))
            userDefaults.setWpnumber(snapshot.getString("wpmulti"))

            // A missing or non-boolean field yields the given default, e.g. an absent
            // "showwhatsapp" stores true.
            userDefaults.setShowWhatsapp(boolOrDefault(snapshot, "showwhatsapp", true))
            userDefaults.setShowbuynow(boolOrDefault(snapshot, "showbuynow", true))
            userDefaults.setShowApiBannerAd(boolOrDefault(snapshot, "show_banner", false))
            userDefaults.setShowInterstitialAds(boolOrDefault(snapshot, "show_interstitial_ads", false))
            userDefaults.setShowDynamicMenu(boolOrDefault(snapshot, "show_dynamic_menu", false))
            userDefaults.setShowDarkWeb(boolOrDefault(snapshot, "darkweb_tools", false))
            userDefaults.setForceUpdate(boolOrDefault(snapshot, "force_update", false))
            userDefaults.setShouldshowPurchaseAlert(boolOrDefault(snapshot, "shouldshowPurchaseAlert", true))
            userDefaults.setOffer_valid_for_all(boolOrDefault(snapshot, "offer_valid_for_all", true))

            userDefaults.setAbout_url(snapshot.getString("about_url"))
            userDefaults.setExchangeText(snapshot.getString("exchange_text"))
            userDefaults.setBlockPackage(snapshot.getString("block_package_android"))
            userDefaults.setDeviceInfoURL(snapshot.getString("loggedDevice"))
            userDefaults.setReferRefreshURL(snapshot.getString("refer_refresh"))
            userDefaults.setReferStatementURL(snapshot.getString("refer_statement"))
            userDefaults.setReferSubmitURL(snapshot.getString("refer_submit_v2"))
            userDefaults.setReferBonus(snapshot.getString("refer_bonus"))
            userDefaults.setPurchaseHistoryUrl(snapshot.getString("purchase_history"))
            userDefaults.setVoucherRedeemUrl(snapshot.getString("voucher_redeem"))
            userDefaults.setIPCheckURL(snapshot.getString("ip_check_url"))
            userDefaults.setshowBannerToReseller(boolOrDefault(snapshot, "showBannerToReseller", true))
            userDefaults.setInAppPurchaseEnabled(boolOrDefault(snapshot, "in_app_purchase_enabled", true))
            userDefaults.setSslPaymentEnabled(boolOrDefault(snapshot, "ssl_payment_enabled", true))
            userDefaults.setPurchaseForFriendUrl(snapshot.getString("purchase_for_friend"))

            userDefaults.setDarkWebUrl(snapshot.getString("darkweb_url"))

            userDefaults.setPromotionalButtonText(snapshot.getString("promotional_buttontext"))
            userDefaults.setPromotionalText(snapshot.getString("promotional_text"))
            userDefaults.setPromotionalTypeAndroid(snapshot.getString("promotional_type_android"))
            userDefaults.setFreeUserBuyButtonAction(snapshot.getString("free_user_buy_button_action_android"))
            userDefaults.setFreeUserConnectText(snapshot.getString("free_user_connect_text"))
            userDefaults.setFreeUserLockServerText(snapshot.getString("free_user_lock_server_text"))
            userDefaults.setFreeUserBuyButtonText(snapshot.getString("free_user_buy_button_text"))
            userDefaults.setFreeUserAlertTitle(snapshot.getString("free_user_alert_title"))
            userDefaults.setFreeUserFeaturesText(snapshot.getString("free_user_list_features_text"))
            userDefaults.setExpiredSubtitleText(snapshot.getString("expired_subtitle"))
            userDefaults.setFreeUserActionUrl(snapshot.getString("free_user_action_url"))
            userDefaults.setExpiredUserActionUrl(snapshot.getString("expired_user_action_url"))

            userDefaults.setAllowedAdTimeZones(snapshot.getString("AllowedAdsTimeZone"))
            userDefaults.setBetaVersionCode(snapshot.getString("beta_version_code"))
            userDefaults.setTvQrAuthURL(snapshot.getString("tv_qr_auth_url"))
            userDefaults.setOfferContentUrl(snapshot.getString("offer_content_url"))
            userDefaults.setResetPasswordURL(snapshot.getString("reset_password_url"))
            userDefaults.setPayWallContentURL(snapshot.getString("paywall_content_url"))
            userDefaults.setFaqContentURL(snapshot.getString("faq_data_url"))
            userDefaults.setSubscriptionDetailsURL(snapshot.getString("subscription_info_url"))
            userDefaults.setInAppSubscriptionContentUrl(snapshot.getString("subscription_content_url"))
            userDefaults.setGeoFiles(snapshot.getString("geofiles"))

            // Read back from UserDefaults rather than the snapshot, so the manifest is whatever
            // the setter persisted. It is sent to RuleSetManager on the IO scope on every main
            // snapshot, even when the value is unchanged.
            val geoFiles = userDefaults.getGeoFiles()
            scope.launch {
                RuleSetManager.onManifest(
                    context = VpnApplication.get(),
                    manifest = geoFiles
                )
            }
            userDefaults.setHomeSliderButtonText(snapshot.getString("home_slider_button_text"))
            userDefaults.setPrivacyPolicyURL(snapshot.getString("privacy_policy_url"))
            userDefaults.setTermOfServiceURL(snapshot.getString("term_of_service_url"))
            userDefaults.setRefundPolicyURL(snapshot.getString("refund_policy_url"))

            // E.g. a numeric 215 stores 215, an absent field stores 200, and a string "215" makes
            // getLong throw, so 200 is stored.
            userDefaults.setVersionCode(longOrDefault(snapshot, "version_code", DEFAULT_VERSION_CODE))
            userDefaults.setIsBypassGoogleSignIn(boolOrDefault(snapshot, "bypass_google_sign_in", false))



            userDefaults.setPrivacyPolicyURLUae(snapshot.getString("privacy_policy_url_uae"))
            userDefaults.setRefundPolicyURLUae(snapshot.getString("refund_policy_url_uae"))
            userDefaults.setTermOfServiceURLUae(snapshot.getString("term_of_service_url_uae"))

          // Written only when present, unlike the fields above, so an earlier value survives a
          // snapshot without this field.
          snapshot.getString("managementDetailUrl")?.let {
              userDefaults.setManagementDetailUrl(it)
            }

            userDefaults.setEnableSignUpInUAE(boolOrDefault(snapshot, "shouldEnableSignUpInUAE", false))


        } catch (e: Exception) {
            Log.e(TAG, "Failed to store Firestore snapshot data", e)
        }
    }

    /**
     * Turns a missing field (null) and a non-numeric field (exception from getLong) into the same
     * default.
     */
    private fun longOrDefault(
        snapshot: DocumentSnapshot,
        fieldName: String,
        defaultValue: Long
    ): Long {
        return try {
            snapshot.getLong(fieldName) ?: defaultValue
        } catch (e: Exception) {
            Log.w(TAG, "Bad long field '$fieldName', using default=$defaultValue", e)
            defaultValue
        }
    }

    /**
     * Same pattern as longOrDefault: null for a missing field and an exception for a non-boolean
     * one both give defaultValue.
     */
    private fun boolOrDefault(
        snapshot: DocumentSnapshot,
        fieldName: String,
        defaultValue: Boolean
    ): Boolean {
        return try {
            snapshot.getBoolean(fieldName) ?: defaultValue
        } catch (e: Exception) {
            Log.w(TAG, "Bad boolean field '$fieldName', using default=$defaultValue", e)
            defaultValue
        }
    }


    /**
     * Empty strings count as absent so they never blank out values from the main document; each
     * present override is written independently.
     */
    private fun applyCountryOverrides(snapshot: DocumentSnapshot) {
        val userDefaults = UserDefaults()

        val configURL = snapshot.getString("login_url")?.takeIf { it.isNotEmpty() }
        val signUpURL = snapshot.getString("signup_url")?.takeIf { it.isNotEmpty() }
        val googleAuthURL = snapshot.getString("social_auth_url")?.takeIf { it.isNotEmpty() }
        val paymentURL = snapshot.getString("payment_url_android")?.takeIf { it.isNotEmpty() }

        // Apply each override independently
        configURL?.let {
            userDefaults.setConfigURL(it)
        }

        signUpURL?.let {
            userDefaults.setSignUpURL(it)
        }

        googleAuthURL?.let {
            userDefaults.setGoogleAuthURL(it)
        }

        paymentURL?.let {
            userDefaults.setPaymentURL(it)
        }

        // Only login_url drives the flag: a document with signup_url but an empty login_url writes
        // the sign-up URL and sets the flag to false, so the next main snapshot replaces that
        // sign-up URL with its own.
        isUsedCountryCode = configURL != null
    }

    fun cleanup() {
        // Remove listeners
        mainListeners.values.forEach { it.remove() }
        // Each registration is detached before its map is cleared; clearing alone would leave the
        // Firestore callbacks running.
        countryListeners.values.forEach { it.remove() }
        mainListeners.clear()
        countryListeners.clear()
        // Clear instances and documents
        firebaseInstances.clear()
        storedData.clear()
        isUsedCountryCode = false
    }

    /**
     * Get the stored Firestore document data
     */
    fun getStoredData(projectId: String): Map<String, Any>? = storedData[projectId]
}
