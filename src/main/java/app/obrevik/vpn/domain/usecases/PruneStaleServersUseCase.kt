/*
 * Removes from the stored recent-server JSON and from the SDK's favorite list every entry whose
 * ipId is missing from the SDK's current server list. Each list is written back only when
 * filtering dropped something.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.UserDefaults
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer

class PruneStaleServersUseCase(
    private val userDefaults: UserDefaults,
    private val gson: Gson,
) {
    operator fun invoke() {
        val current = MelmezaSDK.getVpnServerList() ?: return
        val validIpIds = current.map { it.ipId }.toSet()
        // An empty current list returns early, so an empty list can never wipe recents and
        // favorites.
        if (validIpIds.isEmpty()) return

        // One try covers both lists, so malformed recents JSON throws before favorites are
        // checked.
        try {
            val raw = userDefaults.recentServers
            if (raw.isNotBlank()) {
                val recents: List<VpnServer> = gson.fromJson(
                    raw, object : TypeToken<List<VpnServer>>() {}.type
                ) ?: emptyList()
                val pruned = recents.filter { it.ipId in validIpIds }
                // For example, 5 recents with 1 stale leaves 4 and a save, while 5 valid saves
                // nothing.
                if (pruned.size < recents.size) {
                    userDefaults.recentServers = gson.toJson(pruned)
                }
            }

            val favs = MelmezaSDK.localStorage.favoriteServerList
            if (!favs.isNullOrEmpty()) {
                val prunedFavs = ArrayList(favs.filter { it.ipId in validIpIds })
                if (prunedFavs.size < favs.size) {
                    MelmezaSDK.localStorage.favoriteServerList = prunedFavs
                }
            }
        } catch (e: Throwable) {
            // Pruning is best-effort; failures are ignored.
        }
    }
}
