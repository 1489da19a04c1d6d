/*
 * Runs a short-lived foreground service that turns a widget's connect or disconnect request into
 * VPN SDK calls and keeps the home-screen widget in step until the request settles. onStartCommand
 * records the pending action, registers the service as an SDK listener, starts the SDK call and
 * schedules a one-second poll. From then on, SDK status callbacks and the poll race each other,
 * and whichever first sees a terminal state pushes the widget update and calls shutdown. Every
 * path that ends the request goes through shutdown, which unregisters the listener and stops the
 * service; a 150-second timeout is the fallback.
 */
package app.obrevik.vpn.presentation.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import alnolia.SdkListenerRegistry
import alnolia.ServerInfoNotifier
import alnolia.WidgetUpdater
import alnolia.WidgetStateHolder

import com.melmeza.vpnsdk.R
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Invisible background service that bridges widget taps to the VPN SDK.
 *
 * Strategy: use both the SDK's event callbacks (onVpnStatusChanged) and a
 * poll loop. Whichever fires first wins.
 */
class VpnConnectService : Service(), MelmezaVpnActivity {

    /**
     * Widget state codes 0 to 3, shared with the widget through WidgetStateHolder and
     * WidgetUpdater.
     */
    companion object {
        // Widget states
        private const val STATE_LOGGED_OUT = 0
        private const val STATE_DISCONNECTED = 1
        private const val STATE_CONNECTING = 2
        private const val STATE_CONNECTED = 3

        /**
         * Stores only the numeric state in WidgetStateHolder.state, which is shared outside this
         * service; the name and country arguments are not read here.
         */
        @JvmStatic
        fun setWidgetState(service: VpnConnectService, state: Int, serverName: String, countryCode: String = "") {
            WidgetStateHolder.state = state
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile var pendingAction: String? = null
    /**
     * Becomes true once CONNECTING has been seen for the current connect, and enables the
     * disconnect grace window.
     */
    @Volatile private var seenConnecting = false
    @Volatile private var connectStartTime = 0L
    /**
     * Guards SdkListenerRegistry so this service is added at most once and removed exactly once.
     */
    @Volatile private var listenerClaimed = false

    /**
     * The selected server is looked up on Default, and the result is handled on Main.
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Fallback that stops the service if no terminal state arrives within the delay set in
     * onStartCommand.
     */
    private val timeoutRunnable = Runnable { shutdown() }
    private val pollRunnable = VpnStatusPollRunnable(this)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // Entering the foreground before anything else lets the service meet the deadline for
        // calling startForeground when it is started as a foreground service.
        startForegroundNotification()
        super.onCreate()
        // If SDK init fails, it is only logged and the service keeps running.
        try { MelmezaSDK.init() } catch (e: Exception) {
            Log.e("VpnConnectService", "Failed to init MelmezaSDK: ${e.message}")
        }
    }

    override fun onDestroy() {
        // Repeats shutdown's cleanup so that the system stopping the service does not leave the
        // service registered as an SDK listener or leave callbacks posted.
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.removeCallbacks(pollRunnable)
        if (listenerClaimed) {
            SdkListenerRegistry.remove(this)
            listenerClaimed = false
            Log.d("VpnConnectService", "SDK listener released")
        }
        super.onDestroy()
    }

    // ── Start ──

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This call repeats on every start command, because each foreground start request needs
        // its own startForeground call.
        startForegroundNotification()

        // Each new command restarts the 150-second (150_000 ms) timeout instead of stacking a
        // second one.
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, 150_000L)

        val action = intent?.action
        when (action) {
            "action_connect" -> {
                val server = MelmezaSDK.getSelectedServer()
                // Without a selected server there is nothing to connect to, so the app is opened
                // for the user to choose one.
                if (server == null) {
                    Log.w("VpnConnectService", "No server selected")
                    val launch = Intent(applicationContext, MainActivity::class.java).apply {
                        // NEW_TASK is needed to start an activity from a service context, and
                        // SINGLE_TOP reuses an existing top instance.
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(launch)
                    shutdown()
                    return START_NOT_STICKY
                }

                // Resets the connect tracking so that state from an earlier tap cannot shorten the
                // grace window.
                pendingAction = "action_connect"
                seenConnecting = false
                connectStartTime = System.currentTimeMillis()
                if (!listenerClaimed) {
                    SdkListenerRegistry.add(this)
                    listenerClaimed = true
                    Log.d("VpnConnectService", "SDK listener claimed")
                }
                // The name falls back from city to country name to an empty string, and the same
                // order is used wherever the server is read.
                val widgetServerName = server.serverCity ?: server.countryName ?: ""
                val widgetCountryCode = server.countryCode ?: ""
                // The widget shows CONNECTING at once, before the SDK reports anything.
                pushWidgetUpdate(STATE_CONNECTING, widgetServerName, widgetCountryCode)
                Log.d("VpnConnectService", "startConnect → ${server.serverCity}")
                MelmezaSDK.startConnect(server)
                mainHandler.postDelayed(pollRunnable, 1000L)
            }
            "action_disconnect" -> {
                pendingAction = "action_disconnect"
                if (!listenerClaimed) {
                    SdkListenerRegistry.add(this)
                    listenerClaimed = true
                    Log.d("VpnConnectService", "SDK listener claimed")
                }
                MelmezaSDK.stopConnect()
                mainHandler.postDelayed(pollRunnable, 1000L)
            }
            else -> {
                // A null or unknown action, for example a restart with no intent, has no work to
                // do.
                shutdown()
            }
        }
        return START_NOT_STICKY
    }

