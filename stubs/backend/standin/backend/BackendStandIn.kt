/*
 * Stand-in for the app's own backend (its servers can't be had here). One small HTTP server
 * (com.sun.net.httpserver) on a free loopback port, started by the tests. It keeps its own data (users,
 * servers of each protocol with their configs, devices, vouchers, referral codes, store purchases,
 * purchase history, FAQ, paywall content, in-app packages, offers, dark-web records), serves the config
 * document whose URLs point at itself, and does the work of each endpoint the SDK calls, answering in the
 * encodings the code expects: config URL values Base64(XOR(url, key1)), key2-encrypted bodies
 * Base64(XOR(json, key2)) where the app decrypts, plain JSON elsewhere. The keys are the ones the native
 * "vpn" stand-in hands out (standin.vpn.VpnNative).
 *
 * Use: val base = BackendStandIn.start(); BackendStandIn.pointSdkAt(context) (after MMKV.initialize) stores
 * the config-document links (encoded, as the app stores them) and the Firebase database URL.
 */
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object BackendStandIn {
    const val KEY1 = standin.vpn.VpnNative.KEY1
    const val KEY2 = standin.vpn.VpnNative.KEY2

    /** user_type: "1" reseller (scratch-card PIN), "2" premium, "3" free; user_status: "1" active, "3" expired. */
    class User(
        val email: String,
        @Volatile var password: String,
        @Volatile var type: String = "3",
        @Volatile var status: String = "1",
        @Volatile var expiry: Date = daysFromNow(0),
        @Volatile var verified: Boolean = true,
        val externalId: String = UUID.randomUUID().toString(),
        val referralCode: String = "REF" + email.hashCode().toUInt().toString(36).uppercase(),
        @Volatile var loyal: Int = 0,
        @Volatile var referredBy: String? = null,
    ) {
        val devices = CopyOnWriteArrayList<JSONObject>()
        val purchases = CopyOnWriteArrayList<JSONObject>()
        val mails = CopyOnWriteArrayList<String>()
        val linkedTvTokens = CopyOnWriteArrayList<String>()
        fun remainingDays(): Int = maxOf(0L, (expiry.time - System.currentTimeMillis() + 86_399_999L) / 86_400_000L).toInt()
    }

    class Voucher(val code: String, val days: Int, @Volatile var usedBy: String? = null)

    val users = ConcurrentHashMap<String, User>()
    val vouchers = ConcurrentHashMap<String, Voucher>()
    val servers = CopyOnWriteArrayList<JSONObject>()
    /** Store purchases the billing side has really made: transaction id -> price. Payment is verified against these. */
    val storePurchases = ConcurrentHashMap<String, String>()
    val usedTransactions = ConcurrentHashMap.newKeySet<String>()
    val googleTokens = ConcurrentHashMap<String, String>()
    val darkWebBreaches = ConcurrentHashMap<String, List<String>>()
    val faq = CopyOnWriteArrayList<Pair<String, String>>()
    val wireGuardSessions = ConcurrentHashMap<String, Int>()
    val requests = CopyOnWriteArrayList<String>()
    /** The config document's show_interstitial_ads (off unless a test turns it on). */
    @Volatile var showInterstitialAds = false

    private var server: HttpServer? = null
    @Volatile var baseUrl: String = ""
        private set

    private fun daysFromNow(days: Int): Date = Date(System.currentTimeMillis() + days * 86_400_000L)
    private val dateFmt get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    // ---------------------------------------------------------------- setup
    @Synchronized
    fun start(): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}"
        System.setProperty("vpn.backend.url", baseUrl)
        seedDefaults()
        return baseUrl
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Clears all data and seeds the defaults again (servers, FAQ). */
    fun reset() {
        users.clear(); vouchers.clear(); servers.clear(); storePurchases.clear(); usedTransactions.clear()
        googleTokens.clear(); darkWebBreaches.clear(); faq.clear(); wireGuardSessions.clear(); requests.clear()
        showInterstitialAds = false
        seedDefaults()
    }

    /**
     * Points the app at this server the way the app keeps its settings: the three config-document links
     * (MMKV "PREFS_PRIVATE" firebaseLink/proxyLink/directLinkUrl, encoded with key1 like every stored
     * link) and the Firebase database URL that the native stand-in hands out. MMKV must be initialized.
     */
    fun pointSdkAt(context: android.content.Context) {
        start()
        val prefs = com.tencent.mmkv.MMKV.mmkvWithID("PREFS_PRIVATE")
        prefs.putString("firebaseLink", enc1("$baseUrl/config/firebase"))
        prefs.putString("proxyLink", enc1("$baseUrl/config/proxy"))
        prefs.putString("directLinkUrl", enc1("$baseUrl/config/direct"))
    }

    fun addUser(email: String, password: String, type: String = "3", status: String = "1", days: Int = 30, verified: Boolean = true): User {
        val u = User(email, password, type, status, daysFromNow(days), verified)
        users[email] = u
        return u
    }

    fun addVoucher(code: String, days: Int) { vouchers[code] = Voucher(code, days) }
    fun addStorePurchase(transactionId: String, price: String) { storePurchases[transactionId] = price }
    fun addGoogleToken(idToken: String, email: String) { googleTokens[idToken] = email }
    fun addDarkWebRecord(email: String, breaches: List<String>) { darkWebBreaches[email.lowercase()] = breaches }

    fun addServer(ipId: Int, type: Int, name: String, countryCode: String, host: String, port: Int, config: String, isFree: Int = 1, platform: String = "all"): JSONObject {
        val o = JSONObject()
            .put("ip_id", ipId).put("vpn_server_id", 100 + ipId).put("ip", "$host:$port")
            .put("bundleName", "$countryCode-bundle").put("ipName", name).put("note", "").put("typeTxt", protocolName(type))
            .put("priority", ipId).put("countryName", countryCode).put("countryCode", countryCode).put("config", config)
            .put("type", type).put("network", 1).put("connection_type", 1).put("ssl_ip", "").put("site", "")
            .put("transmission_protocol", protocolName(type)).put("platform", platform)
            .put("is_online_stream", 0).put("is_gaming", 0).put("is_free", isFree).put("is_adblocker", 0).put("is_fast_server", 0)
        servers.add(o)
        return o
    }

    private fun protocolName(type: Int) = when (type) {
        1 -> "OpenVPN"; 2 -> "OpenConnect"; 8 -> "VLESS"; 9 -> "VMess"; 10 -> "Trojan"; 11 -> "Hysteria2"; 12 -> "Shadowsocks"; 13 -> "WireGuard"; else -> "Unknown"
    }

    private fun seedDefaults() {
        val ovpn = "client\ndev tun\nproto udp\nremote remoteIP remotePort\nauth-user-pass\n<ca>\nstand-in\n</ca>\n"
        addServer(1, 1, "Frankfurt OpenVPN", "DE", "127.0.0.2", 1194, Base64.getEncoder().encodeToString(ovpn.toByteArray()))
        addServer(2, 2, "Paris OpenConnect", "FR", "127.0.0.3", 443, "")
        val box = { proto: String -> "{\"log\":{\"level\":\"warn\"},\"inbounds\":[{\"type\":\"tun\",\"tag\":\"tun-in\",\"inet4_address\":\"172.19.0.1/30\",\"mtu\":9000,\"auto_route\":true}],\"outbounds\":[{\"type\":\"$proto\",\"tag\":\"proxy\",\"server\":\"127.0.0.4\",\"server_port\":8443},{\"type\":\"direct\",\"tag\":\"direct\"}],\"experimental\":{\"clash_api\":{\"default_mode\":\"Global Mode\"}}}" }
        addServer(3, 8, "Tokyo VLESS", "JP", "127.0.0.4", 8443, box("vless"))
        addServer(4, 12, "London Shadowsocks", "GB", "127.0.0.5", 8388, box("shadowsocks"))
        addServer(5, 13, "Toronto WireGuard", "CA", "127.0.0.6", 51820, box("wireguard"))
        addServer(6, 1, "iOS-only server", "US", "127.0.0.7", 1194, "", platform = "ios")
        faq.add("How do I connect?" to "Pick a server and tap Connect.")
        faq.add("Can I use several devices?" to "Yes, see Devices in your profile.")
    }

    // ---------------------------------------------------------------- encodings
    private fun xor(text: String, key: String): String {
        val sb = StringBuilder(text.length)
        for (i in text.indices) sb.append((text[i].code xor key[i % key.length].code).toChar())
        return sb.toString()
    }

    fun enc1(text: String): String = Base64.getEncoder().encodeToString(xor(text, KEY1).toByteArray(StandardCharsets.UTF_8))
    fun enc2(text: String): String = Base64.getEncoder().encodeToString(xor(text, KEY2).toByteArray(StandardCharsets.UTF_8))
    fun dec2(b64: String): String = xor(String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8), KEY2)

    // ---------------------------------------------------------------- config document
    private val encodedFields = mapOf(
        "app_id" to "/login", "signup" to "/signup", "payment" to "/payment", "verify_google_auth" to "/google-auth",
        "mailVerifyURL" to "/verify-mail", "wg_con_v2" to "/wg", "wg_con_v3" to "/wg", "email_subs_url" to "/email-subscribe",
        "feedback_info_url" to "/feedback-info", "feedback_submit_url" to "/feedback-submit", "purchase_history" to "/purchase-history",
        "voucher_redeem" to "/voucher", "loggedDevice" to "/devices", "refer_refresh" to "/refer-info", "refer_statement" to "/refer-statement",
        "refer_submit_v2" to "/refer-submit", "ip_check_url" to "/ip", "purchase_for_friend" to "/purchase-for-friend",
        "darkweb_url" to "/darkweb", "tv_qr_auth_url" to "/tv-auth", "reset_password_url" to "/reset-password",
        "paywall_content_url" to "/paywall", "faq_data_url" to "/faq", "subscription_info_url" to "/subscription",
        "subscription_content_url" to "/iap-packages", "offer_content_url" to "/offers",
    )

    fun configDocument(): JSONObject {
        val fields = JSONObject()
        fun str(k: String, v: String) = fields.put(k, JSONObject().put("stringValue", v))
        fun bool(k: String, v: Boolean) = fields.put(k, JSONObject().put("booleanValue", v))
        for ((k, path) in encodedFields) str(k, enc1(baseUrl + path))
        str("free_vs_paid", enc1("Free vs paid")); str("paid_vs_loyal", enc1("Paid vs loyal"))
        str("storeuser", enc1("standin-store")); str("storepass", enc1("standin-store-pass"))
        str("websn", enc1("localhost")); str("http_server", enc1("127.0.0.1")); str("http_port", enc1("8080"))
        str("block_package_android", enc1(""))
        str("forgot_url", "$baseUrl/forgot")
        for (k in listOf("server_sync", "skuids_android", "pricing", "pricing_online", "promo_url", "push_url", "about_url", "wpmulti",
            "exchange_text", "network_image_link", "menuButton", "menuButtonURL", "refer_withdraw", "refer_bonus", "refersms",
            "promotional_buttontext", "promotional_text", "promotional_type_android", "free_user_lock_server_text", "free_user_connect_text",
            "free_user_buy_button_action_android", "free_user_buy_button_text", "free_user_alert_title", "buy_premium_note",
            "download_page_url", "subscription_note_android", "free_user_list_features_text", "expired_subtitle", "free_user_action_url",
            "expired_user_action_url", "AllowedAdsTimeZone", "beta_version_code")) str(k, when (k) {
                "skuids_android" -> "monthly,yearly"; "about_url" -> "$baseUrl/about"; "promo_url" -> "$baseUrl/promo"
                "beta_version_code" -> "0"; else -> k.replace('_', ' ') })
        for (k in listOf("show_banner", "show_dynamic_menu", "show_wallet", "shouldEnableSignUpInUAE", "shouldshowPurchaseAlert",
            "offer_valid_for_all", "showwhatsapp", "showbuynow", "force_update", "showBannerToReseller", "paypal_enabled",
            "darkweb_tools", "in_app_purchase_enabled", "bypass_google_sign_in", "show_interstitial_ads"))
            bool(k, k == "darkweb_tools" || k == "in_app_purchase_enabled" || (k == "show_interstitial_ads" && showInterstitialAds))
        fields.put("version_code", JSONObject().put("integerValue", "200"))
        return JSONObject().put("name", "projects/standin-project/databases/(default)/documents/global/config").put("fields", fields)
    }

    // ---------------------------------------------------------------- HTTP
    private val png by lazy { java.io.ByteArrayOutputStream().also { out -> val img = java.awt.image.BufferedImage(320, 160, java.awt.image.BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = java.awt.Color(0xF5A623); fillRect(0, 0, 320, 160) }; javax.imageio.ImageIO.write(img, "png", out) }.toByteArray() }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            val params = HashMap<String, String>()
            parseQuery(ex.requestURI.rawQuery, params)
            if (ex.requestMethod == "POST") parseQuery(String(ex.requestBody.readBytes(), StandardCharsets.UTF_8), params)
            requests.add("${ex.requestMethod} $path")
            // The images the stand-in names (offers, paywall logos and icons): one amber placeholder PNG
            if (path.startsWith("/img/")) { ex.responseHeaders.add("Content-Type", "image/png"); ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) }; return }
            val (code, body) = route(path, params, ex)
            val bytes = body.toByteArray(StandardCharsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } catch (e: Exception) {
            e.printStackTrace()
            ex.sendResponseHeaders(500, -1)
        } finally {
            ex.close()
        }
    }

    private fun parseQuery(q: String?, into: MutableMap<String, String>) {
        if (q.isNullOrEmpty()) return
        for (pair in q.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            val v = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
            into[k] = v
        }
    }

    private fun auth(p: Map<String, String>, passKey: String = "password"): User? {
        val u = users[p["username"] ?: return null] ?: return null
        return if (u.password == (p[passKey] ?: p["pass"])) u else null
    }

    private fun route(path: String, p: Map<String, String>, ex: HttpExchange): Pair<Int, String> = when {
        path.startsWith("/config/") -> 200 to configDocument().toString()
        path.startsWith("/firestore/") -> {
            val segments = path.removePrefix("/firestore/").split('/').filter { it.isNotEmpty() }
            // Any two-segment path under /firestore/ gets the same config document here, and any
            // other path gets 404, unlike Firestore, which serves the document stored at the
            // requested path and answers NOT_FOUND when there is none.
            if (segments.size == 2) 200 to configDocument().toString() else 404 to "{}"
        }
        path == "/login" -> 200 to enc2(login(p).toString())
        path == "/signup" -> 200 to signUp(p).toString()
        path == "/verify-mail" -> 200 to verifyMail(p).toString()
        path == "/confirm-mail" -> {
            val u = users[p["username"] ?: ""]
            if (u != null && p["token"] != null && u.mails.contains(p["token"])) { u.verified = true; 200 to "verified" } else 404 to "unknown token"
        }
        path == "/forgot" -> 200 to forgot(p).toString()
        path == "/reset-password" -> 200 to resetPassword(p).toString()
        path == "/devices" -> 200 to enc2(devices(p).toString())
        path == "/tv-auth" -> tvAuth(p)
        path == "/subscription" -> 200 to subscription(p).toString()
        path == "/voucher" -> 200 to voucher(p).toString()
        path == "/refer-info" -> 200 to referInfo(p).toString()
        path == "/refer-submit" -> 200 to enc2(referSubmit(p).toString())
        path == "/payment" -> 200 to payment(p).toString()
        path == "/purchase-history" -> 200 to purchaseHistory(p).toString().let { if (p["noEncrypted"] == "1") it else enc2(it) }
        path == "/darkweb" -> 200 to darkWeb(p).toString()
        path == "/faq" -> 200 to faqContent().toString()
        path == "/paywall" -> 200 to paywall().toString()
        path == "/iap-packages" -> 200 to JSONObject().put("response_code", 1).put("data", JSONObject()
            .put("iapp_android_packages", iapContentPackages()).put("premium_features_list", JSONArray(listOf("All servers", "No ads", "5 devices")))).toString()
        path == "/offers" -> 200 to offers(p).toString()
        path == "/google-auth" -> 200 to enc2(googleAuth(p).toString())
        path == "/wg" -> wireGuard(p)
        path == "/ip" -> 200 to (ex.remoteAddress.address.hostAddress ?: "")
        else -> 404 to "not found"
    }

    private fun fail(code: Int, message: String) = JSONObject().put("response_code", 0).put("status_code", code).put("message", message)
        // read by the older login screens (LoginActivity, tv.TVLoginActivity) from every failed login
        .put("alert_message", message).put("should_show_support", true).put("premium_purchase_alert", false)

    private fun refreshStatus(u: User) {
        if (u.type != "3" && u.remainingDays() == 0) u.status = "3"
    }

    private fun login(p: Map<String, String>): JSONObject {
        val u = users[p["username"] ?: ""]
        if (u == null || u.password != p["pass"]) return fail(401, "Invalid username or password")
        if (!u.verified) return fail(426, "Please verify your email address").put("is_required_email_verified", true)
        refreshStatus(u)
        if (u.type == "1" && u.status == "3") return fail(402, "Your reseller PIN has expired").put("premium_purchase_alert", true)
        val player = p["player_id"].orEmpty()
        if (u.devices.none { it.optString("id") == player.ifEmpty { "android" } }) {
            u.devices.add(JSONObject().put("id", player.ifEmpty { "android" }).put("brand", "Robolectric").put("model", "robolectric")
                .put("os_name", "Android").put("os_version", "15").put("vpn_app_version", p["vpnAppVersion"].orEmpty()).put("device_type", 1))
        }
        val bundle = JSONArray()
        for (s in servers) {
            val copy = JSONObject(s.toString())
            // Servers a free user may not use are sent locked (ip 8.8.8.8), as the app expects.
            if (u.type == "3" && s.optInt("is_free") == 0) copy.put("ip", "8.8.8.8:0")
            bundle.put(copy)
        }
        val d = dateFmt
        return JSONObject().put("response_code", 1).put("status_code", 200).put("message", "Login successful")
            .put("vpn_user", u.email).put("vpn_password", u.password).put("ip_bundle", bundle)
            .put("user_type", u.type).put("user_status", u.status).put("is_trial_user", false)
            .put("expire_in_days", u.remainingDays()).put("validity_date", d.format(u.expiry)).put("expired_at", d.format(u.expiry))
            .put("after_activate_first_login_at", d.format(Date())).put("free_user_see_ads_after_login_days", 3)
            .put("external_id", u.externalId).put("last_login_country", "DE").put("is_loyal_user", u.loyal)
            .put("notice_type", 0).put("show_banner", 0)
            // read by the older login screens (app.obrevik.activity.LoginActivity, tv.TVLoginActivity)
            .put("contact_email", u.email).put("google_purchase_token", "").put("rate_plan_detail_id", 0).put("allow_referrence_feature", true)
            .put("in_app_payment_page_data", JSONObject().put("iapp_android_packages", iapContentPackages()).put("card_payment_packages", iapContentPackages())
                .put("features_img_block", JSONObject()))
    }

    private fun signUp(p: Map<String, String>): JSONObject {
        val email = p["username"].orEmpty()
        val password = p["password"].orEmpty()
        if (!Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$").matches(email)) return JSONObject().put("response_code", "0").put("message", "Invalid email address")
        if (password.length < 6) return JSONObject().put("response_code", "0").put("message", "Password must be at least 6 characters")
        if (users.containsKey(email)) return JSONObject().put("response_code", "0").put("message", "This email is already registered")
        val u = addUser(email, password, type = "3", days = 0, verified = false)
        val code = p["subscription_code"]
        if (!code.isNullOrEmpty()) applyVoucher(u, code)
        u.mails.add(UUID.randomUUID().toString())
        return JSONObject().put("response_code", "1").put("message", "Account created. Please check your email to verify it.")
            .put("data", JSONObject().put("external_id", u.externalId))
    }

    private fun verifyMail(p: Map<String, String>): JSONObject {
        val u = users[p["username"] ?: ""] ?: return JSONObject().put("response_code", "0").put("message", "No account with this email")
        if (u.verified) return JSONObject().put("response_code", "0").put("message", "Email already verified")
        u.mails.add(UUID.randomUUID().toString())
        return JSONObject().put("response_code", "1").put("message", "Verification mail sent")
    }

    private fun forgot(p: Map<String, String>): JSONObject {
        val u = users[p["username"] ?: ""] ?: return JSONObject().put("status", false).put("message", "No account with this email")
        u.mails.add("reset:" + UUID.randomUUID())
        return JSONObject().put("status", true).put("message", "Password reset link sent to ${u.email}")
    }

    private fun resetPassword(p: Map<String, String>): JSONObject {
        val u = users[p["username"] ?: ""]
        if (u == null || u.password != p["old_password"]) return JSONObject().put("response_code", 0).put("message", "Current password is incorrect")
        val np = p["new_password"].orEmpty()
        if (np.length < 6) return JSONObject().put("response_code", 0).put("message", "New password is too short")
        u.password = np
        return JSONObject().put("response_code", 1).put("message", "Password changed")
    }

    private fun devices(p: Map<String, String>): JSONObject {
        val u = auth(p, "pass") ?: return JSONObject().put("response_code", "0").put("message", "Invalid credentials")
        return JSONObject().put("response_code", "1").put("message", "OK").put("data", JSONArray(u.devices))
    }

    private fun tvAuth(p: Map<String, String>): Pair<Int, String> {
        val u = users[p["userId"] ?: ""]
        if (u == null || u.password != p["password"]) return 401 to "unauthorized"
        val token = p["token"].orEmpty()
        if (!Regex("^[A-Za-z0-9]{4,64}$").matches(token)) return 400 to "invalid token"
        u.linkedTvTokens.add(token)
        u.devices.add(JSONObject().put("id", "tv-$token").put("brand", "TV").put("model", "Android TV").put("os_name", "Android TV")
            .put("os_version", "12").put("vpn_app_version", "").put("device_type", 1))
        return 200 to "OK"
    }

    private fun subscription(p: Map<String, String>): JSONObject {
        val u = auth(p) ?: return JSONObject().put("response_code", 0).put("message", "Invalid credentials")
        refreshStatus(u)
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val label = when (u.type) { "1" -> "Reseller"; "2" -> "Premium"; else -> "Free" }
        val days = u.remainingDays()
        return JSONObject().put("response_code", 1).put("data", JSONObject()
            .put("username", u.email).put("status", u.status.toInt()).put("subscription_status", if (u.status == "3") "expired" else "active")
            .put("user_type", u.type.toInt()).put("user_type_label", label).put("validity_date", d.format(u.expiry))
            .put("activate_at", d.format(Date())).put("no_of_days", days).put("description", "$label plan")
            .put("rate_plan", JSONObject().put("rate_plan_id", 1).put("rate_plan_name", label).put("rate_plan_detail_id", 1)
                .put("plan_name", label).put("no_of_days", days).put("price", u.purchases.lastOrNull()?.optString("amount") ?: "0").put("status", 1))
            .put("free_trial", JSONObject().put("is_active", false).put("trial_start_date", JSONObject.NULL).put("trial_end_date", JSONObject.NULL).put("claimed_days", JSONObject.NULL))
            .put("paid_trial", JSONObject().put("is_active", false).put("trial_start_date", JSONObject.NULL).put("trial_end_date", JSONObject.NULL).put("source", JSONObject.NULL).put("gateway", JSONObject.NULL))
            .put("subscription", JSONObject().put("is_active", u.status != "3" && u.type != "3").put("save_percentage", "20").put("cancel_url", "$baseUrl/cancel")))
    }

    private fun extend(u: User, days: Int) {
        val from = if (u.expiry.after(Date())) u.expiry else Date()
        u.expiry = Date(from.time + days * 86_400_000L)
        if (u.type == "3") u.type = "2"
        u.status = "1"
    }

    private fun applyVoucher(u: User, code: String): JSONObject {
        val v = vouchers[code] ?: return JSONObject().put("response_code", "0").put("message", "Invalid code")
        synchronized(v) {
            if (v.usedBy != null) return JSONObject().put("response_code", "0").put("message", "This code has already been used")
            extend(u, v.days)
            v.usedBy = u.email
        }
        u.purchases.add(JSONObject().put("tnx_id", "VOUCHER-$code").put("amount", "0").put("tnx_date", dateFmt.format(Date()))
            .put("plan_name", "${v.days} days voucher").put("gate_way", "Voucher"))
        return JSONObject().put("response_code", "1").put("message", "Code redeemed: ${v.days} days added")
    }

    private fun voucher(p: Map<String, String>): JSONObject {
        val u = auth(p) ?: return JSONObject().put("response_code", "0").put("message", "Invalid credentials")
        return applyVoucher(u, p["subscription_code"].orEmpty())
    }

    private fun referInfo(p: Map<String, String>): JSONObject {
        val u = auth(p) ?: return JSONObject().put("message", "Invalid credentials")
        return JSONObject().put("referral_data", JSONObject().put("referral_code", u.referralCode))
    }

    private fun referSubmit(p: Map<String, String>): JSONObject {
        val u = auth(p) ?: return JSONObject().put("response_code", "0").put("message", "Invalid credentials")
        val code = p["referral_code"].orEmpty()
        val owner = users.values.firstOrNull { it.referralCode == code }
            ?: return JSONObject().put("response_code", "0").put("message", "Invalid referral code")
        if (owner.email == u.email) return JSONObject().put("response_code", "0").put("message", "You cannot use your own referral code")
        if (u.referredBy != null) return JSONObject().put("response_code", "0").put("message", "A referral code was already used")
        u.referredBy = owner.email
        extend(u, 7); extend(owner, 7)
        return JSONObject().put("response_code", "1").put("message", "Referral code applied: 7 days added")
    }

    private fun payment(p: Map<String, String>): JSONObject {
        val u = auth(p) ?: return JSONObject().put("response_code", "0").put("message", "Invalid credentials")
        val tran = p["tran_id"].orEmpty()
        // A card payment (type "1") is validated with the card gateway (SSLCommerz), which holds it as paid
        val cardPaid = p["type"] == "1" && com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz.isPaid(tran)
        // A Google Play purchase (type "3") is verified with Google Play, which holds the account's purchases
        val price = storePurchases[tran] ?: (if (p["type"] == "3") standin.play.PlayStoreStandIn.priceOf(tran) else null)
            ?: (if (cardPaid) p["price"].orEmpty() else null)
            ?: return JSONObject().put("response_code", "0").put("message", "Purchase not found")
        if (!usedTransactions.add(tran)) return JSONObject().put("response_code", "0").put("message", "Purchase already applied")
        val days = if ((price.toDoubleOrNull() ?: 0.0) >= 50.0) 365 else 30
        extend(u, days)
        u.purchases.add(JSONObject().put("tnx_id", tran).put("amount", price).put("tnx_date", dateFmt.format(Date()))
            .put("plan_name", "$days days").put("gate_way", if (p["type"] == "3") "Google Play" else "Card"))
        // SSLNewActivity reads success from a message with "Success"; DemoActivity and LoginActivity from response_code "1"
        return JSONObject().put("response_code", "1").put("message", "Success: $days days added")
    }

    private fun purchaseHistory(p: Map<String, String>): JSONObject {
        val u = auth(p, "pass") ?: return JSONObject().put("response_code", "0").put("message", "Invalid credentials")
        return JSONObject().put("response_code", "1").put("data", JSONArray(u.purchases))
    }

    private fun darkWeb(p: Map<String, String>): JSONObject {
        auth(p) ?: return JSONObject().put("message", "Invalid credentials").put("response_code", "0")
        val email = p["requested_value"].orEmpty().lowercase()
        val breaches = darkWebBreaches[email].orEmpty()
        val msg = if (breaches.isEmpty()) "No breaches found for $email" else "$email was found in ${breaches.size} breaches: ${breaches.joinToString()}"
        return JSONObject().put("message", msg).put("breach_count", breaches.size)
    }

    private fun faqContent() = JSONObject().put("response_code", 1).put("data", JSONObject().put("faq_item", JSONArray().apply {
        faq.forEachIndexed { i, (q, a) -> put(JSONObject().put("sort_order", i + 1).put("content", JSONObject().put("question", q).put("answer", a))) }
    }))

    private fun paywall() = JSONObject().put("response_code", 1).put("data", JSONObject()
        .put("reviews", JSONArray().put(JSONObject().put("sort_order", 1).put("content", JSONObject().put("author", "Alex").put("review", "Fast and simple")
            .put("rating", "5").put("source", "Play Store").put("source_icon_url", "$baseUrl/img/play.png"))))
        .put("stats", JSONArray().put(JSONObject().put("sort_order", 1).put("content", JSONObject().put("user_base_metrics", "10M+")
            .put("sales_metrics", "1M+").put("service_metrics", "99.9%"))))
        .put("reviewer_logos", JSONArray().put(JSONObject().put("type", "press").put("sort_order", 1).put("content", JSONObject().put("light", "$baseUrl/img/l.png").put("dark", "$baseUrl/img/d.png"))))
        .put("money_back_guarantee", JSONArray().put(JSONObject().put("sort_order", 1).put("content", JSONObject().put("days", "30").put("label", "30-day money-back guarantee")))))

    /** The in-app content and the login's payment page (in-app and card packages) also list the loyal plans: plain plans first, the one featured offer last (SSLNewActivity). */
    private fun iapContentPackages() = iapPackages()
        .put(JSONObject().put("id", 3).put("name", "2 years").put("price", "79.99").put("number_of_days", 730).put("sku_ids", "two_years")
            .put("sub_title", "One payment").put("highlighted_text", "").put("feature_title", "").put("should_show", true))
        .put(JSONObject().put("id", 4).put("name", "Lifetime").put("price", "149.99").put("number_of_days", 36500).put("sku_ids", "life_time")
            .put("sub_title", "One payment").put("highlighted_text", "Best value").put("feature_title", "Loyal").put("should_show", true))

    private fun iapPackages() = JSONArray()
        .put(JSONObject().put("id", 1).put("name", "Monthly").put("price", "9.99").put("number_of_days", 30).put("sku_ids", "monthly")
            .put("sub_title", "Billed monthly").put("highlighted_text", "").put("feature_title", "").put("should_show", true))
        .put(JSONObject().put("id", 2).put("name", "Yearly").put("price", "59.99").put("number_of_days", 365).put("sku_ids", "yearly")
            .put("sub_title", "Billed yearly").put("highlighted_text", "Save 50%").put("feature_title", "").put("should_show", true))

    /**
     * The offers the app reads by display mode and position: a slider of the offer screen, a flash
     * offer, the home sheet's bottom slider and a server-lock pop-up; free and expired users also get
     * a price-page banner.
     */
    private fun offers(p: Map<String, String>): JSONObject {
        val u = users[p["email"] ?: p["username"] ?: ""]
        val end = dateFmt.format(daysFromNow(3))
        fun offer(name: String, mode: String, position: String, title: String, link: String) = JSONObject()
            .put("content_name", name).put("content_type", "offer").put("content_priority", 1)
            .put("started_at", dateFmt.format(Date())).put("ended_at", end)
            .put("display_mode_name", mode).put("display_mode_code", mode)
            .put("display_mode_position_name", position).put("display_mode_position_code", position)
            .put("popup_button_label", "Get it").put("popup_button_action_android", link)
            .put("popup_button_action_ios", link).put("popup_button_action_windows", link)
            .put("popup_title", title).put("popup_short_description", "$title for a limited time").put("popup_features", "All servers~~No ads")
            .put("images", JSONArray().put(JSONObject().put("img", "$baseUrl/img/$position.png").put("title", title)
                .put("description", "All servers~~No ads").put("onclick_link", link).put("device_type", 1).put("image_priority", 1).put("content_id", position.length)))
        val data = JSONArray()
            .put(offer("Lifetime plan", "slider", "offer_slider", "Lifetime plan -60%", "$baseUrl/promo"))
            .put(offer("Flash sale", "slider", "offer_flash_slider", "Flash sale: 2 years", "$baseUrl/promo").put("weblink_url", "$baseUrl/promo"))
            .put(offer("Home offer", "slider", "home_bottom_slider", "Premium for less", "$baseUrl/promo"))
            .put(offer("Locked server", "pop-up", "server_lock", "Unlock every server", "$baseUrl/promo"))
        if (u == null || u.type == "3" || u.status == "3") {
            data.put(offer("Spring offer", "banner", "price_page_banner", "Spring offer", "$baseUrl/promo"))
        }
        return JSONObject().put("result", true).put("message", "OK").put("status_code", 200).put("data", data)
    }

    private fun googleAuth(p: Map<String, String>): JSONObject {
        val email = googleTokens[p["auth_token"] ?: ""] ?: return JSONObject().put("response_code", "0").put("message", "Invalid Google token")
        val u = users[email] ?: addUser(email, UUID.randomUUID().toString().take(12), verified = true)
        return JSONObject().put("response_code", "1").put("message", "OK").put("data", JSONObject().put("username", u.email).put("value", u.password))
    }

    private fun wireGuard(p: Map<String, String>): Pair<Int, String> {
        val u = auth(p, "pass") ?: return 401 to "unauthorized"
        val ipId = p["ipId"]?.toIntOrNull() ?: return 400 to "missing ipId"
        val s = servers.firstOrNull { it.optInt("ip_id") == ipId && it.optInt("type") == 13 } ?: return 404 to "no such WireGuard server"
        return if (p["connection_type"] == "2") {
            wireGuardSessions.remove(u.email); 200 to enc2("disconnected")
        } else {
            wireGuardSessions[u.email] = ipId
            200 to enc2(s.getString("config"))
        }
    }
}
