/*
 * Loads recent servers stored as JSON in UserDefaults via Gson, yielding an empty list when
 * nothing is stored or parsing throws.
 */
package app.obrevik.vpn.domain.usecases

import alnolia.UserDefaults
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.melmeza.vpnsdk.model.VpnServer

class GetRecentServersUseCase(
    private val userDefaults: UserDefaults,
    private val gson: Gson
) {
    operator fun invoke(): List<VpnServer> {
        val recentServersJson = userDefaults.recentServers
        if (recentServersJson.isBlank()) {
            return emptyList()
        }
        return runCatching<List<VpnServer>> {
            // The anonymous subclass keeps the generic element type so Gson builds VpnServer
            // items.
            val listType = object : TypeToken<List<VpnServer>>() {}.getType()
            gson.fromJson(recentServersJson, listType)
        }
            .getOrElse { emptyList() }
    }
}
