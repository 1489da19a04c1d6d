/*
 * Supplies a value on demand, with `kind` choosing among constants, Unit, Android system services
 * from the stored application context, and MMKV preference strings. Other kinds give Crashlytics
 * worker values, reflective SQLite methods, a version string built from Libbox.version(), a new
 * OkHttp client, or a default object. Several kinds only touch a static field so that its class
 * gets loaded.
 */
package alnolia

import android.app.NotificationManager
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.CancellationSignal
import android.os.PowerManager
import com.google.accompanist.drawablepainter.DrawablePainterKt
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.tencent.mmkv.MMKV
import io.nekohasekai.libbox.Libbox
import java.lang.reflect.Method
import kotlin.text.CharDirectionality
import kotlin.time.AbstractLongTimeSource
import okhttp3.OkHttpClient

class ValueProvider(
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * The time source is ignored. This always builds kind 0, whose value is 0L.
     */
    constructor(source: AbstractLongTimeSource) : this(0)

    /**
     * Kinds outside 0–28 fall through to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> 0L
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> IdHolder(Ids.fromInt(1308617531))
        5 -> {
            // Read only for its side effect of initializing the holder class.
            LocalDefaults.local
            null
        }
        6 -> CharDirectionality.a()
        // If the store fails to open or the key is missing, the result is an empty string, never
        // null.
        7 -> runCatching { MMKV.mmkvWithID("PREFS_PRIVATE") }
            .getOrNull()
            ?.decodeString("userExternalId")
            .orEmpty()
        8 -> runCatching { MMKV.mmkvWithID("PREFS_PRIVATE") }
            .getOrNull()
            ?.decodeString("lastLoginCountry")
            .orEmpty()
        9 -> {
            // Read only for its side effect of initializing the holder class.
            LocalProviders.local
            null
        }
        10 -> ComposeErrors.fail("Unexpected call to default provider")
        11 -> CrashlyticsWorkers.Companion.c()
        12 -> CrashlyticsWorkers.Companion.a()
        13 -> CrashlyticsWorkers.Companion.b()
        // Because of `!!`, a missing context or service throws NullPointerException, whereas kind
        // 16 returns null in that case.
        14 -> AppContextHolder.context?.getSystemService(NotificationManager::class.java)!!
        15 -> AppContextHolder.context?.getSystemService(ConnectivityManager::class.java)!!
        16 -> AppContextHolder.context?.packageManager
        17 -> AppContextHolder.context?.getSystemService(PowerManager::class.java)!!
        18 -> AppContextHolder.context?.getSystemService(NotificationManager::class.java)!!
        19 -> AppContextHolder.context?.getSystemService(WifiManager::class.java)!!
        20 -> Unit
        21 -> {
            // Read only for its side effect of initializing the holder class.
            androidx.compose.foundation.gestures.d.a
            true
        }
        22 -> DrawablePainterKt.a()
        23 -> Unit
        // Reflective lookups of hidden SQLite members; any failure yields null.
        24,
        25,
        -> runCatching {
            when (kind) {
                25 -> {
                    // Kind 25 reads the method held by the lazy and looks up a four-parameter
                    // beginTransaction on its return type. A null method gives null.
                    val method = (SQLiteReflection.threadSessionMethod as Lazy<*>).value as Method?
                    method?.returnType?.getDeclaredMethod(
                        "beginTransaction",
                        Int::class.javaPrimitiveType,
                        SQLiteTransactionListener::class.java,
                        Int::class.javaPrimitiveType,
                        CancellationSignal::class.java,
                    )
                }
                // Kind 24 returns getThreadSession with accessibility turned on, so it can be
                // invoked even though it is hidden.
                24 -> SQLiteDatabase::class.java
                    .getDeclaredMethod("getThreadSession")
                    .apply { isAccessible = true }
                else -> Unit
            }
        }.getOrNull()
        // Produces text of the form "SFA/100 (100; sing-box <Libbox version>)".
        26 -> BundleFactory.appendAndBuild(StringBuilders.start("SFA/100 (100; sing-box ", Libbox.version()), ")")
        // Every call creates a separate OkHttpClient instance.
        27 -> OkHttpClient()
        28 -> null
        else -> {
            // Read only for its side effect of initializing the holder class.
            DefaultRegistry.instance
            DefaultValue.instance
        }
    }
}