    // ── MelmezaVpnActivity event callbacks ──

    override fun onVpnStatusChanged(status: VPNStatus) {
        // Being logged out overrides any VPN status, so the widget shows the logged-out state.
        val state = if (!MelmezaSDK.localStorage.isLoggedIn) {
            STATE_LOGGED_OUT
        } else when (status) {
            VPNStatus.Connected -> STATE_CONNECTED
            VPNStatus.Connecting -> STATE_CONNECTING
            // Every Error subtype is shown as disconnected.
            VPNStatus.Disconnected, is VPNStatus.Error -> STATE_DISCONNECTED
        }
        scope.launch {
        val server = MelmezaSDK.getSelectedServer()
        val serverName = server?.serverCity ?: server?.countryName ?: ""
        val countryCode = server?.countryCode ?: ""
        withContext(Dispatchers.Main) {
            Log.d("VpnConnectService", "onVpnStatusChanged: $status -> widgetState=$state pending=$pendingAction seenConnecting=$seenConnecting")
            setWidgetState(this@VpnConnectService, state, serverName, countryCode)

            // Takes a single read of the volatile field so the whole branch works on one value.
            val pending = pendingAction
            when (pending) {
                "action_connect" -> {
                    if (state == STATE_CONNECTING) {
                        // Re-affirm CONNECTING — don't kill on this
                        seenConnecting = true
                        if (connectStartTime == 0L) connectStartTime = System.currentTimeMillis()
                        pushWidgetUpdate(state, serverName, countryCode)
                        return@withContext
                    }
                    // Disconnected during connect: only kill if enough time has passed
                    if (state == STATE_DISCONNECTED) {
                        // Example: CONNECTING was seen and DISCONNECTED arrives 4000 ms after the
                        // start, so the result is within grace and the widget stays CONNECTING. At
                        // 12000 ms the code falls through to the push and shutdown below.
                        val elapsed = System.currentTimeMillis() - connectStartTime
                        val withinGrace = seenConnecting && elapsed < 10_000L
                        Log.d("VpnConnectService", "Disconnected during connect — elapsed=${elapsed}ms grace=$withinGrace")
                        if (withinGrace) {
                            // Keep the widget on CONNECTING
                            Log.d("VpnConnectService", "within grace — keeping widget on CONNECTING")
                            pushWidgetUpdate(STATE_CONNECTING, serverName, countryCode)
                            return@withContext
                        }
                    }
                    // This is reached by CONNECTED, by DISCONNECTED outside the grace window, and
                    // by LOGGED_OUT. LOGGED_OUT updates the widget but does not stop the service,
                    // so polling and the timeout continue.
                    pushWidgetUpdate(state, serverName, countryCode)
                    if (state == STATE_DISCONNECTED || state == STATE_CONNECTED) {
                        Log.d("VpnConnectService", "connect terminal — stopping")
                        shutdown()
                    }
                }
                "action_disconnect" -> {
                    // Only a terminal DISCONNECTED ends a disconnect; other states are ignored
                    if (state == STATE_DISCONNECTED) {
                        pushWidgetUpdate(state, serverName, countryCode)
                        Log.d("VpnConnectService", "disconnect terminal — stopping")
                        shutdown()
                    } else {
                        Log.d("VpnConnectService", "ignoring stale $state during disconnect — waiting for DISCONNECTED")
                    }
                }
                else -> {
                    Log.d("VpnConnectService", "no pending action — ignoring callback")
                }
            }
        }
        }
    }

    /**
     * Any error ends the request as disconnected, whatever action was pending.
     */
    override fun onVpnError(errorMessage: String, errorCode: Int?) {
        Log.w("VpnConnectService", "VPN error: $errorMessage ($errorCode)")
        scope.launch {
            val server = MelmezaSDK.getSelectedServer()
            val serverName = server?.serverCity ?: server?.countryName ?: ""
            val countryCode = server?.countryCode ?: ""
            withContext(Dispatchers.Main) {
                pushWidgetUpdate(STATE_DISCONNECTED, serverName, countryCode)
                shutdown()
            }
        }
    }

