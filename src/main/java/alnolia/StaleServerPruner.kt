/*
 * Builds a set of current server ids, then filters two lists against it: the recent list, stored
 * as JSON under a per-user key, and the favorite list, held in the SDK's local storage. Each list
 * is written back only when it shrank.
 */
package alnolia

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

/**
 * Removes servers that are no longer in the SDK's server list from the recent and favorite lists.
 */
class StaleServerPruner(
    val userDefaults: MmkvStore,
    val gson: Gson
) {

    fun pruneStaleServers() {
        val latestIds = (MelmezaSDK.getVpnServerList() ?: return)
            .map { it.ipId }.toSet()
        // A null or empty server list returns early, so an empty fetch never clears the stored
        // lists.
        if (latestIds.isEmpty()) return

        // Any exception, such as malformed JSON, is swallowed; if the recent step throws, the
        // favorites step is skipped too.
        runCatching {
            val json = userDefaults.getRecentServers()
            if (!StringUtils2.isBlank(json)) {
                val recent: List<VpnServer> = gson.fromJson(json, object : TypeToken<List<VpnServer>>() {}.type) ?: emptyList()
                val pruned = recent.filter { it.ipId in latestIds }
                if (pruned.size < recent.size) {
                    val prunedJson = gson.toJson(pruned)
                    // Written straight to the per-user key; nothing is saved when mmkv is null.
                    val key = "recentServers_${userDefaults.getUserName()}"
                    userDefaults.mmkv?.encode(key, prunedJson)
                }
            }

            val favorites = MelmezaSDK.getLocalStorage().favoriteServerList
            if (!favorites.isNullOrEmpty()) {
                val prunedFav = favorites.filter { it.ipId in latestIds }
                if (prunedFav.size < favorites.size) {
                    MelmezaSDK.getLocalStorage().favoriteServerList = ArrayList(prunedFav)
                }
            }
        }
    }
}
