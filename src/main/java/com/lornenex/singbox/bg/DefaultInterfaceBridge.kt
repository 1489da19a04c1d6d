/*
 * Keeps the interface listener sing-box registers and answers it with the device's current default
 * network. notifyListener posts to the handler it is given. It reads the active network's
 * interface name through ConnectivityManager from AppContextHolder's context, looks up that
 * interface's index and reports both. If any step yields nothing, the report is an empty name with
 * index -1.
 */
package com.lornenex.singbox.bg

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import alnolia.AppContextHolder
import io.nekohasekai.libbox.InterfaceUpdateListener
import java.net.NetworkInterface

/**
 * The listener sing-box gives the platform to learn the default network interface
 * (ProxyService.start/closeDefaultInterfaceMonitor), and the report of that interface to it.
 */
object DefaultInterfaceBridge {
    /**
     * Volatile because it is written on one thread and read inside the block posted to another;
     * while it is null, notifyListener reports nothing.
     */
    @Volatile
    var listener: InterfaceUpdateListener? = null

    val handler = Handler(Looper.getMainLooper())

    /** Tells the listener, on [handler]'s thread, the active network's interface (none: "" and -1). */
    fun notifyListener(handler: Handler) {
        handler.post {
            val l = listener ?: return@post
            val manager = AppContextHolder.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val name = manager?.activeNetwork?.let { manager.getLinkProperties(it) }?.interfaceName
            // getByName can throw SocketException; runCatching turns that into null, which the
            // branch below reports like a missing interface.
            val index = name?.let { runCatching { NetworkInterface.getByName(it)?.index }.getOrNull() }
            if (name == null || index == null) {
                l.updateDefaultInterface("", -1, false, false)
            } else {
                l.updateDefaultInterface(name, index, false, false)
            }
        }
    }
}
