/*
 * Manages VPN connections for several protocol families. OpenVPN runs through a bound OpenVPN
 * service and a profile registry. OpenConnect runs through a started service that reports back via
 * an update callback. The sing-box protocols run on a SingBoxCore whose LiveData status is
 * observed. WireGuard first fetches a config over Retrofit and then takes the sing-box path. A
 * connect request checks VPN consent, resolves the server from a stored JSON list, saves the
 * selection in UserDefaults and dispatches on the protocol code. Status returns to the MelmezaSDK
 * flags and the MelmezaVpnActivity callbacks on the main thread. A session counter plus the
 * singBoxWanted flag let late callbacks detect that they are stale.
 */
package com.melmeza.vpnsdk.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.util.Base64

import alnolia.AppContext
import alnolia.AppHelpers
import alnolia.BinderWrapper
import alnolia.ByteCountListener
import alnolia.OpenConnectProfile
import alnolia.OpenVpnConnection
import alnolia.ServiceBinderHolder
import alnolia.ServiceStarter
import alnolia.VpnLauncher
import alnolia.VpnProfileManager
import alnolia.VpnProfileRegistry
import alnolia.VpnStateListener

import androidx.lifecycle.Observer as StatusObserver
import com.lornenex.singbox.SingBoxCore
import com.lornenex.singbox.constant.Status
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.R
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.MelmezaSDK.ProtocolType
import com.melmeza.vpnsdk.VpnApplication
import com.melmeza.vpnsdk.core.service.OpenVpnService
import com.melmeza.vpnsdk.core.ssl.SSLHelper
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.Server
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.model.VpnState
import com.melmeza.vpnsdk.network.handler.RetrofitClient
import com.melmeza.vpnsdk.storage.UserDefaults
import com.melmeza.vpnsdk.util.ApiUtils
import com.melmeza.vpnsdk.util.DataSource
import com.melmeza.vpnsdk.util.HTTPGenerator
import com.melmeza.vpnsdk.util.NetworkSpeedMonitor

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService

import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import java.net.ServerSocket
import java.nio.charset.Charset
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the registry's state and byte-count listener interfaces so OpenVPN progress and
 * traffic reach this manager, which then forwards them to the SDK flags and the UI listener.
 */
@Suppress("DEPRECATION")
class MelmezaVpnManager : VpnStateListener, ByteCountListener {
    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others. Launches that
     * name no dispatcher run on IO, so UI calls inside them switch to Main explicitly.
     */
    private val managerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** OpenVPN Binding */
    private var isOpenVpnBound = false
    /**
     * Guards against registering twice with the registry. onPauseCleanUp and onDestroyCleanUp
     * clear it so the next observeOpenVPN registers again.
     */
    private var isByteCountObserving = false
    /**
     * Set when the OpenVPN service binds and cleared when it disconnects; stopAllVpn calls
     * disconnect on it.
     */
    private var mService: ServiceBinderHolder? = null
    /**
     * Created lazily by observeOpenConnect and dropped in onDestroyCleanUp. Its service and
     * deltaStats feed stopAllVpn and updateStatsOpenConnect.
     */
    private var mConn: OpenVpnConnection? = null

    /** Public IP */
    private var publicIp: String? = null

    /**
     * Assigned only by pluginInitialize. While it is null, connectWithSingBoxClient reports an
     * error and publishes Disconnected instead of connecting.
     */
    var singBoxCore: SingBoxCore? = null

    /**
     * Set by proceedWithConnect and cleared by stopAllVpn; connectedServerIp is derived from it.
     */
    private var currentServer: Server? = null

    /** UI / Callbacks */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every UI notification is a null-safe call on this, so no callbacks fire until
     * setLifecycleListener supplies a listener.
     */
    internal var melmezaVpnActivity: MelmezaVpnActivity? = null

    /** SingBox state */
    @Volatile internal var singBoxWanted = false

    /**
     * Nonzero while a sing-box connect is in flight. The status observer then suppresses
     * Disconnected for non-started statuses; stopSingBoxCore resets it to 0.
     */
    @Volatile internal var pendingConnectSession = 0

    /**
     * Incremented on each sing-box or WireGuard connect and on each stop. Callbacks compare their
     * captured value with it: a WireGuard request made with 3, followed by a disconnect that
     * raises it to 4, gets its late response ignored.
     */
    internal val singBoxSession = AtomicInteger()
    internal val singBoxConnectLock = Mutex()
    /**
     * Only the newest connect job is kept. A new connect or a stop cancels the previous one.
     */
    private var singBoxConnectJob: Job? = null
    private var isSingBoxObserving = false
    private var isOpenVpnObserving = false
    /**
     * Used to skip duplicate publishes. It is reset to null when the observer attaches so the
     * first status after that is always delivered.
     */
    private var lastSingBoxStatus: VPNStatus? = null
    private var pingJob: Job? = null

    /** Server id sent with the WireGuard config request */
    internal var lastConnectedServerId: Int? = null

