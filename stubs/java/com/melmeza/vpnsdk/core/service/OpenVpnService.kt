/*
 * Stand-in for the OpenConnect VPN service the SDK starts (com.melmeza.vpnsdk.core.service.OpenVpnService
 * is not in the tree; the real one drives the native libopenconnect, which no registry serves). Started
 * with the profile UUID ("app.openconnect.UUID"), it reports connectionState 4 (connecting) then 5
 * (connected) to the bound OpenVpnConnection clients, and 6 (disconnected) on stopVPN. While connected it
 * tells them again once a second, as the real service does with its stats; byte counts come from the
 * app's own traffic counters; there is no tunnel.
 */
package com.melmeza.vpnsdk.core.service

import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class OpenVpnService : Service() {
    @Volatile
    var connectionState: Int = 0
        private set
    var startTime: Date? = null
        private set
    var serverName: String? = null
        private set
    var profileUuid: String? = null
        private set

    private val handler = Handler(Looper.getMainLooper())

    private val statsTick = object : Runnable {
        override fun run() {
            if (connectionState != 5) return
            for (l in listeners) l(this@OpenVpnService)
            handler.postDelayed(this, 1000)
        }
    }

    inner class LocalBinder : Binder() {
        val service: OpenVpnService get() = this@OpenVpnService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        profileUuid = intent?.getStringExtra("app.openconnect.UUID")
        serverName = intent?.getStringExtra("server_name")
        current = this
        setState(4)
        if (profileUuid != null) {
            startTime = Date()
            setState(5)
            handler.postDelayed(statsTick, 1000)
        } else {
            setState(6)
        }
        return START_NOT_STICKY
    }

    fun stopVPN() {
        handler.removeCallbacks(statsTick)
        startTime = null
        setState(6)
        stopSelf()
    }

    private fun setState(state: Int) {
        connectionState = state
        for (l in listeners) l(this)
    }

    companion object {
        @JvmStatic
        @Volatile
        var current: OpenVpnService? = null
            private set

        internal val listeners = CopyOnWriteArrayList<(OpenVpnService) -> Unit>()

        @JvmStatic
        fun rxBytes(): Long = maxOf(TrafficStats.getUidRxBytes(Process.myUid()), 0L)

        @JvmStatic
        fun txBytes(): Long = maxOf(TrafficStats.getUidTxBytes(Process.myUid()), 0L)

        @JvmStatic
        fun humanReadableByteCount(bytes: Long, speed: Boolean): String {
            val b = if (speed) bytes * 8 else bytes
            val unit = if (speed) 1000 else 1024
            if (b < unit) return if (speed) "$b bit/s" else "$b B"
            val exp = (Math.log(b.toDouble()) / Math.log(unit.toDouble())).toInt()
            val pre = "kMGTPE"[exp - 1]
            return String.format(Locale.getDefault(), if (speed) "%.1f %sbit/s" else "%.1f %sB", b / Math.pow(unit.toDouble(), exp.toDouble()), pre)
        }

        @JvmStatic
        fun formatElapsedTime(since: Long): String {
            val s = maxOf(0L, (System.currentTimeMillis() - since) / 1000)
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60)
        }
    }
}
