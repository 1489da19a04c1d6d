/*
 * Takes a connection mode and a list of package names, and suspends while it runs a block on
 * Dispatchers.IO.
 */
package app.obrevik.vpn.domain.usecases

import app.obrevik.vpn.domain.model.ConnectionMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersistSelectedAppsUseCase {
    suspend fun persistSelectedApps(mode: ConnectionMode, packageNames: List<String>) {
        withContext(Dispatchers.IO) {
        }
    }
}
