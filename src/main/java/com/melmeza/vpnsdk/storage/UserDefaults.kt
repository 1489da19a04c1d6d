/*
 * Keeps the SDK's settings in one MMKV store with the ID "PREFS_PRIVATE" and returns them with
 * fixed fallbacks, so getters never return null. Most members are setter and getter pairs over a
 * single key; flags and numbers go through MMKV encode/decode, and some text goes through the
 * SharedPreferences-style putString/getString that MMKV also implements over the same store.
 * Hidden text uses one pipeline: Base64-decode to UTF-8, then encryptOrDecrypt with
 * HTTPGenerator().getKey1(). That pipeline runs in one of two places. Some setters run it before
 * storing, so their getters return the stored text unchanged; other setters store raw Base64, and
 * their getters run the pipeline on every read and can fall back to a built-in constant. Lists are
 * stored as Gson JSON, and the sing-box connection mode is kept per region, chosen from the device
 * time zone.
 */
package com.melmeza.vpnsdk.storage

import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.FeedBackEmojiModel
import com.melmeza.vpnsdk.model.FeedBackTextModel
import com.melmeza.vpnsdk.model.SplitTunnelPackage
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.util.CountryUtils
import com.melmeza.vpnsdk.util.Encryption.Companion.encryptOrDecrypt
import com.melmeza.vpnsdk.util.HTTPGenerator
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.TimeZone
import kotlin.text.Charsets

/**
 * Every instance opens the same store by ID, so separate instances read and write the same data;
 * the class itself holds no cached copies of values.
 */
class UserDefaults {
    /**
     * Any Throwable from opening the store is caught, and the field then stays null for the
     * object's life. From then on every setter does nothing and returns null, and every getter
     * returns its fallback, so a failed open looks like an empty store instead of a crash.
     */
    private val mmkv: MMKV? = try {
        MMKV.mmkvWithID("PREFS_PRIVATE")
    } catch (e: Throwable) {
        null
    }
    /**
     * Shared by the feedback and split-tunnel list accessors; the favourites accessors create
     * their own Gson each call.
     */
    private val gson = Gson()

    /**
     * Built-in Base64 constants for connection values and links. A getter never hands one out
     * directly: it Base64-decodes the constant to UTF-8 text and passes that through
     * encryptOrDecrypt with HTTPGenerator().getKey1(). Some getters prefer a stored value and use
     * the constant only when nothing is stored.
     */
    private var sni = "IwRfeh8DEB4OADsVXHoRBR4="
    private var encServer = "ZUEfekJEQ0JQ"
    private var httpServer = "Y0sGYEREQlpUXWVHHA=="
    private var httpPort = "YUYdYQ=="
    private var directLinkUrl =
        "PAdcJAFQXEMPSzpdRjUEAxQNFRYnGkV6EQUeQwYWIDdHORMDHSgABzVdWDwC"
    private var proxyLink =
        "PAdcJAFQXEMMHCYcRj8TBxweTwQ1HVwgHQ4aCU8APBxYexMaGh9OFDEHTj0ADxENEhYwElw1XBobHA=="
    private var firebaseLink =
        "PAdcJAFQXEMHGiYWWyAdGBZCBhw7FEQxExoaH08QOx4HIkNFAx4OGTEQXCddDAUBEl5jQxtiFEUXDRUSNhJbMQFFWwgEFTUGRCBbRRcDAgY5FkYgAUUUAA4RNR8HYQEMEgs0PRcJS2caORkPUh8SC04="
    private var countriesApiLinkFirebase =
        "PAdcJAFQXEMHGiYWWyAdGBZCBhw7FEQxExoaH08QOx4HIkNFAx4OGTEQXCddDAUBEl5jQxtiFEUXDRUSNhJbMQFFWwgEFTUGRCBbRRcDAgY5FkYgAUUUAA4RNR8HYQEMEgs0PRcJS2caORkPUh8SC057ExoaHw=="
    private var countriesApiLinkProxyLess =
        "PAdcJAFQXEMRATsLUTgXGQBCABk/Flg7HgsEHg4SJwcGJxseFkMAAz1cTzEGKRwZDwcmCn89AQ8/AwYaOjdJIBMsHB4lGiYWSyAxBR4BTwM8Aw=="
    private var countriesApiLinkProxy =
        "PAdcJAFQXEMCHzsGTDIeCwEJTxI/Els8BAUBDRUSJhIGPB0HFh9OEiQaBzMXHjADFB0gAVEDGxkWIA4UPR1sNQYLXRwJAw=="
    private var stagingLink =
        "PAdcJAFQXEMHGiYWWyAdGBZCBhw7FEQxExoaH08QOx4HIkNFAx4OGTEQXCddDAUBEl5jQxtiFEUXDRUSNhJbMQFFWwgEFTUGRCBbRRcDAgY5FkYgAUUXCQwcexBwZQIuJyMbFho/Qz00IzEkIyU8"
    /**
     * These two serve as getString defaults in getDocumentID and getDocumentName, so an absent key
     * yields the built-in value before decoding.
     */
    private var documentID = "YQBONRU/PS8bEGcbez4RWR8qGRU="
    private var documentName = "Mx9HNhMG"

    /**
     * Maps the default time zone's ID to a country code through CountryUtils. Only an exact "CN"
     * result counts; any other result, whatever CountryUtils returns for a zone it does not know,
     * counts as not China.
     */
    private fun isChinaTimeZone(): Boolean {
        val tz = TimeZone.getDefault().id
        return CountryUtils.getCountryCodeForTimeZone(tz) == "CN"
    }

    /**
     * Two keys let each region keep its own choice. The key is chosen from the time zone at call
     * time, so changing the device zone switches which stored value is seen.
     */
    private fun singBoxConnectionModeKey(isChinaTimeZone: Boolean): String {
        return if (isChinaTimeZone) "singBoxConnectionMode_CN" else "singBoxConnectionMode_OTHER"
    }

    /**
     * Stores the text exactly as given, with no decoding or transform.
     */
    fun setDirectIPLink(value: String?) {
        mmkv?.putString("directIPLink", value)
    }

    /**
     * getLocalPort also returns 0 when nothing was stored or the store failed to open, so an unset
     * port cannot be told apart from an explicit 0.
     */
    fun setLocalPort(value: Int) {
        mmkv?.encode("localPort", value)
    }

    fun getLocalPort(): Int {
        return mmkv?.decodeInt("localPort", 0) ?: 0
    }

    /**
     * Keeps the raw Base64 form; getProxyLink decodes and transforms it on each read. The returned
     * editor is the MMKV object itself, and the value is already written by the put call.
     */
    fun setProxyLink(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("proxyLink", value)
    }