    /** Network speed monitor for SS/SingBox traffic */
    private var networkSpeedMonitor: NetworkSpeedMonitor? = null

    /** Stored ping for VpnState updates */
    internal var currentPing: String = "N/A"

    // ---------------------------------------------------------------------
    // Initialization
    // ---------------------------------------------------------------------
    fun pluginInitialize() {
        // Only the first call creates the core. Later calls leave the existing binding alone.
        if (singBoxCore == null) {
            val core = SingBoxCore(VpnApplication.get())
            singBoxCore = core
            core.bgService.bind()
            // The reconnect is posted to the main looper, so it runs after the current main-thread
            // work and after bind() has been issued.
            Handler(Looper.getMainLooper()).post { core.bgService.reconnect() }
        }
    }

    // ---------------------------------------------------------------------
    // Connect / Disconnect
    // ---------------------------------------------------------------------
    fun connect(server: VpnServer) {
        val context = VpnApplication.get()

        // A non-null intent means the user has not yet granted VPN consent. The listener receives
        // that intent and no connection starts.
        val vpnIntent = VpnService.prepare(context)
        if (vpnIntent != null) {
            melmezaVpnActivity?.onVpnPermissionRequired(vpnIntent)
            return
        }

        proceedWithConnect(context, server)
    }

    fun disconnect() {
        // stopAllVpn picks which stack to stop from the stored protocol type. The monitor is
        // stopped afterwards so sing-box traffic updates cease too.
        stopAllVpn()
        stopPingUpdates()
        networkSpeedMonitor?.stopMonitoring()
    }

    // ---------------------------------------------------------------------
    // Observers
    // ---------------------------------------------------------------------
    private fun observeOpenVPN() {
        val context = VpnApplication.get()

        // isOpenVpnBound becomes true only in onServiceConnected. While it is true, no new bind is
        // issued.
        if (!isOpenVpnBound) {
            val svc = Intent(context, OpenVPNService::class.java)
            svc.action = "de.blinkt.openvpn.START_SERVICE"
            context.bindService(svc, mConnection, Context.BIND_AUTO_CREATE)
        }

        // Each registration flag ensures this listener is added to the registry only once until a
        // cleanup method clears it.
        if (!isOpenVpnObserving) {
            VpnProfileRegistry.addStatusListener(this)
            isOpenVpnObserving = true
        }

        if (!isByteCountObserving) {
            VpnProfileRegistry.addByteCountListener(this)
            isByteCountObserving = true
        }
    }

    /**
     * Polls the core status every 200 ms on the Main dispatcher until it reads Stopped. A null
     * status counts as Stopped, so it returns at once. join suspends the caller until the loop
     * breaks.
     */
    private suspend fun awaitStopped(core: SingBoxCore) {
        withContext(Dispatchers.Main) {
            CoroutineScope(coroutineContext).launch {
                while (true) {
                    val s = core.status.value ?: Status.Stopped
                    if (s == Status.Stopped) break
                    delay(200)
                }
            }.join()
        }
    }

    /**
     * Maps sing-box core status to VPNStatus. A start that nobody wanted closes the service.
     * Started publishes Connected and starts speed monitoring only on the transition into
     * Connected. Starting publishes Connecting. Any other status publishes Disconnected unless a
     * connect session is pending.
     */
    private val singBoxStatusObserver =
        StatusObserver<Status> { state ->
            when (state) {
                Status.Started, Status.Starting -> {
                    if (!singBoxWanted) {
                        // Covers a start after stopSingBoxCore has cleared singBoxWanted: the
                        // service is closed and nothing is published.
                        singBoxCore?.let { SingBoxCore.sendServiceClose() }
                        return@StatusObserver
                    }
                    when (state) {
                        Status.Started -> {
                            // Read before publishing, because publishSingBoxStatus overwrites
                            // lastSingBoxStatus. A repeated Started therefore does not start the
                            // monitor a second time.
                            val wasConnected = (lastSingBoxStatus == VPNStatus.Connected)
                            publishSingBoxStatus(VPNStatus.Connected)
                            if (!wasConnected) {
                                updateShadowSockSpeed()
                            }
                        }
                        else -> publishSingBoxStatus(VPNStatus.Connecting)
                    }
                }

                else -> {
                    // Non-started statuses that arrive while a session is still being set up are
                    // not reported, so the UI stays at Connecting.
                    if (pendingConnectSession != 0) return@StatusObserver

                    publishSingBoxStatus(VPNStatus.Disconnected)
                    networkSpeedMonitor?.stopMonitoring()
                }
            }
        }

    /**
     * The first check is a cheap exit on the caller's thread. The flag is written only on Main, so
     * it is checked again inside the posted block to avoid attaching the observer twice.
     */
    private fun observeSingBox() {
        if (isSingBoxObserving) return

        val core = singBoxCore ?: return
        val ld = core.status ?: return

        mainHandler.post {
            if (isSingBoxObserving) return@post
            isSingBoxObserving = true
            lastSingBoxStatus = null
            ld.observeForever(singBoxStatusObserver)
        }
    }

