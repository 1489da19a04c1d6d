/*
 * One in-memory map of profiles keyed by UUID and guarded by its own lock, plus a static active
 * profile. persist writes the current UUIDs to the default preferences.
 */
package alnolia

import android.content.Context
import de.blinkt.openvpn.VpnProfile

/**
 * Keeps the OpenVPN profiles of the app in memory and remembers which one is active (by UUID, in the
 * app's default preferences as "lastConnectedProfile").
 */
class VpnProfileManager private constructor() {
    /**
     * Insertion order is kept, so findProfile returns the first-added profile with a matching
     * name.
     */
    private val profiles = LinkedHashMap<String, VpnProfile>()

    fun findProfile(name: String): VpnProfile? = synchronized(profiles) { profiles.values.firstOrNull { it.mName == name } }

    fun get(uuid: String?): VpnProfile? = synchronized(profiles) { profiles[uuid] }

    fun addProfile(profile: VpnProfile) {
        // A profile whose UUID is already present replaces the old one; adding does not persist.
        synchronized(profiles) { profiles[profile.getUUIDString()] = profile }
    }

    fun removeProfile(context: Context, profile: VpnProfile) {
        synchronized(profiles) { profiles.remove(profile.getUUIDString()) }
        // Compared by identity, so only the very same object clears the default.
        if (defaultProfile === profile) defaultProfile = null
        persist(context)
    }

    fun persist(context: Context) {
        // The key set is copied under the lock; apply writes it asynchronously under "vpnlist".
        AppContext.preferences(context).edit().putStringSet("vpnlist", synchronized(profiles) { profiles.keys.toSet() }).apply()
    }

    companion object {
        private val instance = VpnProfileManager()

        @JvmStatic
        var defaultProfile: VpnProfile? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): VpnProfileManager = instance

        @JvmStatic
        fun setActiveProfile(context: Context, profile: VpnProfile) {
            defaultProfile = profile
            AppContext.preferences(context).edit().putString("lastConnectedProfile", profile.getUUIDString()).apply()
        }
    }
}
