/*
 * Prepares process-wide state when the app starts. onCreate runs four steps in order: it loads the
 * native libraries and profiles, registers a package-added receiver and creates notification
 * channels on Android O and later; then it initializes MMKV; then it runs a one-time move of old
 * SharedPreferences into MMKV; last, it runs tampering checks that stop startup by throwing. The
 * instance is exposed statically through a weak reference set at construction. Smaller helpers
 * format byte and bit counts, hold the connected server type and decode responses, and a Firebase
 * callback is registered with MelmezaSDK.
 */
package com.melmeza.vpnsdk

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.util.Base64
import android.util.Log

import alnolia.AppContextHolder
import alnolia.AppCoroutineScope
import alnolia.AppHelpers
import alnolia.ComposeHelpers
import alnolia.CoroutineContextHolder
import alnolia.CoroutineScopes

import androidx.core.content.edit

import com.lornenex.singbox.bg.AppChangeReceiver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.listener.FirebaseInitCallBack
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.storage.FirebaseManager
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.Encryption
import com.melmeza.vpnsdk.util.HTTPGenerator
import com.melmeza.vpnsdk.util.TamperingProtection
import com.tencent.mmkv.MMKV

import go.Seq

import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale

import kotlin.math.ln
import kotlin.math.pow

import kotlinx.coroutines.SupervisorJob

open class VpnApplication : Application(), FirebaseInitCallBack {
    companion object {
        private const val TAG = "WG/Application"

        /**
         * Set in the init block, so it is filled as soon as the Application object is constructed,
         * before onCreate runs.
         */
        private var weakSelf: WeakReference<VpnApplication>? = null

        /**
         * Throws NullPointerException if called before construction or after the referent has been
         * collected, because of the two non-null assertions.
         */
        @JvmStatic
        fun get(): VpnApplication = weakSelf!!.get()!!

        @JvmStatic
        fun getCoroutineScope(): AppCoroutineScope = get().coroutineScope
    }
    /**
     * Plain holder with no checks on the value; it reads 0 until setCurrentConnectedServerType is
     * called.
     */
    private var currentConnectedServerType = 0
    private var mNotificationManager: NotificationManager? = null
    var connectedUsingHttp = false
    // Initialize coroutineScope here
    private val coroutineScope = CoroutineScopes.create(SupervisorJob() + CoroutineContextHolder.instance.dispatcher)

    init {
        weakSelf = WeakReference(this)
    }

    override fun onCreate() {
        super.onCreate()

        //Init VPN
        initializeVpnLibrary()
        // MMKV must be initialized before initMmkvStorage calls mmkvWithID, so these two lines
        // cannot swap places.
        MMKV.initialize(this)
        initMmkvStorage() 
        // Runs after storage setup; a failed check throws and aborts onCreate, so
        // MelmezaSDK.firebaseInitCallBack is then never set.
        initThreatProtection()

        MelmezaSDK.firebaseInitCallBack = this
    }

    protected fun initThreatProtection() {
        //initialize threat protection library
        try {
            // validateAllOrThrowException signals failure by throwing, and the catch turns any
            // such exception into a RuntimeException, which crashes startup. Emulator starts are
            // rejected here.
            TamperingProtection(this).apply {
                acceptedPackageNames = "app.example.vpn"
                acceptStartOnEmulator = false
                validateAllOrThrowException()
            }
        }catch (e:Exception){
            throw RuntimeException(e)
        }
    }

