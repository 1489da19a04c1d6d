/*
 * Wraps the speed-test SDK utility as a repository. prepareServers picks a server once, on the IO
 * dispatcher, and caches it. runSpeedTest then streams test states for that cached server, so it
 * expects prepareServers to have run first.
 */
package app.obrevik.vpn.data.repository

import alnolia.SpeedTestSdkCallback
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class SpeedTestRepositoryImpl : SpeedTestSdkCallback {

    private var selectedServer: String? = null

    suspend fun prepareServers() {
        // A server picked earlier is kept. If an earlier attempt threw, the field is still null
        // and the SDK is asked again.
        if (selectedServer != null) return
        selectedServer = withContext(Dispatchers.IO) {
            SpeedTestSdkUtil.prepareServers(callback = this@SpeedTestRepositoryImpl)
        } ?: throw IllegalStateException("No servers available")
    }

    fun runSpeedTest(): Flow<SpeedTestState> = flow {
        emitAll(SpeedTestSdkUtil.runTest(selectedServer))
    }
}