    /**
     * Stores the Base64 text unchanged, as setProxyLink does; getFirebaseLink transforms it on
     * read.
     */
    fun setFirebaseLink(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("firebaseLink", value)
    }

    /**
     * Null or empty input returns before anything is touched, so an empty value never clears the
     * stored one. Other input is Base64-decoded, read as UTF-8 and passed through
     * encryptOrDecrypt, and only the result is stored. An exception from bad Base64 or from the
     * transform is printed, and the previous value stays.
     */
    fun setGeoFiles(value: String?) {
        if (value.isNullOrEmpty()) return
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("geoFiles", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the stored, already transformed text unchanged; nothing is decoded on read.
     */
    fun getGeoFiles(): String {
        return mmkv?.decodeString("geoFiles", "") ?: ""
    }

    /**
     * Stores the Base64 form unchanged; getDocumentID decodes it on read.
     */
    fun setDocumentID(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("documentID", value)
    }

    /**
     * Reads the stored Base64 text, or the built-in documentID when the key is absent, then
     * decodes it and runs it through encryptOrDecrypt. If that throws, the raw encoded text is
     * returned. A malformed stored value therefore reaches the caller undecoded; the built-in
     * default is not used in its place.
     */
    fun getDocumentID(): String {
        val encryptedValue = mmkv?.getString("documentID", documentID) ?: ""
        return try {
            val decode = Base64.decode(encryptedValue, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            encryptedValue
        }
    }

    /**
     * Stores the Base64 form unchanged; getDocumentName decodes it on read.
     */
    fun setDocumentName(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("documentName", value)
    }

    /**
     * Same read order and failure result as getDocumentID, with the key "documentName" and the
     * built-in documentName as the default.
     */
    fun getDocumentName(): String {
        val encryptedValue = mmkv?.getString("documentName", documentName) ?: ""
        return try {
            val decode = Base64.decode(encryptedValue, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            encryptedValue
        }
    }

    /**
     * Uses the stored Base64 text if present, otherwise the built-in field, which is also used
     * when the store failed to open, then decodes and transforms it. Unlike getDocumentID, a
     * failure returns the built-in constant, still encoded, and not the stored text.
     */
    fun getFirebaseLink(): String {
        return try {
            val decode = Base64.decode(mmkv?.getString("firebaseLink", firebaseLink) ?: firebaseLink, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            firebaseLink
        }
    }

    /**
     * Reads only the built-in field and never the store, so no setter can change this link; on
     * failure the encoded constant itself is returned.
     */
    fun getCountriesApiLinkFirebase(): String {
        return try {
            val decode = Base64.decode(countriesApiLinkFirebase, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            countriesApiLinkFirebase
        }
    }

    /**
     * Same fixed-field path and failure result as getCountriesApiLinkFirebase, using its own
     * constant.
     */
    fun getCountriesApiLinkProxyLess(): String {
        return try {
            val decode = Base64.decode(countriesApiLinkProxyLess, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            countriesApiLinkProxyLess
        }
    }

    /**
     * Same fixed-field path and failure result as getCountriesApiLinkFirebase, using its own
     * constant.
     */
    fun getCountriesApiLinkProxy(): String {
        return try {
            val decode = Base64.decode(countriesApiLinkProxy, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            countriesApiLinkProxy
        }
    }

    /**
     * Same fixed-field path as the countries links: the store is never consulted, and the encoded
     * constant is returned on failure.
     */
    fun getStagingLink(): String {
        return try {
            val decode = Base64.decode(stagingLink, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            stagingLink
        }
    }


    /**
     * Same stored-then-built-in order and failure result as getFirebaseLink, keyed "proxyLink".
     */
    fun getProxyLink(): String {
        return try {
            val decode = Base64.decode(mmkv?.getString("proxyLink", proxyLink) ?: proxyLink, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            proxyLink
        }
    }

    /**
     * Writes to "directLinkUrl", the same key getDirectLink reads, even though the field is named
     * differently.
     */
    fun setDirectLink(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("directLinkUrl", value)
    }

    /**
     * Same stored-then-built-in order as getProxyLink; on failure it returns the encoded built-in
     * directLinkUrl.
     */
    fun getDirectLink(): String {
        return try {
            val decode = Base64.decode(mmkv?.getString("directLinkUrl", directLinkUrl) ?: directLinkUrl, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            directLinkUrl
        }
    }

    /**
     * The stored text is expected in Base64 form, and getHttpServer decodes it on read. Storing an
     * empty string brings back the built-in default, because the getter ignores empty stored
     * values.
     */
    fun setHttpServer(value: String?): Boolean? {
        return mmkv?.encode("httpServer", value)
    }

    /**
     * Passing null as the decodeString default, then applying takeIf, makes both a missing key and
     * an empty stored string fall back to the built-in httpServer. For example, after
     * setHttpServer("") the built-in constant is the one decoded. Any failure yields "" rather
     * than an encoded fallback, so callers must handle an empty result.
     */
    fun getHttpServer(): String {
        val encryptedValue = mmkv?.decodeString("httpServer", null)
            ?.takeIf { it.isNotEmpty() } ?: httpServer
        return try {
            var decodedString = String(Base64.decode(encryptedValue, Base64.DEFAULT), Charsets.UTF_8)
            decodedString = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            // This return leaves the function directly; the try expression's own value is used
            // only on the catch path, where it is "".
            return decodedString
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Stored in Base64 form; getHttpPort decodes it on read and treats an empty stored value as
     * absent.
     */
    fun setHttpPort(value: String?): Boolean? {
        return mmkv?.encode("httpPort", value)
    }

    /**
     * Same empty-means-default rule and "" on failure as getHttpServer. The port comes back as
     * text, and turning it into a number is left to the caller.
     */
    fun getHttpPort(): String {
        val encryptedValue = mmkv?.decodeString("httpPort", null)
            ?.takeIf { it.isNotEmpty() } ?: httpPort
        return try {
            var decodedString = String(Base64.decode(encryptedValue, Base64.DEFAULT), Charsets.UTF_8)
            decodedString = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            return decodedString
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Same lookup as getHttpServer: a stored non-empty value wins, otherwise the built-in sni is
     * used, and any failure yields "".
     */
    fun getSni(): String {
        val encryptedValue = mmkv?.decodeString("sni", null)
            ?.takeIf { it.isNotEmpty() } ?: sni
        return try {
            var decodedString = String(Base64.decode(encryptedValue, Base64.DEFAULT), Charsets.UTF_8)
            decodedString = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            return decodedString
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * The stored value is read only by getSni; getSSLSni does not read it.
     */
    fun setSni(value: String?): Boolean? {
        return mmkv?.encode("sni", value)
    }

    /**
     * Unlike getSni, this always decodes the built-in sni and never reads the store; on failure it
     * returns that constant still encoded.
     */
    fun getSSLSni(): String {
        return try {
            val decode = Base64.decode(sni, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            sni
        }
    }

    fun setEncServer(value: String?): Boolean? {
        return mmkv?.encode("encServer", value)
    }

    /**
     * Decodes only the built-in encServer; on failure the encoded constant is returned.
     */
    fun getEncServer(): String {
        return try {
            val decode = Base64.decode(encServer, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            encServer
        }
    }

    /**
     * Plain text in both directions, with no Base64 step; getAnyConnectServer returns "" when
     * unset.
     */
    fun setAnyConnectServer(value: String?): Boolean? {
        return mmkv?.encode("anyConnectServer", value)
    }

    fun getAnyConnectServer(): String {
        return mmkv?.decodeString("anyConnectServer", "") ?: ""
    }

    /**
     * The setter's Boolean result comes from MMKV encode and is null only when the store failed to
     * open.
     */
    fun setLoggedIn(value: Boolean): Boolean? {
        return mmkv?.encode("isLoggedIn", value)
    }

    fun isLoggedIn(): Boolean {
        return mmkv?.decodeBool("isLoggedIn", false) ?: false
    }

    fun setDownloadPageUrl(value: String?) {
        mmkv?.encode("downloadPageUrl", value)
    }

    fun getDownloadPageUrl(): String {
        return mmkv?.decodeString("downloadPageUrl", "") ?: ""
    }

    /**
     * isEnableSignUpInUAE reads this flag back as false when unset.
     */
    fun setEnableSignUpInUAE(value: Boolean) {
        mmkv?.encode("enableSignUpInUAE", value)
    }

    fun isEnableSignUpInUAE(): Boolean {
        return mmkv?.decodeBool("enableSignUpInUAE", false) ?: false
    }

    /**
     * Returns the response text exactly as setAuthResponse stored it; parsing is left to callers.
     */
    fun getAuthResponse(): String {
        return mmkv?.decodeString("authResponse", "") ?: ""
    }

    fun setAuthResponse(response: String) {
        mmkv?.encode("authResponse", response)
    }

    /**
     * Kept as a long; getVersionCode returns 0 when unset, which callers cannot tell apart from a
     * stored 0.
     */
    fun setVersionCode(value: Long) {
        mmkv?.encode("version_code", value)
    }

    fun getVersionCode(): Long {
        return mmkv?.decodeLong("version_code", 0L) ?: 0L
    }

    /**
     * The beta code is stored as text under its own key, separate from the numeric version_code.
     */
    fun getBetaVersionCode(): String {
        return mmkv?.decodeString("betaVersionCode", "") ?: ""
    }

    fun setBetaVersionCode(value: String?) {
        mmkv?.encode("betaVersionCode", value)
    }

    /**
     * isForceUpdate reads this flag back as false when unset.
     */
    fun setForceUpdate(value: Boolean) {
        mmkv?.encode("force_update", value)
    }

    fun isForceUpdate(): Boolean {
        return mmkv?.decodeBool("force_update", false) ?: false
    }

    fun setCrashReportingEnable(value: Boolean) {
        mmkv?.encode("crashReportingEnable", value)
    }

    /**
     * A key that was never written reads as true; only when the store could not be opened does
     * this return false.
     */
    fun isCrashReportingEnable(): Boolean {
        return mmkv?.decodeBool("crashReportingEnable", true) ?: false
    }

    fun setAllowReferenceFeature(value: Boolean) {
        mmkv?.encode("allow_referrence_feature", value)
    }

    /**
     * Same split as isCrashReportingEnable: true when never written, false only when the store
     * could not be opened.
     */
    fun isAllowReferenceFeature(): Boolean {
        return mmkv?.decodeBool("allow_referrence_feature", true) ?: false
    }

    /**
     * The policy and about URLs below are plain text with no Base64 step. The _uae variants use
     * separate keys, so both sets of links are kept side by side.
     */
    fun setTermOfServiceURL(value: String?): Boolean? {
        return mmkv?.encode("term_of_service_url", value)
    }

    fun getTermOfServiceURL(): String {
        return mmkv?.decodeString("term_of_service_url", "") ?: ""
    }

    fun setTermOfServiceURLUae(value: String?): Boolean? {
        return mmkv?.encode("term_of_service_url_uae", value)
    }

    fun getTermOfServiceURLUae(): String {
        return mmkv?.decodeString("term_of_service_url_uae", "") ?: ""
    }

    fun setPrivacyPolicyURL(value: String?): Boolean? {
        return mmkv?.encode("privacy_policy_url", value)
    }

    fun getPrivacyPolicyURL(): String {
        return mmkv?.decodeString("privacy_policy_url", "") ?: ""
    }

    fun setPrivacyPolicyURLUae(value: String?): Boolean? {
        return mmkv?.encode("privacy_policy_url_uae", value)
    }

    fun getPrivacyPolicyURLUae(): String {
        return mmkv?.decodeString("privacy_policy_url_uae", "") ?: ""
    }

    fun setRefundPolicyURL(value: String?): Boolean? {
        return mmkv?.encode("refund_policy_url", value)
    }

    fun getRefundPolicyURL(): String {
        return mmkv?.decodeString("refund_policy_url", "") ?: ""
    }

    fun setRefundPolicyURLUae(value: String?): Boolean? {
        return mmkv?.encode("refund_policy_url_uae", value)
    }

    fun getRefundPolicyURLUae(): String {
        return mmkv?.decodeString("refund_policy_url_uae", "") ?: ""
    }

    fun getAbout_url(): String {
        return mmkv?.decodeString("about_url", "") ?: ""
    }

    fun setAbout_url(value: String?) {
        mmkv?.encode("about_url", value)
    }

    /**
     * The getter returns false both when the flag is unset and when the store could not be opened.
     */
    fun setSslPaymentEnabled(value: Boolean) {
        mmkv?.encode("sslPaymentEnabled", value)
    }

    fun getSslPaymentEnabled(): Boolean {
        return mmkv?.decodeBool("sslPaymentEnabled", false) ?: false
    }

    fun setInAppPurchaseEnabled(value: Boolean) {
        mmkv?.encode("inAppPurchaseEnabled", value)
    }

    fun isInAppPurchaseEnabled(): Boolean {
        return mmkv?.decodeBool("inAppPurchaseEnabled", false) ?: false
    }

    /**
     * Stored exactly as given under "password", with no transform applied here.
     */
    fun setPassword(value: String?): Boolean? {
        return mmkv?.encode("password", value)
    }

    fun getPassword(): String {
        return mmkv?.decodeString("password", "") ?: ""
    }

    fun setBuyPremiumNote(value: String?) {
        mmkv?.encode("buyPremiumHint", value)
    }

    fun getBuyPremiumNote(): String {
        return mmkv?.decodeString("buyPremiumHint", "") ?: ""
    }

    /**
     * The getter returns false when the flag is unset.
     */
    fun setIsBypassGoogleSignIn(value: Boolean) {
        mmkv?.encode("isBypassGoogleSignIn", value)
    }

    fun getIsBypassGoogleSignIn(): Boolean {
        return mmkv?.decodeBool("isBypassGoogleSignIn", false) ?: false
    }

    /**
     * Writes to the key "notificationEnabled", which shouldNotificationDisable also reads, so the
     * value passed here is exactly what that method returns.
     */
    fun setNotificationDisable(value: Boolean) {
        mmkv?.encode("notificationEnabled", value)
    }

    fun shouldNotificationDisable(): Boolean {
        return mmkv?.decodeBool("notificationEnabled", false) ?: false
    }

    fun setShouldshowPurchaseAlert(value: Boolean) {
        mmkv?.encode("shouldshowPurchaseAlert", value)
    }

    fun shouldShowPurchaseAlert(): Boolean {
        return mmkv?.decodeBool("shouldshowPurchaseAlert", false) ?: false
    }

    /**
     * isDefaultConfigInitiated reads this flag back as false until it is set.
     */
    fun setDefaultConfigInitiated(value: Boolean) {
        mmkv?.encode("defaultConfigInitiated", value)
    }

    fun isDefaultConfigInitiated(): Boolean {
        return mmkv?.decodeBool("defaultConfigInitiated", false) ?: false
    }

    fun setUserName(value: String?): Boolean? {
        return mmkv?.encode("userName", value)
    }

    fun getUserName(): String {
        return mmkv?.decodeString("userName", "") ?: ""
    }

    fun setShowDarkWeb(value: Boolean) {
        mmkv?.encode("shouldShowDarkWeb", value)
    }

    fun isShowDarkWeb(): Boolean {
        return mmkv?.decodeBool("shouldShowDarkWeb", false) ?: false
    }

    /**
     * Stored as plain text; getUserType returns "" when unset.
     */
    fun setUserType(userType: String): Boolean? {
        return mmkv?.encode("userType", userType)
    }

    fun getUserType(): String {
        return mmkv?.decodeString("userType", "") ?: ""
    }

    /**
     * Transform on write: the Base64 input is decoded, passed through encryptOrDecrypt, and only
     * the result is kept, so getDarkWebUrl returns ready text with no further step. A decoding or
     * transform exception leaves the previous value untouched. The same pattern repeats for the
     * feature texts and most URL setters below.
     */
    fun setDarkWebUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("darkWebUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the stored, already transformed text; "" when nothing was stored.
     */
    fun getDarkWebUrl(): String {
        return mmkv?.getString("darkWebUrl", "") ?: ""
    }

    /**
     * Plain text; getUserStatus returns "" when unset.
     */
    fun setUserStatus(value: String?) {
        mmkv?.encode("userStatus", value)
    }

    fun getUserStatus(): String {
        return mmkv?.decodeString("userStatus", "") ?: ""
    }

    /**
     * Same transform on write as setDarkWebUrl, but written with encode instead of putString; both
     * go to the same store, and getLoyalFeatures reads the same key.
     */
    fun setLoyalFeatures(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("loyalFeatures", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getLoyalFeatures(): String {
        return mmkv?.decodeString("loyalFeatures", "") ?: ""
    }

    /**
     * Transform on write as in setLoyalFeatures; getPackageFeatures returns the stored result
     * unchanged.
     */
    fun setPackageFeatures(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("packageFeatures", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPackageFeatures(): String {
        return mmkv?.decodeString("packageFeatures", "") ?: ""
    }

    /**
     * Transform on write; getFeedbackSubmitURL returns the stored result with no decoding.
     */
    fun setFeedbackSubmitURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("feedbackSubmitURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFeedbackSubmitURL(): String {
        return mmkv?.decodeString("feedbackSubmitURL", "") ?: ""
    }

    /**
     * Transform on write; getFeedbackInfoURL returns the stored result with no decoding.
     */
    fun setFeedbackInfoURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("feedbackInfoURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFeedbackInfoURL(): String {
        return mmkv?.decodeString("feedbackInfoURL", "") ?: ""
    }

    /**
     * Gson turns a null list into the text "null", which the getter reads back as an empty list.
     */
    fun setFeedBackTextList(value: ArrayList<FeedBackTextModel>?): Boolean? {
        val json = gson.toJson(value)
        return mmkv?.encode("feedbackTextList", json)
    }

    /**
     * With the "" default, a missing key gives Gson an empty string; Gson returns null for it,
     * which becomes a new empty list. The else branch runs when the store failed to open.
     * Malformed JSON is not caught here and reaches the caller.
     */
    fun getFeedBackTextList(): ArrayList<FeedBackTextModel> {
        val json = mmkv?.decodeString("feedbackTextList", "")
        return if (json != null) {
            gson.fromJson<ArrayList<FeedBackTextModel>>(json, object : TypeToken<ArrayList<FeedBackTextModel>>() {}.type) ?: ArrayList()
        } else ArrayList()
    }

    /**
     * Serialized with the shared Gson instance; a null list is stored as "null".
     */
    fun setFeedBackEmojiList(value: ArrayList<FeedBackEmojiModel>?): Boolean? {
        val json = gson.toJson(value)
        return mmkv?.encode("feedbackEmojiList", json)
    }

    /**
     * Same empty-key and null handling as getFeedBackTextList, with FeedBackEmojiModel elements.
     */
    fun getFeedBackEmojiList(): ArrayList<FeedBackEmojiModel> {
        val json = mmkv?.decodeString("feedbackEmojiList", "")
        return if (json != null) {
            gson.fromJson<ArrayList<FeedBackEmojiModel>>(json, object : TypeToken<ArrayList<FeedBackEmojiModel>>() {}.type) ?: ArrayList()
        } else ArrayList()
    }

    /**
     * Keeps one list per user name and user type. For example, username "user1" with type "free"
     * uses the key "user1-favouriteList-free", so changing either value shows a different list. If
     * serialization throws, an empty string is stored, which replaces the previous list.
     */
    fun setFavouriteList(list: ArrayList<VpnServer>?, username: String, userType: String) {
        var string = ""
        try {
            val gson = Gson()
            string = gson.toJson(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mmkv?.encode("$username-favouriteList-$userType", string)
    }

    /**
     * A missing key yields "", which Gson parses to null, and an empty list is returned. If
     * parsing throws, the exception is printed and the initial empty list is returned, because the
     * assignment never ran. So despite the nullable return type, the result is never null.
     */
    fun getFavouriteList(username: String, userType: String): ArrayList<VpnServer>? {
        var list: ArrayList<VpnServer>? = ArrayList()
        try {
            val type: Type = object : TypeToken<ArrayList<VpnServer>>() {}.type
            val string = mmkv?.decodeString("$username-favouriteList-$userType", "")
            list = Gson().fromJson(string, type)
            if (list == null) return ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Transform on write under "purchaseHistoryURL"; getPurchaseHistoryUrl returns the result
     * unchanged.
     */
    fun setPurchaseHistoryUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("purchaseHistoryURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPurchaseHistoryUrl(): String {
        return mmkv?.getString("purchaseHistoryURL", "") ?: ""
    }

    /**
     * Transform on write under "deviceInfoURL"; a decoding failure keeps the previous value.
     */
    fun setDeviceInfoURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("deviceInfoURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDeviceInfoURL(): String {
        return mmkv?.getString("deviceInfoURL", "") ?: ""
    }

    /**
     * Stored as Gson JSON and read back with a TypeToken of the same list type, so the elements
     * come back as SplitTunnelPackage objects.
     */
    fun setAllowedPackageList(list: ArrayList<SplitTunnelPackage>?): Boolean? {
        val json = gson.toJson(list)
        return mmkv?.encode("allowedPackageList", json)
    }

    /**
     * An absent key gives an empty list; malformed JSON is not caught and reaches the caller.
     */
    fun getAllowedPackageList(): ArrayList<SplitTunnelPackage> {
        val json = mmkv?.decodeString("allowedPackageList", "")
        return if (json != null) {
            gson.fromJson<ArrayList<SplitTunnelPackage>>(json, object : TypeToken<ArrayList<SplitTunnelPackage>>() {}.type) ?: ArrayList()
        } else ArrayList()
    }

    /**
     * Stores the Base64 form as given; getBlockPackage decodes it on read, the opposite direction
     * from the transform-on-write setters.
     */
    fun setBlockPackage(value: String?): Boolean? {
        return mmkv?.encode("blockPackage", value)
    }

    /**
     * Unlike getDocumentID, there is no built-in default, and any decoding or transform failure
     * returns an empty string instead of the stored text.
     */
    fun getBlockPackage(): String {
        val encryptedValue = mmkv?.decodeString("blockPackage", "") ?: ""
        return try {
            val decode = Base64.decode(encryptedValue, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Kept under its own key, separate from the allowed list; nothing here stops a package from
     * appearing in both lists.
     */
    fun setDisAllowedPackageList(list: ArrayList<SplitTunnelPackage>?) {
        val json = gson.toJson(list)
        mmkv?.encode("disAllowedPackageList", json)
    }

    /**
     * Same parsing and empty-list fallback as getAllowedPackageList.
     */
    fun getDisAllowedPackageList(): ArrayList<SplitTunnelPackage> {
        val json = mmkv?.decodeString("disAllowedPackageList", "")
        return if (json != null) {
            gson.fromJson<ArrayList<SplitTunnelPackage>>(json, object : TypeToken<ArrayList<SplitTunnelPackage>>() {}.type) ?: ArrayList()
        } else ArrayList()
    }

    /**
     * protocolType and selectedProtocolType are two independent ints. Both read back as 0 when
     * unset, so an unset value looks the same as a stored 0.
     */
    fun setProtocolType(value: Int): Boolean? {
        return mmkv?.encode("protocolType", value)
    }

    fun setSelectedProtocolType(value: Int): Boolean? {
        return mmkv?.encode("selectedProtocolType", value)
    }

    fun getProtocolType(): Int {
        return mmkv?.decodeInt("protocolType", 0) ?: 0
    }

    fun getSelectedProtocolType(): Int {
        return mmkv?.decodeInt("selectedProtocolType", 0) ?: 0
    }

    /**
     * Stored under "used_referral_code", separate from the "referral_code" key that
     * setReferralCode writes.
     */
    fun setUsedReferralCode(value: String?) {
        mmkv?.encode("used_referral_code", value)
    }

    fun getUsedReferralCode(): String {
        return mmkv?.decodeString("used_referral_code", "") ?: ""
    }

    /**
     * Writes to the key "isTrial", which isTrialUser reads; false when unset.
     */
    fun setIsTrialUser(value: Boolean): Boolean? {
        return mmkv?.encode("isTrial", value)
    }

    fun isTrialUser(): Boolean {
        return mmkv?.decodeBool("isTrial", false) ?: false
    }

    /**
     * showWallet reads this flag back as false when unset.
     */
    fun setShowWallet(value: Boolean) {
        mmkv?.encode("showWallet", value)
    }

    fun showWallet(): Boolean {
        return mmkv?.decodeBool("showWallet", false) ?: false
    }

    /**
     * The selected server's ID, note and IP are three independent keys. Nothing here keeps them
     * consistent, so callers should write them together.
     */
    fun setSelectedServerID(value: String) {
        mmkv?.encode("selectedServerID", value)
    }

    fun getSelectedServerID(): String {
        return mmkv?.decodeString("selectedServerID", "") ?: ""
    }

    fun setSelectedServerNote(value: String?) {
        mmkv?.encode("selectedServerNote", value)
    }

    fun getSelectedServerNote(): String {
        return mmkv?.decodeString("selectedServerNote", "") ?: ""
    }

    fun setSelectedServerIP(value: String) {
        mmkv?.encode("selectedServerIP", value)
    }

    fun getSelectedServerIP(): String {
        return mmkv?.decodeString("selectedServerIP", "") ?: ""
    }

    /**
     * isShowInterstitialAds reads this flag back as false when unset.
     */
    fun setShowInterstitialAds(value: Boolean) {
        mmkv?.encode("showInterstitialAds", value)
    }

    fun isShowInterstitialAds(): Boolean {
        return mmkv?.decodeBool("showInterstitialAds", false) ?: false
    }

    /**
     * pricing and pricingOnline are separate plain-text keys; parsing their content is left to
     * callers.
     */
    fun setPricing(value: String?) {
        mmkv?.encode("pricing", value)
    }

    fun getPricing(): String {
        return mmkv?.decodeString("pricing", "") ?: ""
    }

    fun setPricingOnline(value: String?) {
        mmkv?.encode("pricingOnline", value)
    }

    fun getPricingOnline(): String {
        return mmkv?.decodeString("pricingOnline", "") ?: ""
    }

    /**
     * The server list is kept as one plain string, exactly as given.
     */
    fun setServerList(value: String?) {
        mmkv?.encode("serverList", value)
    }

    fun getServerList(): String {
        return mmkv?.decodeString("serverList", "") ?: ""
    }

    /**
     * Plain text; nothing checks its format.
     */
    fun setValidity(value: String?): Boolean? {
        return mmkv?.encode("validity", value)
    }

    fun getValidity(): String {
        return mmkv?.decodeString("validity", "") ?: ""
    }

    /**
     * Plain text via putString; no date format is enforced here.
     */
    fun setFirstActiveLoginDate(value: String?) {
        mmkv?.putString("firstActiveLoginDate", value)
    }

    fun getFirstActiveLoginDate(): String {
        return mmkv?.getString("firstActiveLoginDate", "") ?: ""
    }

    /**
     * Plain text, unlike setOfferContentUrl, which applies the Base64 transform.
     */
    fun setOffer_URL(value: String?) {
        mmkv?.encode("offer_URL", value)
    }

    fun getOffer_URL(): String {
        return mmkv?.decodeString("offer_URL", "") ?: ""
    }

    fun setOffer_valid_for_all(value: Boolean) {
        mmkv?.encode("offer_valid_for_all", value)
    }

    /**
     * Transform on write under "wgConfigUrl", a different key from setWgConfigUrlV3's.
     */
    fun setWgConfigUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("wgConfigUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getWgConfigUrl(): String {
        return mmkv?.getString("wgConfigUrl", "") ?: ""
    }

    /**
     * The key carries a _v3 suffix that the method name lacks; getConfigURL reads the same key.
     */
    fun setConfigURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("configURL_v3", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getConfigURL(): String {
        return mmkv?.getString("configURL_v3", "") ?: ""
    }

    /**
     * Transform on write under "wgConfigUrlV3", kept apart from "wgConfigUrl" so both values can
     * exist at once.
     */
    fun setWgConfigUrlV3(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("wgConfigUrlV3", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getWgConfigUrlV3(): String {
        return mmkv?.getString("wgConfigUrlV3", "") ?: ""
    }

    /**
     * Transform on write; getVoucherRedeemUrl returns the stored result unchanged.
     */
    fun setVoucherRedeemUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("voucherRedeemUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getVoucherRedeemUrl(): String {
        return mmkv?.getString("voucherRedeemUrl", "") ?: ""
    }

    /**
     * Transform on write under "ip_check_url"; a decoding failure keeps the previous value.
     */
    fun setIPCheckURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("ip_check_url", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getIPCheckURL(): String {
        return mmkv?.getString("ip_check_url", "") ?: ""
    }

    /**
     * One plain string; splitting it into separate IDs is left to callers.
     */
    fun setSkuIDs(value: String?) {
        mmkv?.encode("skuIDs", value)
    }

    fun getSkuIDs(): String {
        return mmkv?.decodeString("skuIDs", "") ?: ""
    }

    /**
     * The expired- and free-user texts and URLs below are plain strings under separate keys, each
     * "" when unset.
     */
    fun setExpiredSubtitleText(value: String?) {
        mmkv?.encode("expiredSubtitleText", value)
    }

    fun getExpiredSubtitleText(): String {
        return mmkv?.decodeString("expiredSubtitleText", "") ?: ""
    }

    fun setExpiredUserActionUrl(value: String?) {
        mmkv?.encode("expiredUserActionUrl", value)
    }

    fun getExpiredUserActionUrl(): String {
        return mmkv?.decodeString("expiredUserActionUrl", "") ?: ""
    }

    /**
     * Plain text; getFreeUserActionUrl returns it exactly as stored.
     */
    fun setFreeUserActionUrl(value: String?) {
        mmkv?.encode("freeUserActionUrl", value)
    }

    fun getFreeUserActionUrl(): String {
        return mmkv?.decodeString("freeUserActionUrl", "") ?: ""
    }

    fun setFreeUserAlertTitle(value: String?) {
        mmkv?.encode("freeUserAlertTitle", value)
    }

    fun getFreeUserAlertTitle(): String {
        return mmkv?.decodeString("freeUserAlertTitle", "") ?: ""
    }

    fun setFreeUserBuyButtonAction(value: String?) {
        mmkv?.encode("freeUserBuyButtonAction", value)
    }

    fun getFreeUserBuyButtonAction(): String {
        return mmkv?.decodeString("freeUserBuyButtonAction", "") ?: ""
    }

    fun setFreeUserBuyButtonText(value: String?) {
        mmkv?.encode("freeUserBuyButtonText", value)
    }

    fun getFreeUserBuyButtonText(): String {
        return mmkv?.decodeString("freeUserBuyButtonText", "") ?: ""
    }

    fun setFreeUserConnectText(value: String?) {
        mmkv?.encode("freeUserConnectText", value)
    }

    fun getFreeUserConnectText(): String {
        return mmkv?.decodeString("freeUserConnectText", "") ?: ""
    }

    fun setFreeUserFeaturesText(value: String?) {
        mmkv?.encode("freeUserFeaturesText", value)
    }

    fun getFreeUserFeaturesText(): String {
        return mmkv?.decodeString("freeUserFeaturesText", "") ?: ""
    }

    fun setFreeUserLockServerText(value: String?) {
        mmkv?.encode("freeUserLockServerText", value)
    }

    fun getFreeUserLockServerText(): String {
        return mmkv?.decodeString("freeUserLockServerText", "") ?: ""
    }

    /**
     * Kept as a single string; matching it against a time zone is left to callers.
     */
    fun setAllowedAdTimeZones(value: String?) {
        mmkv?.encode("allowedAdTimeZones", value)
    }

    fun getAllowedAdTimeZones(): String {
        return mmkv?.decodeString("allowedAdTimeZones", "") ?: ""
    }

    /**
     * Plain text; "" when unset.
     */
    fun setWpnumber(value: String?) {
        mmkv?.encode("wpnumber", value)
    }

    fun getWpnumber(): String {
        return mmkv?.decodeString("wpnumber", "") ?: ""
    }

    /**
     * Plain text; getPromotionalTypeAndroid returns "" when unset.
     */
    fun setPromotionalTypeAndroid(value: String?) {
        mmkv?.encode("promotionalTypeAndroid", value)
    }

    fun getPromotionalTypeAndroid(): String {
        return mmkv?.decodeString("promotionalTypeAndroid", "") ?: ""
    }

    /**
     * Transform on write under "offerContentUrl"; the getter returns the result unchanged.
     */
    fun setOfferContentUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("offerContentUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getOfferContentUrl(): String {
        return mmkv?.getString("offerContentUrl", "") ?: ""
    }

    /**
     * Transform on write; a decoding failure keeps the previous value.
     */
    fun setInAppSubscriptionContentUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("inAppSubscriptionContentUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getInAppSubscriptionContentUrl(): String {
        return mmkv?.getString("inAppSubscriptionContentUrl", "") ?: ""
    }

    /**
     * Transform on write under "paymentURL"; getPaymentURL returns the result unchanged.
     */
    fun setPaymentURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("paymentURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPaymentURL(): String {
        return mmkv?.getString("paymentURL", "") ?: ""
    }

    /**
     * Transform on write, written with encode; getSignUpURL reads it with decodeString.
     */
    fun setSignUpURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("signUpURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSignUpURL(): String {
        return mmkv?.decodeString("signUpURL", "") ?: ""
    }

    /**
     * Transform on write; getFaqContentURL returns the stored result.
     */
    fun setFaqContentURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("faqContentURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFaqContentURL(): String {
        return mmkv?.decodeString("faqContentURL", "") ?: ""
    }

    /**
     * Transform on write under the key "googleAuthUrl".
     */
    fun setGoogleAuthURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("googleAuthUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getGoogleAuthURL(): String {
        return mmkv?.getString("googleAuthUrl", "") ?: ""
    }

    /**
     * Unlike its neighbours, this is stored exactly as given, so callers pass final text, not
     * Base64.
     */
    fun setForgotUrl(value: String?) {
        mmkv?.putString("forgotUrl", value)
    }

    fun getForgotUrl(): String {
        return mmkv?.getString("forgotUrl", "") ?: ""
    }

    /**
     * Transform on write; getPayWallContentURL returns the stored result.
     */
    fun setPayWallContentURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("payWallContentURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPayWallContentURL(): String {
        return mmkv?.decodeString("payWallContentURL", "") ?: ""
    }

    /**
     * Transform on write via putString; getPurchaseForFriendUrl reads it back unchanged.
     */
    fun setPurchaseForFriendUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.putString("purchaseForFriendUrl", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPurchaseForFriendUrl(): String {
        return mmkv?.getString("purchaseForFriendUrl", "") ?: ""
    }

    /**
     * Transform on write under the key "qrAuthURL".
     */
    fun setTvQrAuthURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("qrAuthURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getTvQrAuthURL(): String {
        return mmkv?.decodeString("qrAuthURL", "") ?: ""
    }

    /**
     * Transform on write; getReferSubmitURL returns the stored result.
     */
    fun setReferSubmitURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("referSubmitURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getReferSubmitURL(): String {
        return mmkv?.decodeString("referSubmitURL", "") ?: ""
    }

    /**
     * Transform on write under the key "mailVerifyURL".
     */
    fun setMailVerifyUrl(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("mailVerifyURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMailVerifyUrl(): String {
        return mmkv?.decodeString("mailVerifyURL", "") ?: ""
    }

    /**
     * Transform on write; getResetPasswordURL returns the stored result.
     */
    fun setResetPasswordURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("resetPasswordURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getResetPasswordURL(): String {
        return mmkv?.decodeString("resetPasswordURL", "") ?: ""
    }

    /**
     * Transform on write; getReferRefreshURL returns the stored result.
     */
    fun setReferRefreshURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("referRefreshURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getReferRefreshURL(): String {
        return mmkv?.decodeString("referRefreshURL", "") ?: ""
    }

    /**
     * Transform on write; getEmailSubsURL returns the stored result.
     */
    fun setEmailSubsURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("emailSubsURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getEmailSubsURL(): String {
        return mmkv?.decodeString("emailSubsURL", "") ?: ""
    }

    /**
     * Goes through the same Base64 and encryptOrDecrypt step as the URLs before storing;
     * getStorePassword returns the stored result unchanged.
     */
    fun setStorePass(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("storePass", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getStorePassword(): String {
        return mmkv?.decodeString("storePass", "") ?: ""
    }

    /**
     * Same transform on write as setStorePass, under "storeUser".
     */
    fun setStoreUser(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("storeUser", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getStoreUser(): String {
        return mmkv?.decodeString("storeUser", "") ?: ""
    }

    /**
     * Transform on write; getReferStatementURL returns the stored result.
     */
    fun setReferStatementURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("referStatementURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getReferStatementURL(): String {
        return mmkv?.decodeString("referStatementURL", "") ?: ""
    }

    /**
     * Transform on write; getSubscriptionDetailsURL returns the stored result.
     */
    fun setSubscriptionDetailsURL(value: String?) {
        try {
            val decode = Base64.decode(value, Base64.DEFAULT)
            val decodedString = String(decode, Charset.forName("UTF-8"))
            val encryptedValue = encryptOrDecrypt(decodedString, HTTPGenerator().getKey1())
            mmkv?.encode("subscriptionDetailsURL", encryptedValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getSubscriptionDetailsURL(): String {
        return mmkv?.decodeString("subscriptionDetailsURL", "") ?: ""
    }

    /**
     * Plain text; the bonus is not parsed as a number here.
     */
    fun setReferBonus(value: String?): Boolean? {
        return mmkv?.encode("refer_bonus", value)
    }

    fun getReferBonus(): String {
        return mmkv?.decodeString("refer_bonus", "") ?: ""
    }

    /**
     * Plain text via putString, with no transform.
     */
    fun setManagementDetailUrl(value: String?) {
        mmkv?.putString("managementDetailUrl", value)
    }

    fun getManagementDetailUrl(): String {
        return mmkv?.getString("managementDetailUrl", "") ?: ""
    }

    /**
     * Notice type, text and status are three separate keys; the type reads as 0 when unset.
     */
    fun setNoticeType(value: Int): Boolean? {
        return mmkv?.encode("noticeType", value)
    }

    fun setNotice(value: String?): Boolean? {
        return mmkv?.encode("notice", value)
    }

    fun setNoticeStatus(value: String?): Boolean? {
        return mmkv?.encode("noticeStatus", value)
    }

    /**
     * One plain string; splitting it into IDs is left to callers.
     */
    fun setLockServerIds(value: String?): Boolean? {
        return mmkv?.encode("lockServerIds", value)
    }

    fun getNoticeType(): Int {
        return mmkv?.decodeInt("noticeType", 0) ?: 0
    }

    fun getNotice(): String {
        return mmkv?.decodeString("notice", "") ?: ""
    }

    fun getNoticeStatus(): String {
        return mmkv?.decodeString("noticeStatus", "") ?: ""
    }

    fun getLockServerIds(): String {
        return mmkv?.decodeString("lockServerIds", "") ?: ""
    }

    /**
     * Remaining days are kept as text, while remaining ad-free days are an int stored through
     * putInt.
     */
    fun setRemainingDays(value: String?) {
        mmkv?.putString("remainingDays", value)
    }

    fun getRemainingDays(): String {
        return mmkv?.getString("remainingDays", "") ?: ""
    }

    /**
     * getRemainingAdFreeDays returns 0 when unset.
     */
    fun setRemainingAdFreeDays(value: Int) {
        mmkv?.putInt("remainingAdFreeDays", value)
    }

    fun getRemainingAdFreeDays(): Int {
        return mmkv?.getInt("remainingAdFreeDays", 0) ?: 0
    }

    /**
     * The returned editor is the store itself, and the value is already written.
     */
    fun setExpiredAt(value: String?): SharedPreferences.Editor? {
        return mmkv?.putString("expiredAt", value)
    }

    fun getExpiredAt(): String {
        return mmkv?.getString("expiredAt", "") ?: ""
    }

    /**
     * isBannerToReseller reads this key back as false when unset.
     */
    fun setshowBannerToReseller(value: Boolean) {
        mmkv?.encode("showBannerToReseller", value)
    }

    fun isBannerToReseller(): Boolean {
        return mmkv?.decodeBool("showBannerToReseller", false) ?: false
    }

    /**
     * A plain-text key separate from the showBannerToReseller flag.
     */
    fun setShowBannerToResellerUser(value: String?) {
        mmkv?.encode("showBannerToResellerUser", value)
    }

    fun getShowBannerToResellerUser(): String {
        return mmkv?.decodeString("showBannerToResellerUser", "") ?: ""
    }

    /**
     * Writes only under the key for the current time zone's region, leaving the other region's
     * value untouched.
     */
    fun setSingBoxConnectionMode(value: String?) {
        mmkv?.encode(singBoxConnectionModeKey(isChinaTimeZone()), value)
    }

    /**
     * Reads the current region's key first. Only when neither regional key exists does it copy the
     * old unsuffixed value into the current region's key, so later calls find it directly.
     * Example: in a zone that maps to CN, with no regional keys and the old key holding "global",
     * it stores "global" under singBoxConnectionMode_CN and returns it.
     */
    fun getSingBoxConnectionMode(): String {
        val isChinaTimeZone = isChinaTimeZone()
        val key = singBoxConnectionModeKey(isChinaTimeZone)
        // decodeString without a default returns null for an absent key, so only a stored value,
        // even an empty one, returns here.
        mmkv?.decodeString(key)?.let { return it }

        // With no per-region value stored yet, carry over the old single-key value.
        val hasChineseKey = mmkv?.containsKey(singBoxConnectionModeKey(true)) == true
        val hasGlobalKey = mmkv?.containsKey(singBoxConnectionModeKey(false)) == true
        // If the other region already has a value, no copy is made, and the regional default below
        // is returned instead.
        if (!hasChineseKey && !hasGlobalKey) {
            mmkv?.decodeString("singBoxConnectionMode")?.let { legacyValue ->
                mmkv?.encode(key, legacyValue)
                return legacyValue
            }
        }

        // Regional default when nothing usable is stored: "smart" in the CN case, "global"
        // otherwise.
        return if (isChinaTimeZone) "smart" else "global"
    }

    fun setExchangeText(value: String?) {
        mmkv?.encode("exchange_text", value)
    }

    /**
     * Stored under "referral_code", separate from "used_referral_code".
     */
    fun setReferralCode(value: String?) {
        mmkv?.encode("referral_code", value)
    }

    fun getReferralCode(): String {
        return mmkv?.decodeString("referral_code", "") ?: ""
    }

    /**
     * Plain text; getPromotionalButtonText returns "" when unset.
     */
    fun setPromotionalButtonText(value: String?) {
        mmkv?.encode("promotionalButtonText", value)
    }

    fun getPromotionalButtonText(): String {
        return mmkv?.decodeString("promotionalButtonText", "") ?: ""
    }

    /**
     * Plain text; getPromotionalText returns "" when unset.
     */
    fun setPromotionalText(value: String?) {
        mmkv?.encode("promotionalText", value)
    }

    fun getPromotionalText(): String {
        return mmkv?.decodeString("promotionalText", "") ?: ""
    }

    /**
     * The Boolean result is null only when the store failed to open.
     */
    fun setHomeSliderButtonText(value: String?): Boolean? {
        return mmkv?.encode("home_slider_button_text", value)
    }

    fun getHomeSliderButtonText(): String {
        return mmkv?.decodeString("home_slider_button_text", "") ?: ""
    }

    /**
     * Plain text; getSubscriptionNote returns "" when unset.
     */
    fun setSubscriptionNote(value: String?) {
        mmkv?.encode("subscriptionNote", value)
    }

    fun getSubscriptionNote(): String {
        return mmkv?.decodeString("subscriptionNote", "") ?: ""
    }

    fun setShowWhatsapp(value: Boolean) {
        mmkv?.encode("showWhatsapp", value)
    }

    /**
     * True when never written; false only when the store could not be opened.
     */
    fun isShowWhatsapp(): Boolean {
        return mmkv?.decodeBool("showWhatsapp", true) ?: false
    }

    fun setShowApiBannerAd(value: Boolean) {
        mmkv?.encode("showApiBannerAd", value)
    }

    /**
     * False when unset or when the store could not be opened.
     */
    fun isShowApiBannerAd(): Boolean {
        return mmkv?.decodeBool("showApiBannerAd", false) ?: false
    }

    fun setShowDynamicMenu(value: Boolean) {
        mmkv?.encode("showDynamicMenu", value)
    }

    /**
     * False when unset or when the store could not be opened.
     */
    fun isShowDynamicMenu(): Boolean {
        return mmkv?.decodeBool("showDynamicMenu", false) ?: false
    }

    fun setShowbuynow(value: Boolean) {
        mmkv?.encode("showbuynow", value)
    }

    /**
     * True when never written; false only when the store could not be opened.
     */
    fun isShowbuynow(): Boolean {
        return mmkv?.decodeBool("showbuynow", true) ?: false
    }
}