    override fun onVpnSpeedUpdated(vpnState: VpnState) {
        // no-op
    }

    override fun onVpnPermissionRequired(vpnIntent: Intent) {
        Log.d("VpnConnectService", "VPN permission required")
        // VpnService.prepare returns null when consent is already granted. Otherwise the service
        // cannot show the consent dialog itself, so it opens the app and gives up on this request.
        if (VpnService.prepare(this) == null) {
            Log.d("VpnConnectService", "permission already granted — no need to open app")
        } else {
            Log.d("VpnConnectService", "permission needed — opening app")
            val launch = Intent(applicationContext, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(launch)
            shutdown()
        }
    }

    // ── Poll loop ──

    fun pollStatus(connected: Boolean, connecting: Boolean, self: Runnable) {
        scope.launch {
            val server = MelmezaSDK.getSelectedServer()
            val serverName = server?.serverCity ?: server?.countryName ?: ""
            val countryCode = server?.countryCode ?: ""
            withContext(Dispatchers.Main) {
                if (pendingAction == "action_connect" && connected) {
                    Log.d("VpnConnectService", "poll detected CONNECTED — pushing")
                    setWidgetState(this@VpnConnectService, STATE_CONNECTED, serverName, countryCode)
                    pushWidgetUpdate(STATE_CONNECTED, serverName, countryCode)
                    shutdown()
                    return@withContext
                }

                if (pendingAction == "action_disconnect" && !connected && !connecting) {
                    Log.d("VpnConnectService", "poll detected DISCONNECTED — pushing")
                    setWidgetState(this@VpnConnectService, STATE_DISCONNECTED, serverName, countryCode)
                    pushWidgetUpdate(STATE_DISCONNECTED, serverName, countryCode)
                    shutdown()
                    return@withContext
                }

                // This fires only once per connect. It marks CONNECTING as seen, the same way the
                // callback does, which starts the grace window.
                if (pendingAction == "action_connect" && connecting && !seenConnecting) {
                    seenConnecting = true
                    if (connectStartTime == 0L) connectStartTime = System.currentTimeMillis()
                    setWidgetState(this@VpnConnectService, STATE_CONNECTING, serverName, countryCode)
                    pushWidgetUpdate(STATE_CONNECTING, serverName, countryCode)
                }

                mainHandler.postDelayed(self, 1000L)
            }
        }
    }

    // ── Widget push ──

    private fun pushWidgetUpdate(state: Int, serverName: String, countryCode: String = "") {
        // Side effects depend on state. DISCONNECTED increments ServerInfoNotifier.requestCounter
        // and clears the stored server name. CONNECTED passes the server name and country to
        // ServerInfoNotifier.updateServerInfo. CONNECTING and LOGGED_OUT only update the widget.
        WidgetUpdater.update(applicationContext, state, serverName, countryCode)

        when (state) {
            STATE_DISCONNECTED -> {
                ServerInfoNotifier.requestCounter.incrementAndGet()
                WidgetStateHolder.lastServerName = ""
            }
            STATE_CONNECTED -> {
                ServerInfoNotifier.updateServerInfo(
                    applicationContext,
                    serverName,
                    countryCode
                )
            }
        }
    }

    // ── Foreground notification ──

    private fun startForegroundNotification() {
        // Notification channels exist only from API 26. The channel is created once, with minimum
        // importance, and hidden on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelId = "vpn_widget_channel"
            if (nm.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(
                    channelId,
                    "VPN widget",
                    NotificationManager.IMPORTANCE_MIN,
                ).apply {
                    setShowBadge(false)
                    lockscreenVisibility = Notification.VISIBILITY_SECRET
                }
                nm.createNotificationChannel(channel)
            }
        }

        val builder = NotificationCompat.Builder(this, "vpn_widget_channel").apply {
            setSmallIcon(R.drawable.ic_stat_sym)

            setContentTitle("Updating VPN")

            setPriority(NotificationCompat.PRIORITY_MIN)
            setOngoing(true)
        }

        val notification =
            builder.build()

        // From API 34 the service declares the short-service foreground type, which is meant for
        // brief work. The shutdown paths and the 150-second timeout end the run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                4242,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE,
            )
        } else {
            startForeground(4242, notification)
        }
    }

    // ── Shutdown ──

    private fun shutdown() {
        // Stops pending runnables first, then cancels the scope so queued widget work is dropped.
        // After that it releases the SDK listener, removes the notification and stops the service.
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.removeCallbacks(pollRunnable)
        scope.cancel()
        if (listenerClaimed) {
            SdkListenerRegistry.remove(this)
            listenerClaimed = false
            Log.d("VpnConnectService", "SDK listener released")
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
