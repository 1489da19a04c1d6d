package alnolia

import com.tencent.mmkv.MMKV

/**
 * The app's private MMKV store ("PREFS_PRIVATE") as the recent-server use cases see it: the
 * signed-in user's recent servers (a JSON list, newest first) under "recentServers_<user name>",
 * the key MmkvStore.getRecentServers reads.
 */
class UserDefaults {
    val mmkv: MMKV? = try {
        MMKV.mmkvWithID("PREFS_PRIVATE")
    } catch (t: Throwable) {
        null
    }

    private val recentServersKey: String
        get() = "recentServers_" + (mmkv?.decodeString("userName")?.trim().orEmpty())

    var recentServers: String
        get() = mmkv?.decodeString(recentServersKey).orEmpty()
        set(value) {
            mmkv?.encode(recentServersKey, value)
        }
}
