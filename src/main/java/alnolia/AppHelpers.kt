/*
 * Keeps an in-memory map of OpenConnect profiles, keyed by their uuid text, which loadProfiles
 * rebuilds from the app's shared_prefs directory. The lookups read that map, so loadProfiles must
 * run before they return anything and before appContext is read, since that field is lateinit. The
 * API client factory and the host label sit beside them and share no state.
 */
package alnolia

import android.content.Context
import com.melmeza.vpnsdk.network.handler.RetrofitClient
import java.io.File
import java.util.UUID

/**
 * OpenConnect profiles: loaded at start from the app's "profile-<uuid>" preference files.
 */
object AppHelpers {
    @JvmStatic
    lateinit var appContext: Context

    /**
     * A LinkedHashMap, so iteration follows the order in which listFiles returned the files.
     */
    @JvmStatic
    val profileMap: MutableMap<String, OpenConnectProfile> = LinkedHashMap()

    @JvmStatic
    fun loadProfiles(context: Context) {
        appContext = context.applicationContext ?: context
        synchronized(AppHelpers::class.java) {
            // Cleared first, so a reload drops profiles whose files are gone.
            profileMap.clear()
            val dir = File(appContext.applicationInfo.dataDir, "shared_prefs")
            // If the directory is missing or unreadable, listFiles gives null and the function
            // returns with the map left empty.
            val files = dir.listFiles { f -> f.name.startsWith("profile-") && f.name.endsWith(".xml") } ?: return
            for (f in files) {
                // The preferences name is the file name without ".xml"; for example,
                // profile-ab12.xml opens the preferences named profile-ab12.
                val prefs = appContext.getSharedPreferences(f.name.removeSuffix(".xml"), Context.MODE_PRIVATE)
                // Files without a profile_uuid entry are skipped. A malformed uuid makes
                // UUID.fromString throw, which ends the load partway.
                val uuid = prefs.getString("profile_uuid", null) ?: continue
                val profile = OpenConnectProfile()
                profile.preferences = prefs
                profile.uuid = UUID.fromString(uuid)
                profile.name = prefs.getString("profile_name", null)
                // If two files store the same uuid, only the one read last stays.
                profileMap[uuid] = profile
            }
        }
    }

    /**
     * Returns the map's live values view, not a copy, so a later loadProfiles changes what it
     * shows.
     */
    @JvmStatic
    fun getProfiles(): Collection<OpenConnectProfile> = profileMap.values

    @JvmStatic
    fun findProfileByName(name: String): OpenConnectProfile? = profileMap.values.firstOrNull { it.name == name }

    /**
     * The app's own API client (offers, in-app package content) on the SDK's Retrofit client; every
     * call passes an absolute URL, so the base is not used.
     */
    @JvmStatic
    fun getApiClient(): AuthApi = RetrofitClient.getClient("http://localhost/").create(AuthApi::class.java)

    /**
     * Index 0 gives "VPN" and index 2 gives "VPN (2)"; negative values are numbered the same way.
     */
    @JvmStatic
    fun buildHostLabel(index: Int): String = if (index == 0) "VPN" else "VPN ($index)"
}
