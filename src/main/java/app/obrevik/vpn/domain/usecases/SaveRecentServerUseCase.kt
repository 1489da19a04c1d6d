/*
 * Moves a server to the front of the stored recent-server list, saves it as JSON and returns it. A
 * blank or unreadable stored value counts as empty.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.UserDefaults
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.melmeza.vpnsdk.model.VpnServer

class SaveRecentServerUseCase(
    private val userDefaults: UserDefaults,
    private val gson: Gson,
) {
    operator fun invoke(server: VpnServer): List<VpnServer> {
        val json = userDefaults.recentServers
        val currentRecent = if (json.isBlank()) {
            emptyList<VpnServer>()
        } else {
            try {
                gson.fromJson<List<VpnServer>>(
                    json,
                    object : TypeToken<List<VpnServer>>() {}.type,
                )
            } catch (e: Throwable) {
                emptyList<VpnServer>()
            }
        }

        // Drops any entry with the same ipId before prepending, so no server appears twice. With
        // 10 stored and a new one, the oldest at the end falls off.
        val updated = currentRecent
            .filter { it.ipId != server.ipId }
            .let { listOf(server) + it }
            .take(10)

        // The list is returned even if saving fails.
        try {
            userDefaults.recentServers = gson.toJson(updated)
        } catch (t: Throwable) {
            // Best-effort persistence; ignore failures.
        }

        return updated
    }
}