    protected fun initializeVpnLibrary() {
        System.loadLibrary("openconnect")
        System.loadLibrary("stoken")
        AppHelpers.loadProfiles(this)
        synchronized(ComposeHelpers::class.java) {
            HashMap<Any, Any>()
        }
        // NotificationChannel exists only from API 26, so older devices skip channel creation
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) createNotificationChannels()
        AppContextHolder.application = this
        // The receiver is registered on the application context, so it lives as long as the
        // process; the "package" data scheme is required for ACTION_PACKAGE_ADDED broadcasts to
        // match.
        registerReceiver(AppChangeReceiver(), IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addDataScheme("package")
        })
        Seq.setContext(AppContextHolder.application)
    }

    // Initialize MMKV
    protected fun initMmkvStorage() {
        val mmkv = MMKV.mmkvWithID("PREFS_PRIVATE")

        // The flag is written at the end whether or not old data existed, so the migration body
        // runs at most once per install once it completes.
        val migrationDone = mmkv.decodeBool("mmkv_migration_v2_done", false)
        if (migrationDone) {
            return
        }

        val oldSp = getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE)
        val entries = oldSp.all
        if (entries.isNotEmpty()) {
            // Copies every old key into MMKV first; migrateFavoriteServer then reads the favourite
            // lists back from MMKV, not from oldSp.
            mmkv.importFromSharedPreferences(oldSp)
            migrateFavoriteServer(oldSp, mmkv)
            // Clearing must come after migrateFavoriteServer, because that method enumerates the
            // keys through oldSp.all.
            oldSp.edit { clear() }
            Log.i(TAG, "Migrated SharedPreferences to MMKV.")
        }

        // Evaluated only on the first pass through this method, even when there was nothing to
        // migrate.
        if (!UserDefaults().getConfigURL().isBlank() && !UserDefaults().getPaymentURL().isBlank()) {
            UserDefaults().setDefaultConfigInitiated(true)
        }

        mmkv.encode("mmkv_migration_v2_done", true)
    }

    /**
     * Rewrites each "-favouriteList-" entry from a JSON list of Server into a JSON list of
     * VpnServer under the same key. Null strings become "" where VpnServer needs a value.
     */
    private fun migrateFavoriteServer(oldSp: android.content.SharedPreferences, mmkv: MMKV) {
        val gson = Gson()
        val all = oldSp.all
        for ((key, _) in all) {
            if (key is String && key.contains("-favouriteList-")) {
                val json = mmkv.decodeString(key)
                if (json.isNullOrEmpty()) {
                    continue
                }
                try {
                    val oldList: ArrayList<Server>? = gson.fromJson(
                        json,
                        object : TypeToken<ArrayList<Server>>() {}.type
                    )
                    if (oldList != null) {
                        val newList = ArrayList<VpnServer>()
                        for (server in oldList) {
                            newList.add(
                                VpnServer(
                                    bundleName = server.bundleName ?: "",
                                    ip = server.ip?.substringBeforeLast(':'),
                                    ipName = server.ipName ?: "",
                                    note = server.note,
                                    network = server.network,
                                    typeTxt = server.typeTxt ?: "",
                                    type = server.type,
                                    priority = server.priority,
                                    countryCode = server.countryCode ?: "",
                                    vpnServerId = server.vpnServerId,
                                    connectionType = server.connectionType,
                                    ipId = server.ipId,
                                    site = server.site,
                                    platform = server.platform ?: "",
                                    isOnlineStream = server.isOnlineStream,
                                    isGaming = server.isGaming,
                                    isFree = server.isFree,
                                    isAdblocker = server.isAdblocker,
                                    isFavourite = server.isFavourite,
                                    isFastServer = server.isFastServer,
                                    isLoyalUserServer = server.isLoyalUserServer,
                                    countryName = server.countryName ?: "",
                                    lat = server.lat,
                                    lng = server.lng,
                                    serverCity = server.serverCity,
                                    transmissionProtocol = server.transmissionProtocol,
                                    serverLoad = server.serverLoad
                                )
                            )
                        }
                        mmkv.encode(key, gson.toJson(newList))
                    }
                } catch (ex: Exception) {
                    Log.e(TAG, "Favorite migration failed for $key", ex)
                }
            }
        }
    }

    override fun onTerminate() {
        // Android only calls onTerminate in emulated environments, so on real devices this
        // cancellation does not normally run.
        CoroutineScopes.cancel(coroutineScope, null)
        super.onTerminate()
    }
    // Create notification channels for Android 8.0 and higher
    private fun createNotificationChannels() {

        // The manager is kept in a field, but this method is its only user.
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = getString(R.string.channel_name_background)
        // Low-importance background channel with lights off.
        var mChannel =
            NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN)
        mChannel.description = getString(R.string.channel_description_background)
        mChannel.enableLights(false)
        mChannel.lightColor = Color.DKGRAY
        mNotificationManager?.createNotificationChannel(mChannel)



        val name2: CharSequence = getString(R.string.channel_name_status)
        // Status channel at default importance with a blue light.
        mChannel =
            NotificationChannel(
                "openvpn_newstat",
                name2,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        mChannel.description = getString(R.string.channel_description_status)
        mChannel.enableLights(true)
        mChannel.lightColor = Color.BLUE
        mNotificationManager?.createNotificationChannel(mChannel)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * With speed set, bytes are turned into bits and scaled by 1000; otherwise bytes are scaled by
     * 1024. For example, c=1500 and speed=false gives exp = floor(ln1500/ln1024) = 1, prefix K and
     * 1500/1024, so "1.5 KB". With speed=true, 12000 bits gives exp 1, prefix k and "12.0 kbit".
     */
    fun getByteCount(c: Long, speed: Boolean): String {
        var count = c
        if (speed) count *= 8

        val mult = if (speed) 1000 else 1024

        // Values below one unit, including negative ones, return early without a prefix, so exp is
        // at least 1 when the prefix string is indexed.
        if (count < mult) return count.toString() + if (speed) " bit" else " B"
        val exp = (ln(count.toDouble()) / ln(mult.toDouble())).toInt()
        // For Long inputs exp stays within 1..6, which matches the six prefix letters.
        val pre = (if (speed) "kMGTPE" else "KMGTPE")[exp - 1].toString() + ""
        return if (speed) String.format(
            Locale.getDefault(),
            "%.1f %sbit",
            count / mult.toDouble().pow(exp.toDouble()),
            pre
        )
        else String.format(
            Locale.getDefault(),
            "%.1f %sB",
            count / mult.toDouble().pow(exp.toDouble()),
            pre
        )
    }

    /**
     * Returns the value last stored by setCurrentConnectedServerType, or 0 if it was never set.
     */
    fun getCurrentConncetdServerType(): Int {
        return currentConnectedServerType
    }

    fun setCurrentConnectedServerType(currentConnectedServerType: Int) {
        this.currentConnectedServerType = currentConnectedServerType
    }

    /**
     * Decodes the Base64 text and reads the bytes as UTF-8, then hands the result and
     * HTTPGenerator().getKey2() to Encryption.encryptOrDecrypt. Any exception, such as malformed
     * Base64, is printed and an empty string is returned, so callers cannot tell a failure apart
     * from an empty result.
     */
    fun getDecryptedResponse(response: String?): String {
        return try {
            val encryptedBytes = Base64.decode(response, Base64.DEFAULT)
            val encryptedString = String(encryptedBytes, Charset.forName("UTF-8"))
            Encryption.encryptOrDecrypt(
                encryptedString,
                HTTPGenerator().getKey2()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Invoked through MelmezaSDK after onCreate registers this object. The two flags are passed to
     * initializeFirebase in the reverse of this method's parameter order: isNotificationAllowed
     * first, then isLiveKey.
     */
    override fun onFirebaseInit(
        isLiveKey: Boolean,
        isNotificationAllowed: Boolean
    ) {
        FirebaseManager.initializeFirebase(this,
            HTTPGenerator().getFirebaseGoogleService(),
            isNotificationAllowed,
            isLiveKey
        )
    }
}
