/*
 * Tracks one sing-box instance through the states Stopped, Starting, Started and Stopping. Start
 * commands, the close broadcast and binder calls all share that state. handleStartCommand moves
 * Stopped to Starting and then Started, or back to Stopped through stopWithAlert. Launcher.kill is
 * the only path back to Stopped. Each change is pushed to every registered callback as the enum's
 * ordinal.
 */
package com.lornenex.singbox.bg

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.obrevik.vpn.R
import com.lornenex.singbox.constant.Alert
import com.lornenex.singbox.constant.Status
import io.nekohasekai.libbox.BoxService
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.sfa.aidl.IService
import io.nekohasekai.sfa.aidl.IServiceCallback
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs sing-box inside the app's sing-box service (ProxyService hands itself in as the Android service
 * and as the platform interface). A start command reads the config SingBoxCore wrote to [CONFIG_FILE],
 * creates and starts the box through libbox and reports Starting, then Started; the
 * "com.lornenex.singbox.sfa.SERVICE_CLOSE" broadcast closes it again (Stopping, Stopped). Status,
 * alerts and log lines go to the callbacks registered through [binder] (SingBoxCore's
 * ServiceConnectionHelper).
 */
class CoreService(private val service: Service, private val platformInterface: PlatformInterface) {
    val binder = ServiceBinder()

    /**
     * Volatile, so a getStatus call on a binder thread sees the latest value the service's thread
     * wrote.
     */
    @Volatile
    private var status = Status.Stopped
    private var box: BoxService? = null
    private var receiverRegistered = false

    /**
     * The broadcast goes through the same kill as the binder's launcher, so closing by broadcast
     * and killing directly act alike.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binder.launcher.kill()
        }
    }

    /** Stops the running box; the service ends with it. */
    inner class Launcher {
        fun kill() {
            // A second kill, or a close broadcast after stopping, returns here and does nothing. A
            // kill during Starting goes on.
            if (status == Status.Stopped) return
            setStatus(Status.Stopping)
            // A failing close is only logged to the callbacks, so the status still reaches Stopped
            // and the service still stops.
            try {
                box?.close()
            } catch (e: Exception) {
                writeLog("close: ${e.message}")
            }
            box = null
            // The flag keeps the receiver from being unregistered twice, which the platform
            // rejects with IllegalArgumentException.
            if (receiverRegistered) {
                service.unregisterReceiver(closeReceiver)
                receiverRegistered = false
            }
            setStatus(Status.Stopped)
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }

    inner class ServiceBinder : IService.Stub() {
        val launcher = Launcher()
        /**
         * Copy-on-write lets binder threads add or remove callbacks while a status change iterates
         * over them. Registering the same callback twice makes it receive every event twice.
         */
        internal val callbacks = CopyOnWriteArrayList<IServiceCallback>()

        /**
         * Clients read the ordinal, so reordering the Status entries changes what they see.
         */
        override fun getStatus(): Int = this@CoreService.status.ordinal

        override fun registerCallback(callback: IServiceCallback) {
            callbacks.add(callback)
        }

        override fun unregisterCallback(callback: IServiceCallback) {
            callbacks.remove(callback)
        }
    }

    fun handleStartCommand(intent: Intent?, flags: Int, startId: Int) {
        // This runs before the status check, so even an ignored repeat start posts the foreground
        // notification again.
        startForeground()
        // A start that arrives while Starting, Started or Stopping is ignored.
        if (status != Status.Stopped) return
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                service,
                closeReceiver,
                IntentFilter("com.lornenex.singbox.sfa.SERVICE_CLOSE"),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
            receiverRegistered = true
        }
        setStatus(Status.Starting)
        // A missing file becomes an empty string. For example, with no config file the sequence is
        // Starting, an EmptyConfiguration alert, Stopping, then Stopped, and the service stops
        // itself.
        val content = File(service.filesDir, CONFIG_FILE).takeIf { it.exists() }?.readText().orEmpty()
        if (content.isBlank()) {
            stopWithAlert(Alert.EmptyConfiguration, null)
            return
        }
        val newBox = try {
            Libbox.newService(content, platformInterface)
        } catch (e: Exception) {
            stopWithAlert(Alert.CreateService, e.message)
            return
        }
        try {
            newBox.start()
        } catch (e: Exception) {
            stopWithAlert(Alert.StartService, e.message)
            return
        }
        box = newBox
        setStatus(Status.Started)
    }

    fun writeLog(message: String) {
        for (cb in binder.callbacks) cb.onServiceWriteLog(message)
    }

    private fun stopWithAlert(type: Alert, message: String?) {
        // Callbacks get the alert before the Stopping and Stopped changes that kill then sends.
        for (cb in binder.callbacks) cb.onServiceAlert(type.ordinal, message)
        binder.launcher.kill()
    }

    private fun setStatus(newStatus: Status) {
        status = newStatus
        for (cb in binder.callbacks) cb.onServiceStatusChanged(newStatus.ordinal)
    }

    private fun startForeground() {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. The "service" channel is created once at low
        // importance and reused after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("service") == null) {
            manager.createNotificationChannel(NotificationChannel("service", "Service", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(service, "service")
            .setSmallIcon(R.drawable.ic_stat_melmeza)
            .setContentTitle(service.getString(R.string.app_name))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // The same id on every call replaces the earlier notification rather than adding another.
        service.startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        /** The sing-box config the next start runs (in the app's files directory). */
        const val CONFIG_FILE = "singbox-config.json"

        private const val NOTIFICATION_ID = 1
    }
}
