package app.obrevik.vpn.presentation

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import alnolia.AppContext
import alnolia.ConnectionTracker
import alnolia.MmkvStore
import alnolia.SdkListenerRegistry
import alnolia.VpnGuard
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obrevik.vpn.domain.usecases.SaveRecentServerUseCase
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.model.VpnState
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectionViewModel(
    private val saveRecentServerUseCase: SaveRecentServerUseCase,
) : ViewModel(),
    MelmezaVpnActivity {

    private val mutableVpnStatus = MutableStateFlow<VPNStatus>(VPNStatus.Disconnected)
    val vpnStatus = mutableVpnStatus.asStateFlow()

    private var refreshJob: Job? = null
    private val mutableVpnSpeed = MutableStateFlow<VpnState?>(null)
    val vpnSpeed = mutableVpnSpeed.filterNotNull().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val mutableUserMessage = MutableStateFlow<UserMessage?>(null)
    val userMessage = mutableUserMessage.asStateFlow()

    private val mutableServerLocation = MutableStateFlow<String?>(null)
    val serverLocation = mutableServerLocation.asStateFlow()

    private val mutableSelectedServer = MutableStateFlow<VpnServer?>(null)
    val selectedServer = mutableSelectedServer.asStateFlow()

    /**
     * The placeholder stays until a stored or looked-up address replaces it.
     */
    private val mutablePublicIp = MutableStateFlow("----")
    val publicIp = mutablePublicIp.asStateFlow()

    /**
     * Replay 0 hands a new collector no earlier event, and five extra slots let bursts of emits go
     * through before collectors catch up.
     */
    private val mutableVpnEvents = MutableSharedFlow<VpnEvent>(
        replay = 0,
        extraBufferCapacity = 5,
    )
    val vpnEvents = mutableVpnEvents.asSharedFlow()

    /** Each server a connect has just brought up; the home screen pings it. */
    private val mutableJustConnectedServer = MutableSharedFlow<VpnServer>(extraBufferCapacity = 1)
    val justConnectedServer = mutableJustConnectedServer.asSharedFlow()

    private var connectionSource: String = ""
    private var connectionPending: Boolean = false
    private var connectedSince: Long? = null

    init {
        // Reset to -1 both here and in onCleared, so every instance starts from the same marker.
        ConnectionTracker.lastState = -1
        // Add and remove are posted to the same handler, so they run in order on its looper.
        SdkListenerRegistry.add(this)

        // If the store cannot be opened, the cached address is skipped and the placeholder stays.
        val privatePrefs = try {
            MMKV.mmkvWithID("PREFS_PRIVATE")
        } catch (e: Throwable) {
            null
        }
        // An empty stored string counts as no cached address.
        privatePrefs?.decodeString("lastKnownIp")?.takeIf { it.isNotEmpty() }?.let {
            mutablePublicIp.value = it
        }

        viewModelScope.launch(Dispatchers.IO) {
            startupPublicIpLookup()
        }

        // Becomes "user" on disconnect and "error" on a VPN error.
        connectionSource = "system"
    }

    fun connectToServer(server: VpnServer, userDefaults: MmkvStore) {
        val context = AppContext.context
        // Without an application context the connectivity check is skipped.
        val hasNetwork = if (context == null) {
            true
        } else {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            activeNetwork != null &&
                manager.getNetworkCapabilities(activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        if (!hasNetwork) {
            VpnGuard.ensureNetworkAvailable()
            return
        }

        // Blocks a second connect while one is pending; a status other than Connecting, or onVpnError, clears it.
        if (connectionPending) return

        connectionPending = true
        mutableSelectedServer.value = server

        viewModelScope.launch {
            connectToServerJob(server)
        }

        // The ID is stored as a string; a null store skips the save, but the connection still
        // starts.
        userDefaults.mmkv?.encode("selectedServerID", server.ipId.toString())
        MelmezaSDK.startConnect(server)
    }

    /**
     * Called by MainActivity's network monitor when a transport comes back while no tunnel is up:
     * a tunnel that went down on an error is brought up again on the same server. A tunnel the user
     * closed stays closed.
     */
    fun reconnect() {
        if (connectionSource != "error") return
        val server = selectedServer.value ?: return
        connectToServer(server, MmkvStore())
    }

    /**
     * A server picked in the server list becomes the selection (and the stored selectedServerID)
     * that the home screen's connect button uses.
     */
    fun selectServer(server: VpnServer) {
        mutableSelectedServer.value = server
        MmkvStore().mmkv?.encode("selectedServerID", server.ipId.toString())
    }

    fun disconnect() {
        connectionSource = "user"
        MelmezaSDK.stopConnect()
    }

    fun loadSelectedServer(fallback: VpnServer?) {
        val privatePrefs = try {
            MMKV.mmkvWithID("PREFS_PRIVATE")
        } catch (e: Throwable) {
            null
        }
        val selectedServerId = privatePrefs?.decodeString("selectedServerID").orEmpty()

        // With no saved ID, the fallback is used at once without starting the IO job.
        if (selectedServerId.isEmpty()) {
            mutableSelectedServer.value = fallback
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            loadSelectedServerJob()
        }
    }

    fun refreshPublicIp() {
        // Cancelling the previous lookup leaves only the latest refresh running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            refreshPublicIpJob()
        }
    }

    override fun onCleared() {
        ConnectionTracker.lastState = -1
        SdkListenerRegistry.remove(this)
    }

    override fun onVpnError(errorMessage: String, code: Int?) {
        // Clearing the flag lets connectToServer be called again after an error.
        connectionPending = false
        connectionSource = "error"
        viewModelScope.launch {
            onVpnErrorJob(errorMessage)
        }
    }

    override fun onVpnPermissionRequired(vpnIntent: Intent) {
        viewModelScope.launch {
            onVpnPermissionRequiredJob(vpnIntent)
        }
    }

    override fun onVpnSpeedUpdated(vpnState: VpnState) {
        mutableVpnSpeed.value = vpnState
    }

    override fun onVpnStatusChanged(status: VPNStatus) {
        viewModelScope.launch {
            onVpnStatusChangedJob(status)
        }
    }

    /** The server a connect starts on heads the recent-server list. */
    private suspend fun connectToServerJob(server: VpnServer) {
        withContext(Dispatchers.IO) { saveRecentServerUseCase(server) }
        mutableServerLocation.value = server.serverCity ?: server.countryName
    }

    /** The stored selectedServerID, looked up in the current server list; no match keeps the selection. */
    private fun loadSelectedServerJob() {
        MelmezaSDK.getSelectedServer()?.let { mutableSelectedServer.value = it }
    }

    private suspend fun refreshPublicIpJob() {
        MelmezaSDK.clearPublicIpCache()
        startupPublicIpLookup()
    }

    /** A found address replaces the shown one and is kept as lastKnownIp for the next start. */
    private suspend fun startupPublicIpLookup() {
        val ip = MelmezaSDK.getPublicIpSuspended()
        if (ip.isNotEmpty()) {
            mutablePublicIp.value = ip
            MmkvStore().mmkv?.encode("lastKnownIp", ip)
        }
    }

    private fun onVpnErrorJob(errorMessage: String) {
        mutableUserMessage.value = UserMessage(errorMessage)
    }

    private suspend fun onVpnPermissionRequiredJob(vpnIntent: Intent) {
        mutableVpnEvents.emit(VpnEvent.PermissionRequired(vpnIntent))
    }

    /** Publishes the status; a connect that came up announces its server. */
    private suspend fun onVpnStatusChangedJob(status: VPNStatus) {
        mutableVpnStatus.value = status
        if (status != VPNStatus.Connecting) connectionPending = false
        if (status == VPNStatus.Connected) {
            connectedSince = System.currentTimeMillis()
            selectedServer.value?.let { mutableJustConnectedServer.emit(it) }
        } else if (status != VPNStatus.Connecting) {
            connectedSince = null
        }
    }
}

/** One-off events of the connection for the screens. */
sealed class VpnEvent {
    data class PermissionRequired(val intent: Intent) : VpnEvent()
}

/** A message about the connection to show to the user. */
data class UserMessage(val text: String)
