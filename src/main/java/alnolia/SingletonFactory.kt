/*
 * Creates app-wide singletons and default values, one per selector. These include Room databases
 * for profiles and key-value settings, an OkHttp client with fixed timeouts, and a speedtest API
 * service built on a shared client. It also creates a ViewModel factory and several state holders
 * and settings defaults. Some selectors return Unit or null and only touch an object so that it
 * initializes. Selectors 10 and 24 require AppHolder.application to be set, because they unwrap it
 * with !!.
 */
package alnolia

import android.content.Context
import android.content.Intent

import androidx.room.MultiInstanceInvalidationService

import com.lornenex.singbox.database.DatabaseExecutor
import com.lornenex.singbox.database.ProfileDatabase
import com.lornenex.singbox.database.SettingsDefaults
import com.lornenex.singbox.database.preference.KeyValueDatabase
import com.google.gson.Gson
import com.melmeza.vpnsdk.VpnApplication

import java.util.Objects

import okhttp3.OkHttpClient
import okhttp3.internal.Util

import pk.farimarwat.speedtest.SpeedtestClients

class SingletonFactory(val selector: Int) : Function0<Any?> {
    override operator fun invoke(): Any? = when (selector) {
        0 -> InitialState()
        1 -> {
            val builder = ViewModelFactoryBuilder(17, 0.toByte())
            val initializer = ViewModelInitializer(29)
            // AppViewModel is registered with its initializer before build, so the built factory
            // can create it.
            builder.addInitializer(AppViewModel::class, initializer)
            builder.build()
        }
        // Cases 2, 6 and 21 each return a separate value from the same call with false.
        2 -> androidx.compose.runtime.h.f(false)
        3 -> Unit
        4 -> Unit
        5 -> SessionStore()
        6 -> androidx.compose.runtime.h.f(false)
        7 -> {
            // Touching the holder initializes it before the IO dispatcher is handed out
            Dispatching.defaultDispatcher
            IoScheduler.instance
        }
        8 -> false
        9 -> Unit
        10 -> {
            val context: Context? = AppHolder.application
            if (context != null) {
                // Creates the database directory before Room opens the file; a null path or parent
                // is skipped.
                context.getDatabasePath("profiles.db")?.parentFile?.mkdirs()
            }
            val application: VpnApplication = AppHolder.application!!
            val builder = RoomHelper.databaseBuilder(application, ProfileDatabase::class.java, "profiles.db")
            builder.q = false
            builder.r = true
            // The invalidation service intent is built only when c is non-null; otherwise k is
            // left null.
            builder.k = if (builder.c != null) Intent(builder.b, MultiInstanceInvalidationService::class.java) else null
            builder.f = DatabaseExecutor(0)
            builder.b() as ProfileDatabase
        }
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> Unit
        // Each call creates a new store backed by an empty, insertion-ordered map.
        17 -> EntryStore(LinkedHashMap())
        18 -> {
            // Reading instance forces its initialization; this case itself yields null.
            DeferredValue.instance
            null
        }
        19 -> CounterHolder(0)
        20 -> {
            DeferredResult.instance
            null
        }
        21 -> androidx.compose.runtime.h.f(false)
        22 -> {
            // Timeouts in seconds
            val builder = OkHttpClient.Builder()
            builder.v = Util.b(20L)
            builder.w = Util.b(30L)
            builder.x = Util.b(30L)
            builder.u = Util.b(60L)
            OkHttpClient(builder)
        }
        23 -> {
            val builder = ServiceBuilder()
            // Reuses the client held by SpeedtestClients instead of the one built in case 22.
            val client = SpeedtestClients.httpClient.value as OkHttpClient
            Objects.requireNonNull(client, "client == null")
            builder.client = client
            builder.baseUrl("https://www.speedtest.net/")
            val gson = Gson()
            // Gson converts the JSON request and response bodies for the service interface.
            builder.converterFactories.add(JsonConverterFactory(gson))
            builder.build().create(SpeedtestApi::class.java) as SpeedtestApi
        }
        24 -> {
            val context: Context? = AppHolder.application
            if (context != null) {
                context.getDatabasePath("settings.db")?.parentFile?.mkdirs()
            }
            val application: VpnApplication = AppHolder.application!!
            val builder = RoomHelper.databaseBuilder(application, KeyValueDatabase::class.java, "settings.db")
            // This builder matches the profile database except that it also sets i and uses
            // DatabaseExecutor(1).
            builder.i = true
            builder.q = false
            builder.r = true
            builder.k = if (builder.c != null) Intent(builder.b, MultiInstanceInvalidationService::class.java) else null
            builder.f = DatabaseExecutor(1)
            builder.b() as KeyValueDatabase
        }
        25 -> {
            // Referencing SettingsDefaults forces that object to initialize before the default
            // value is returned; cases 25 through the else branch follow the same pattern.
            SettingsDefaults
            -1L
        }
        26 -> {
            SettingsDefaults
            "normal"
        }
        27 -> {
            SettingsDefaults
            true
        }
        28 -> {
            SettingsDefaults
            false
        }
        else -> {
            SettingsDefaults
            1
        }
    }
}
