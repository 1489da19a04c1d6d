package app.obrevik.vpn.presentation.ui.utils

import android.util.Log
import app.obrevik.vpn.domain.usecases.GetPingUseCase
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Manages shared ping state for VPN servers.
 * Limits concurrent ping operations and skips servers that already have a ping.
 */
object PingManager {

    /** Coroutine scope used for background ping work (IO dispatcher). */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Semaphore limiting number of parallel ping operations. */
    private val pingSemaphore: Semaphore = Semaphore(permits = 10)

    /**
     * Internal mutable ping state: maps server ipId -> ping (String).
     */
    private val _pingMap: MutableStateFlow<Map<Int, String>> = MutableStateFlow(emptyMap())

    /**
     * Public immutable view of ping map which can be observed.
     */
    val pingMap: StateFlow<Map<Int, String>> = _pingMap.asStateFlow()

    /**
     * Flag ensuring ping loading is started only once.
     */
    @Volatile
    private var loadStarted: Boolean = false

    /**
     * Performs ping operations for all provided servers only once if the user is logged in.
     *
     * @param servers List of servers to ping.
     * @param getPingUseCase Use case used to obtain ping for a given IP.
     */
    fun loadAllPingsOnce(
        servers: List<VpnServer>,
        getPingUseCase: GetPingUseCase
    ) {
        // Avoid duplicate loads or work when user is not logged in.
        if (!MelmezaSDK.localStorage.isLoggedIn || loadStarted) return

        // Set before launching, so a later call returns early. The flag is never reset, so only
        // the first logged-in call ever loads. A call made while logged out leaves it false.
        loadStarted = true
        Log.d("PingManager", "loadAllPingsOnce:")

        scope.launch {
            // Group servers by IP to perform one ping request per IP
            val serversByIp = servers
                .filter { !it.ip.isNullOrBlank() }
                .groupBy { it.ip!! }

            // For each unique IP perform ping and apply result to all servers with that IP
            serversByIp.forEach { (ip, serversForIp) ->
                launch {
                    // Shared with pingServerIfNeeded, so at most 10 ping requests run at once
                    // across both functions.
                    pingSemaphore.withPermit {
                        // Pinged outside update because update may rerun its lambda, which would
                        // repeat the request.
                        val pingResult = getPingUseCase(ip)

                        // Atomically update map in a transactional loop
                        _pingMap.update { oldMap: Map<Int, String> ->
                            val newMap = oldMap.toMutableMap()
                            // Every server sharing this IP gets the same result. For example,
                            // ipIds 4, 7 and 9 on one IP cost one request.
                            serversForIp.forEach { server ->
                                newMap[server.ipId] = pingResult
                            }
                            newMap
                        }
                    }
                }
            }
        }
    }

    /**
     * Ping a single server if it hasn't been pinged yet.
     *
     * @param server Server to ping.
     * @param getPingUseCase Use case used to obtain ping for a given IP.
     */
    fun pingServerIfNeeded(
        server: VpnServer,
        getPingUseCase: GetPingUseCase
    ) {
        // Nothing to do when server has no IP or already has a ping
        val ip: String = server.ip ?: return
        // Skips servers already pinged, including those filled by loadAllPingsOnce, without
        // launching a coroutine.
        if (_pingMap.value.containsKey(server.ipId)) return

        // The scope's SupervisorJob keeps a failure here from cancelling other launched pings.
        scope.launch {
            pingSemaphore.withPermit {
                // Double-check pattern (in case another coroutine pinged while acquiring)
                if (_pingMap.value.containsKey(server.ipId)) return@withPermit

                // Stored only under this server's ipId, even when other servers share its IP.
                val pingResult: String = getPingUseCase(ip)
                // Atomic update to store ping result for this server
                _pingMap.update { oldMap: Map<Int, String> ->
                    oldMap.toMutableMap().apply { this[server.ipId] = pingResult }
                }
            }
        }
    }
}