    private fun observeOpenConnect() {
        // One OpenConnect connection object is kept until onDestroyCleanUp clears it.
        if (mConn != null) return
        mConn =
            object : OpenVpnConnection(VpnApplication.get()) {
                override fun onUpdate(service: OpenVpnService) {
                    // State and, once connected, the traffic since the last update (updateOpenConnect).
                    managerScope.launch { ObserveOpenConnectUpdate(this@MelmezaVpnManager, service)(this) }
                }
            }
    }

    /** Publish a SingBox status to the UI and MelmezaSDK state; calls from other threads are posted to the Main thread. */
    internal fun publishSingBoxStatus(status: VPNStatus) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { publishSingBoxStatus(status) }
            return
        }
        // The flags and the callback change only when the status differs. Disconnected clears both
        // SDK flags, and Connecting sets only isVPNConnecting.
        if (status != lastSingBoxStatus) {
            lastSingBoxStatus = status
            val sdk = MelmezaSDK
            sdk.isVPNConnected = (status == VPNStatus.Connected)
            sdk.isVPNConnecting = (status == VPNStatus.Connecting)
            melmezaVpnActivity?.onVpnStatusChanged(status)
        }
    }

    /** Bind to OpenVPN service */
    private val mConnection =
        object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                isOpenVpnBound = true
                // Stored so that stopAllVpn can ask the service to disconnect.
                mService = BinderWrapper.asInterface(service)
            }

            // Called by the system when the service connection is lost. The next observeOpenVPN
            // binds again because the flag is now false.
            override fun onServiceDisconnected(className: ComponentName) {
                isOpenVpnBound = false
                mService = null
            }
        }

    /**
     * WireGuard is absent here even though it connects through sing-box. stopAllVpn handles it
     * first with its own stop path, which also notifies the server.
     */
    private fun isSingBoxProtocol(type: ProtocolType): Boolean {
        return type == ProtocolType.Shadowsocks ||
            type == ProtocolType.VLESS_Reality ||
            type == ProtocolType.VMess ||
            type == ProtocolType.Trojan ||
            type == ProtocolType.Hysteria_v2
    }

    // ---------------------------------------------------------------------
    // Connect / Disconnect helpers
    // ---------------------------------------------------------------------
    fun proceedWithConnect(context: Context, server: VpnServer) {
        // Runs on Main. A null server means the stored list was empty or unparseable, or held no
        // entry with this ipId.
        managerScope.launch(Dispatchers.Main) {
            currentServer = getPrivateServer(server.ipId)

            if (currentServer == null) {
                melmezaVpnActivity?.onVpnError("Connection cannot proceed: Server or protocol not set.", null)
                return@launch
            }

            // Later steps read these stored values. connectOpenVPN reads the selected IP, and
            // updateState, updateByteCount, stopAllVpn and handleAppResumed read the protocol
            // type.
            UserDefaults().setSelectedServerID("${currentServer?.ipId}")
            UserDefaults().setSelectedServerIP(currentServer?.ip ?: "")
            UserDefaults().setSelectedProtocolType(server.type)

            // Dispatches on the numeric protocol code; getProtocolType maps 12 to Shadowsocks, for
            // example.
            when (getProtocolType(server.type)) {
                ProtocolType.OpenVPN -> connectOpenVPN(context, currentServer!!)
                ProtocolType.OpenConnect -> startAnyConnect(context, currentServer)
                ProtocolType.Shadowsocks,
                ProtocolType.VLESS_Reality,
                ProtocolType.VMess,
                ProtocolType.Trojan,
                ProtocolType.Hysteria_v2 -> connectWithSingBoxClient(currentServer!!)
                ProtocolType.WireGuard -> connectWithWireGuard(context, currentServer!!)
                else -> {
                    // Reached for UNKNOWN, that is, any code getProtocolType does not list.
                    melmezaVpnActivity?.onVpnError("Unsupported protocol", null)
                    val sdk = MelmezaSDK
                    sdk.isVPNConnecting = (false)
                    sdk.isVPNConnected = (false)
                }
            }
        }
    }

    /**
     * Rebuilds the single profile named sym-vpn from the server's base64 config and launches it.
     * Any exception is only printed, so no status is published in that case.
     */
    private fun connectOpenVPN(context: Context, server: Server?) {
        try {
            val vpnProfileManager = VpnProfileManager.getInstance(context)
            // Removing the previous profile keeps just one profile with this name in the manager.
            vpnProfileManager.findProfile("sym-vpn")?.let { vpnProfileManager.removeProfile(context, it) }

            val cp = ConfigParser()
            val configData = Base64.decode(server?.config, Base64.DEFAULT)

            val decodeconfigData = String(configData, Charset.forName("UTF-8"))
            var serverIP = UserDefaults().getSelectedServerIP()
            var port = 0
            // A stored value such as host:1194 splits into serverIP host and port 1194. Without a
            // colon, port stays 0.
            if (serverIP.contains(":")) {
                serverIP = serverIP.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                port = UserDefaults().getSelectedServerIP().split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
            }
            var encServerIP = serverIP

            if (server != null) {
                // For connectionType 2 with an sslIp, a local TLS tunnel is started on a random
                // port. The config then targets that local port, and the remoteIP placeholder
                // becomes the stored encServer value. An sslIp of host:443 yields serverIp host
                // and serverPort 443.
                if (server.connectionType == 2) {
                    if (server.sslIp != "") {
                        try {
                            val freshLocalPort = nextFreePort()
                            port = freshLocalPort
                            val serverIp = server.sslIp?.split(":")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
                            val serverPort = server.sslIp?.split(":")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(1)?.toInt()
                            // An empty sslSite falls back to the SNI stored in UserDefaults.
                            val sni = if (server.sslSite != "") server.sslSite else UserDefaults().getSni()
                            SSLHelper.runSSL(
                                context,
                                freshLocalPort,
                                serverIp,
                                serverPort!!,
                                sni)
                            encServerIP = UserDefaults().getEncServer()

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Fills the three placeholders in the decoded template. If the tunnel step threw after
            // choosing a port, the port is already the local one while encServerIP stays serverIP.
            var config = decodeconfigData.replace("remoteIP".toRegex(), encServerIP)
            config = config.replace("remoteServerIP".toRegex(), serverIP)
            config = config.replace("remotePort".toRegex(), "" + port)

            cp.parseConfig(BufferedReader(StringReader(config)))
            val vp = cp.convertProfile()
            // The fixed name lets the next connectOpenVPN find and remove this profile.
            vp.mName = "sym-vpn"
            vp.mUsername = UserDefaults().getUserName()
            vp.mPassword = UserDefaults().getPassword()

            // The profile is added, made active, and persisted before launch.
            vpnProfileManager.addProfile(vp)
            VpnProfileManager.setActiveProfile(context, vp)
            vpnProfileManager.persist(context)

            startOpenVpn(vp, context.getString(R.string.app))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a sing-box session: it needs an initialized core and VPN consent. It then opens a new
     * session, marks it wanted and pending, publishes Connecting, ensures the status observer is
     * attached, and runs connectSingBoxSession on Main.
     */
    internal fun connectWithSingBoxClient(server: Server) {
        val core =
            singBoxCore ?: run {
                publishSingBoxStatus(VPNStatus.Disconnected)
                melmezaVpnActivity?.onVpnError(
                    "Connection cannot proceed: VPN core not initialized.",
                    null,
                )
                return
            }

        val intent = VpnService.prepare(VpnApplication.get())
        if (intent != null) {
            // Clearing the wanted flag makes the observer close any start that happens while
            // consent is outstanding.
            singBoxWanted = false
            publishSingBoxStatus(VPNStatus.Disconnected)
            melmezaVpnActivity?.onVpnPermissionRequired(intent)
            return
        }

        val session = singBoxSession.incrementAndGet()
        singBoxWanted = true
        pendingConnectSession = session
        publishSingBoxStatus(VPNStatus.Connecting)
        this@MelmezaVpnManager.observeSingBox()

        // The stored value smart selects Smart Mode; any other value selects Global Mode.
        val mode = if (UserDefaults().getSingBoxConnectionMode() == "smart") "Smart Mode" else "Global Mode"

        // Cancelling the earlier job means only the newest session keeps connecting.
        singBoxConnectJob?.cancel()
        singBoxConnectJob = managerScope.launch(Dispatchers.Main) {
            this@MelmezaVpnManager.connectSingBoxSession(core, session, server, mode)
        }
    }

    /**
     * Requests a WireGuard config using action code 1 and the last connected server id, or 0 if
     * there is none. On success, the callback moves to connectWithSingBoxClient, which starts a
     * fresh session.
     */
    private fun connectWithWireGuard(context: Context, server: Server?) {
        val networkService = ApiUtils.apiService
        val session = singBoxSession.incrementAndGet()
        singBoxWanted = true
        publishSingBoxStatus(VPNStatus.Connecting)

        val serverId = lastConnectedServerId ?: 0
        try {
            networkService.getWireGuardConfig(
                    UserDefaults().getWgConfigUrlV3(),
                    UserDefaults().getUserName(),
                    UserDefaults().getPassword(),
                    server?.vpnServerId,
                    server?.ipId,
                    "1",
                    "false",
                    serverId,
                    HTTPGenerator().getUdId(context)
                )
                .enqueue(wireGuardConfigCallback(session, this@MelmezaVpnManager, server))
        } catch (e: Exception) {
            // Only exceptions thrown while building or enqueueing the call land here. Network
            // failures arrive in onFailure.
            publishSingBoxStatus(VPNStatus.Disconnected)
        }
    }

    private fun <T> wireGuardConfigCallback(session: Int, manager: MelmezaVpnManager, server: Server?): Callback<T> =
        object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Drops the response if a stop or another connect has bumped the session, or if
                // the connection is no longer wanted.
                if (session != manager.singBoxSession.get() || !manager.singBoxWanted) return
                if (!response.isSuccessful || server == null) {
                    manager.publishSingBoxStatus(VPNStatus.Disconnected)
                    return
                }
                // The id is sent with the next WireGuard config request. lastUsedWGServer is what
                // disconnectWireGuard reports on.
                manager.lastConnectedServerId = server.ipId
                DataSource.lastUsedWGServer = server
                manager.connectWithSingBoxClient(server)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Only the session is checked here, so a failure still publishes Disconnected
                // after a consent-related unwanted state within the same session.
                if (session == manager.singBoxSession.get()) {
                    manager.publishSingBoxStatus(VPNStatus.Disconnected)
                }
            }
        }

    /**
     * Sends the same endpoint action code 2 for the last used WireGuard server, with server id 0.
     * The result is ignored.
     */
    private fun disconnectWireGuard() {
        ApiUtils.apiService
            .getWireGuardConfig(
                UserDefaults().getWgConfigUrlV3(),
                UserDefaults().getUserName(),
                UserDefaults().getPassword(),
                DataSource.lastUsedWGServer?.vpnServerId,
                DataSource.lastUsedWGServer?.ipId,
                "2",
                "false",
                0,
                HTTPGenerator().getUdId(VpnApplication.get()),
            )
            .enqueue(disconnectWireGuardCallback())
    }

    private fun <T> disconnectWireGuardCallback(): Callback<T> =
        object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {}

            override fun onFailure(call: Call<T>, t: Throwable) {}
        }

    /**
     * Parses the stored JSON server list. A parse error is swallowed and yields null. Otherwise it
     * returns the first entry whose ipId matches.
     */
    private fun getPrivateServer(serverId: Int): Server? {
        val gson = Gson()
        val serverListString = UserDefaults().getServerList()
        if (serverListString.isEmpty()) return null
        var privateServerList: List<Server>? = null
        val listOfServer = object : TypeToken<List<Server?>?>() {}.type
        try {
            privateServerList = gson.fromJson(serverListString, listOfServer)
        } catch (ignored: Exception) {
        }
        if (privateServerList == null) {
            return null
        }
        for (server in privateServerList) {
            if (server.ipId == serverId) {
                return server
            }
        }
        return null
    }

    /**
     * Stops everything that may be running. It clears the server and ping, stops the SSL tunnel,
     * then the OpenConnect VPN, then OpenVPN unless it is already down. Last it stops WireGuard or
     * the sing-box core depending on the stored protocol.
     */
    private fun stopAllVpn() {
        currentServer = null
        stopPingUpdates()
        // The SSL tunnel (OpenConnect's or OpenVPN's) is stopped before the VPN when one is running.
        if (SSLHelper.isRunning) SSLHelper.stopSSL(VpnApplication.get())
        mConn?.let {
            val s = it.service
            if (s != null) {
                s.stopVPN()
            }
        }
        // OpenVPN is disconnected only when the registry does not already report auth failure or
        // not-connected.
        if (VpnProfileRegistry.connectionStatus != ConnectionStatus.LEVEL_AUTH_FAILED &&
            VpnProfileRegistry.connectionStatus != ConnectionStatus.LEVEL_NOTCONNECTED
        ) {
            val prefs = AppContext.preferences(VpnApplication.get())
            val editor = prefs.edit()
            // Putting null removes the key from SharedPreferences.
            editor.putString("lastConnectedProfile", null)
            editor.apply()
            try {
                mService?.disconnect(false)
            } catch (e: RemoteException) {
                VpnProfileRegistry.logException(e)
            }
        }
        val lastProtocolType = UserDefaults().getSelectedProtocolType()
        // The core counts as running while a connect job is active or its status is anything other
        // than Stopped, with null treated as Stopped. This catches a core left running under a
        // different stored protocol.
        val isCoreRunning =
            singBoxConnectJob?.isActive == true ||
                (singBoxCore?.status?.value ?: Status.Stopped) != Status.Stopped
        when {
            // WireGuard is checked first because its stop path also stops the sing-box core.
            getProtocolType(lastProtocolType) == ProtocolType.WireGuard -> stopWireguardTunnel()
            isSingBoxProtocol(getProtocolType(lastProtocolType)) || isCoreRunning -> stopSingBoxCore()
            else -> Unit
        }
    }

    private fun stopPingUpdates() {
        pingJob?.cancel()
        pingJob = null
        // VpnState reports N/A as the ping after this reset.
        currentPing = "N/A"
    }

    private fun stopSingBoxCore() {
        // The increment makes pending callbacks stale. Clearing the wanted flag makes the observer
        // close any late start.
        singBoxSession.incrementAndGet()
        singBoxWanted = false
        pendingConnectSession = 0
        singBoxConnectJob?.cancel()
        singBoxConnectJob = null
        val core = singBoxCore
        // When the core is still running, Disconnected is left to the observer once the Stopped
        // status arrives, because pendingConnectSession is now 0.
        if (core == null || core.status.value == Status.Stopped) {
            publishSingBoxStatus(VPNStatus.Disconnected)
        }
        core?.let { SingBoxCore.sendServiceClose() }
    }

    private fun stopWireguardTunnel() {
        stopSingBoxCore()
        // Resets the connected server type and notifies the server of the disconnect.
        // lastUsedWGServer is cleared afterwards even if that threw.
        managerScope.launch(Dispatchers.Main) {
            try {
                VpnApplication.get().setCurrentConnectedServerType(0)
                disconnectWireGuard()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            DataSource.lastUsedWGServer = null
        }
    }

    // ========== AnyConnect ==========

    private fun startAnyConnect(context: Context, contextServer: Server?) {
        // Reuses the first existing OpenConnect profile. If there is none, it creates one under
        // the first unused host label. Holding the lock on AppHelpers' class keeps callers that
        // use the same lock from picking the same name.
        val profilesIterator = AppHelpers.getProfiles()
        val profile: OpenConnectProfile = if (profilesIterator.isNotEmpty()) {
            profilesIterator.iterator().next() as OpenConnectProfile
        } else {
            // Create a new profile
            synchronized(AppHelpers::class.java) {
                var newProfile: OpenConnectProfile? = null
                var index = 0
                // Tries indices 0, 1, 2 and so on until buildHostLabel returns a name that no
                // profile uses.
                while (true) {
                    val name = AppHelpers.buildHostLabel(index)
                    if (AppHelpers.findProfileByName(name) == null) {
                        val uuid = UUID.randomUUID().toString()
                        val preferences = AppHelpers.appContext.getSharedPreferences("profile-$uuid", Context.MODE_PRIVATE)
                        // commit writes synchronously, so the values are in the preferences before
                        // the profile reads them back.
                        preferences.edit().putString("server_address", "1.1.1.1").commit()
                        newProfile = OpenConnectProfile()
                        preferences.edit()
                            .putString("profile_uuid", uuid)
                            .putString("profile_name", name)
                            .commit()
                        newProfile.preferences = preferences
                        val uuidStr = preferences.getString("profile_uuid", null)
                        if (uuidStr != null) newProfile.uuid = UUID.fromString(uuidStr)
                        newProfile.name = newProfile.preferences.getString("profile_name", null)
                        AppHelpers.profileMap[uuid] = newProfile
                        break
                    }
                    index++
                }
                newProfile
            }!!
        }

        // Only connectionType 2 with a non-empty sslIp sets up a local TLS tunnel first. Every
        // other case starts OpenConnect directly. If the tunnel setup throws, OpenConnect is not
        // started.
        if (contextServer != null) {
            if (contextServer.connectionType == 2) {
                if (contextServer.sslIp != "") {
                    try {
                        val freshLocalPort = nextFreePort()
                        val serverIp = contextServer.sslIp?.split(":")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
                        val serverPort = contextServer.sslIp?.split(":")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(1)?.toInt()
                        val sni = if (contextServer.sslSite != "") contextServer.sslSite else UserDefaults().getSni()
                        SSLHelper.runSSL(
                            context,
                            freshLocalPort,
                            serverIp,
                            serverPort!!,
                            sni
                        )

                        // The stored selection becomes the encServer value plus the local port,
                        // for example encServer:12345.
                        UserDefaults().setSelectedServerIP(UserDefaults().getEncServer() + ":" + freshLocalPort)
                        val serverNameString = contextServer.ipName
                        startOpenConnectVPN(context, profile, serverNameString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val serverNameString = contextServer.ipName
                    startOpenConnectVPN(context, profile, serverNameString)
                }
            } else {
                val serverNameString = contextServer.ipName
                startOpenConnectVPN(context, profile, serverNameString)
            }
        } else {
            val serverNameString = contextServer?.ipName
            startOpenConnectVPN(context, profile, serverNameString)
        }
    }

    private fun startOpenConnectVPN(context: Context, profile: OpenConnectProfile, serverName: String? = "") {
        // The update callback is attached before the service starts, so early state changes are
        // delivered.
        observeOpenConnect()
        val intent =
            Intent(context, OpenVpnService::class.java).apply {
                putExtra("app.openconnect.UUID", profile.uuid.toString())
                putExtra("server_name", serverName)
            }
        ServiceStarter.start(context, intent)
    }

    private fun startOpenVpn(vp: VpnProfile, openVpnMessage: String) {
        observeOpenVPN()

        val context = VpnApplication.get()
        vp.mLastUsed = System.currentTimeMillis()
        // This is a reference comparison; the profile is made active only when it is not already
        // the default instance.
        if (vp !== VpnProfileManager.defaultProfile) {
            VpnProfileManager.setActiveProfile(context, vp)
        }
        VpnLauncher.launch(vp, context, openVpnMessage, openVpnMessage)
    }

    // ========== OpenConnect ==========
    internal fun updateOpenConnectUI(service: OpenVpnService) {
        // Maps the service's numeric connectionState to UI status: 4 becomes Connecting, 5
        // Connected and 6 Disconnected. Other values change nothing.
        when (service.connectionState) {
            4 -> {
                val sdk = MelmezaSDK
                sdk.isVPNConnected = (false)
                sdk.isVPNConnecting = (true)
                melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connecting)
            }
            5 -> {
                val sdk = MelmezaSDK
                sdk.isVPNConnected = (true)
                sdk.isVPNConnecting = (false)
                melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connected)
            }
            6 -> {
                val sdk = MelmezaSDK
                sdk.isVPNConnecting = (false)
                sdk.isVPNConnected = (false)
                melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Disconnected)
            }
            else -> Unit
        }
    }

    /**
     * Reports per-update traffic from mConn's deltaStats only when its statistics are valid. If
     * the service has no start time, it passes the current time instead.
     */
    fun updateStatsOpenConnect(service: OpenVpnService) {
        val conn = mConn
        if (conn != null && conn.statsValid) {
            val download = OpenVpnService.humanReadableByteCount(conn.deltaStats.rxBytes, true)
            val upload = OpenVpnService.humanReadableByteCount(conn.deltaStats.txBytes, true)
            val elapsedTime = OpenVpnService.formatElapsedTime(service.startTime?.time ?: System.currentTimeMillis())
            melmezaVpnActivity?.onVpnSpeedUpdated(VpnState(download, upload, elapsedTime, currentPing))
        }
    }

    // ========== VpnStateListener / ByteCountListener ==========
    override fun setConnectedVPN(uuid: String?) {}

    override fun updateState(state: String?, msg: String?, resId: Int, level: ConnectionStatus?, intent: Intent?) {
        // OpenConnect reports through its own update callback, so registry state is ignored while
        // it is the selected protocol.
        if (getProtocolType(UserDefaults().getSelectedProtocolType()) == ProtocolType.OpenConnect) return

        managerScope.launch {
            withContext(Dispatchers.Main) {
                // The registry's current connectionStatus is read, not the level parameter.
                when (val currentLevel = VpnProfileRegistry.connectionStatus) {
                    ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED -> {
                        val sdk = MelmezaSDK
                        sdk.isVPNConnecting = (true)
                        sdk.isVPNConnected = (false)
                        melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connecting)
                    }

                    ConnectionStatus.LEVEL_CONNECTED -> {
                        val sdk = MelmezaSDK
                        sdk.isVPNConnecting = (false)
                        sdk.isVPNConnected = (true)
                        melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Connected)
                    }

                    // All four levels are treated as disconnected. The error message carries the
                    // level name, for example Connection Level LEVEL_AUTH_FAILED.
                    ConnectionStatus.LEVEL_AUTH_FAILED, ConnectionStatus.LEVEL_VPNPAUSED,
                    ConnectionStatus.LEVEL_NONETWORK, ConnectionStatus.LEVEL_NOTCONNECTED -> {
                        val sdk = MelmezaSDK
                        melmezaVpnActivity?.onVpnStatusChanged(VPNStatus.Disconnected)
                        sdk.isVPNConnecting = (false)
                        sdk.isVPNConnected = (false)
                        melmezaVpnActivity?.onVpnError("Connection Level ${currentLevel.name}", null)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long) {
        // The protocol is read before launching, so the check reflects the selection at callback
        // time.
        val currentProtocolType = getProtocolType(UserDefaults().getSelectedProtocolType())
        managerScope.launch {
            if (currentProtocolType == ProtocolType.OpenConnect) return@launch
            // diffIn and diffOut are the change since the previous update, so the UI shows
            // per-interval traffic.
            val download = OpenVpnService.humanReadableByteCount(diffIn, true)
            val upload = OpenVpnService.humanReadableByteCount(diffOut, true)
            val state = VpnState(
                downloadSpeed = download,
                uploadSpeed = upload,
                sessionTime = "N/A",
                ping = currentPing
            )
            withContext(Dispatchers.Main) {
                melmezaVpnActivity?.onVpnSpeedUpdated(state)
            }
        }
    }

    /**
     * One monitor is created and reused. Its callback formats values as KB/s, so 12 becomes 12
     * KB/s, and posts the update to Main. Each call restarts monitoring.
     */
    private fun updateShadowSockSpeed() {
        lateinit var downloadSpeed: String
        lateinit var uploadSpeed: String
        if (networkSpeedMonitor == null) {
            networkSpeedMonitor = NetworkSpeedMonitor { download, upload ->
                downloadSpeed = "$download KB/s"
                uploadSpeed = "$upload KB/s"
                mainHandler.post {
                    melmezaVpnActivity?.onVpnSpeedUpdated(
                        VpnState(
                            downloadSpeed = downloadSpeed,
                            uploadSpeed = uploadSpeed,
                            sessionTime = "N/A",
                            ping = currentPing
                        )
                    )
                }
            }
        }
        networkSpeedMonitor?.startMonitoring()
    }

    fun setLifecycleListener(listener: MelmezaVpnActivity?) {
        melmezaVpnActivity = listener
    }

    fun handleAppResumed() {
        managerScope.launch(Dispatchers.Main) {
            // WireGuard shares the sing-box observer because its tunnel runs on the sing-box core.
            when (getProtocolType(UserDefaults().getSelectedProtocolType())) {
                ProtocolType.OpenVPN -> observeOpenVPN()
                ProtocolType.OpenConnect -> observeOpenConnect()
                ProtocolType.Shadowsocks,
                ProtocolType.WireGuard,
                ProtocolType.VLESS_Reality,
                ProtocolType.VMess,
                ProtocolType.Trojan,
                ProtocolType.Hysteria_v2 -> observeSingBox()
                else -> Unit
            }
        }
    }

    fun onStopCleanup() {}
    /**
     * Only byte-count updates and the speed monitor stop. The status listener and sing-box
     * observer stay attached.
     */
    fun onPauseCleanUp() {
        managerScope.launch(Dispatchers.Main) {
            VpnProfileRegistry.removeByteCountListener(this@MelmezaVpnManager)
            this@MelmezaVpnManager.isByteCountObserving = false
            networkSpeedMonitor?.stopMonitoring()
        }
    }

    /**
     * Unbinds both services, removes the registry listeners and the sing-box observer, and resets
     * the flags so that observers attach again after a later resume.
     */
    fun onDestroyCleanUp() {
        managerScope.launch(Dispatchers.Main) {
            try {
                if (isOpenVpnBound) {
                    VpnApplication.get().unbindService(mConnection)
                    isOpenVpnBound = false
                }
                mConn?.let { conn ->
                    conn.stopActiveDialog()
                    conn.unbind()
                }
                mConn = null
                VpnProfileRegistry.removeStatusListener(this@MelmezaVpnManager)
                VpnProfileRegistry.removeByteCountListener(this@MelmezaVpnManager)
                // Reset observing flags
                this@MelmezaVpnManager.isOpenVpnObserving = false
                this@MelmezaVpnManager.isByteCountObserving = false
                this@MelmezaVpnManager.singBoxCore?.status?.let { ld ->
                    ld.removeObserver(this@MelmezaVpnManager.singBoxStatusObserver)
                }
                this@MelmezaVpnManager.isSingBoxObserving = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The port counts as free if a ServerSocket can bind to it; any IOException counts as in use.
     */
    private fun isLocalPortFree(port: Int): Boolean {
        return try {
            ServerSocket(port).close()
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun nextFreePort(): Int {
        // nextInt(1000) yields 0 to 999, so ports fall between 11999 and 12998. It keeps drawing
        // until a free one is found.
        var port=(Random().nextInt(1000)+11999)
        while (!isLocalPortFree(port)){
            port=(Random().nextInt(1000)+11999)
        }
        return port

    }

    /**
     * Translates the stored protocol code. Codes not listed here, such as 0 or 3 to 7, give
     * UNKNOWN.
     */
    private fun getProtocolType(selectedProtocolType: Int): MelmezaSDK.ProtocolType {
        return when (selectedProtocolType) {

            1 -> {
                MelmezaSDK.ProtocolType.OpenVPN

            }

            2 -> {
                MelmezaSDK.ProtocolType.OpenConnect
            }

            8 -> {
                MelmezaSDK.ProtocolType.VLESS_Reality

            }

            9 -> {
                MelmezaSDK.ProtocolType.VMess

            }

            10 -> {
                MelmezaSDK.ProtocolType.Trojan

            }

            11 -> {
                MelmezaSDK.ProtocolType.Hysteria_v2
            }

            12 -> {
                MelmezaSDK.ProtocolType.Shadowsocks

            }

            13 -> {
                MelmezaSDK.ProtocolType.WireGuard

            }

            else -> {
                MelmezaSDK.ProtocolType.UNKNOWN
            }
        }
    }

    /**
     * Makes the next getPublicIpSuspend call query the network again. It also calls
     * RetrofitClient.evictConnections.
     */
    fun clearPublicIpCache() {
        publicIp = null
        RetrofitClient.evictConnections()
    }

    suspend fun getPublicIpSuspend(): String {
        // Only a non-empty cached value short-circuits. An empty string triggers a new lookup.
        publicIp?.takeIf { it.isNotEmpty() }?.let { return it }
        return withContext(Dispatchers.IO) {
            try {
                val retrofit = ApiUtils.apiService
                // execute is a blocking call, which is why this runs on IO. On failure the
                // previous value is kept, and null becomes an empty string.
                val response = retrofit.getMyIp(UserDefaults().getIPCheckURL()).execute()
                if (response.isSuccessful) {
                    publicIp = response.body() ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            publicIp ?: ""
        }
    }

    /**
     * Returns the host part of the current server's ip, so host:1194 gives host. It is null when
     * no server is selected.
     */
    val connectedServerIp: String?
        get() = currentServer?.ip?.split(":")?.get(0)

    private companion object {
        @Deprecated("Not used")
        const val SINGBOX_STOP_TIMEOUT_MS = 10000L
    }
}
