/*
 * Runs as an Android VpnService that also acts as the platform layer for the libbox core.
 * CoreService is built with this instance in both argument positions, and binding, start commands
 * and log lines are forwarded to it. Most platform callbacks hand off to helper functions for
 * connection owners, package lookups, interfaces and Wi-Fi state, or return fixed answers. openTun
 * builds the tunnel from TunOptions and keeps its descriptor so that onDestroy can close it after
 * stopping the launcher.
 */
package io.nekohasekai.sfa

import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor

import alnolia.findConnectionOwnerUid
import alnolia.getPackageNameForUid
import alnolia.getPackageUidOrThrow
import alnolia.getWifiState
import alnolia.listNetworkInterfaces

import com.lornenex.singbox.bg.CoreService
import com.lornenex.singbox.bg.DefaultInterfaceBridge

import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.Notification
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.TunOptions
import io.nekohasekai.libbox.WIFIState

class ProxyService : VpnService(), PlatformInterface {

    private val service = CoreService(this, this)
    /**
     * Holds the descriptor from the last openTun so onDestroy can close it; it is null until a
     * tunnel is established.
     */
    private var tun: ParcelFileDescriptor? = null

    override fun autoDetectInterfaceControl(fd: Int) {}

    override fun clearDNSCache() {}

    /**
     * Clears the shared bridge listener and then runs the same notify call used on start, so the
     * bridge is notified with no listener; the listener argument itself is not read.
     */
    override fun closeDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultInterfaceBridge.listener = null
        DefaultInterfaceBridge.notifyListener(DefaultInterfaceBridge.handler)
    }

    override fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String,
        sourcePort: Int,
        destinationAddress: String,
        destinationPort: Int
    ): Int {
        return findConnectionOwnerUid(
            ipProtocol,
            sourceAddress,
            sourcePort,
            destinationAddress,
            destinationPort
        )
    }

    override fun getInterfaces(): NetworkInterfaceIterator {
        return listNetworkInterfaces()
    }

    override fun includeAllNetworks(): Boolean {
        return false
    }

    override fun onBind(intent: Intent): IBinder {
        return service.binder
    }

    override fun onDestroy() {
        // Stops the core through the binder's launcher before the tunnel descriptor is closed.
        service.binder.launcher.kill()
        tun?.close()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        service.handleStartCommand(intent, flags, startId)
        // START_NOT_STICKY tells the system not to recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    override fun openTun(options: TunOptions): Int {
        // The tunnel takes every app but the excluded ones, or only the included ones.
        val builder = Builder()
        builder.setMtu(options.mtu)
        // These flags record whether any address of each family was added, and they decide which
        // default routes are added below.
        var hasInet4 = false
        var hasInet6 = false
        options.inet4Address.let {
            while (it.hasNext()) {
                val address = it.next()
                builder.addAddress(address.address(), address.prefix())
                hasInet4 = true
            }
        }
        options.inet6Address.let {
            while (it.hasNext()) {
                val address = it.next()
                builder.addAddress(address.address(), address.prefix())
                hasInet6 = true
            }
        }
        if (options.autoRoute) {
            var hasInet4Route = false
            var hasInet6Route = false
            options.inet4RouteAddress.let {
                while (it.hasNext()) {
                    val address = it.next()
                    builder.addRoute(address.address(), address.prefix())
                    hasInet4Route = true
                }
            }
            options.inet6RouteAddress.let {
                while (it.hasNext()) {
                    val address = it.next()
                    builder.addRoute(address.address(), address.prefix())
                    hasInet6Route = true
                }
            }
            if (hasInet4 && !hasInet4Route) builder.addRoute("0.0.0.0", 0)
            if (hasInet6 && !hasInet6Route) builder.addRoute("::", 0)
        }
        // The platform builder rejects mixing allowed and disallowed applications, so at most one
        // of these lists can be non-empty without an exception.
        options.includePackage.let { while (it.hasNext()) builder.addAllowedApplication(it.next()) }
        options.excludePackage.let { while (it.hasNext()) builder.addDisallowedApplication(it.next()) }
        // establish returns null when VPN permission has not been granted or has been revoked, and
        // error turns that into an IllegalStateException; the int returned is the raw descriptor
        // handed to the core.
        tun = builder.establish() ?: error("the VPN is not prepared")
        return tun!!.fd
    }

    override fun packageNameByUid(uid: Int): String {
        return getPackageNameForUid(uid)
    }

    override fun readWIFIState(): WIFIState? {
        return getWifiState()
    }

    override fun sendNotification(notification: Notification?) {}

    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) {
        DefaultInterfaceBridge.listener = listener
        DefaultInterfaceBridge.notifyListener(DefaultInterfaceBridge.handler)
    }

    override fun uidByPackageName(packageName: String): Int {
        return getPackageUidOrThrow(packageName)
    }

    override fun underNetworkExtension(): Boolean {
        return false
    }

    override fun usePlatformAutoDetectInterfaceControl(): Boolean {
        return true
    }

    override fun useProcFS(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

    override fun writeLog(message: String) {
        service.writeLog(message)
    }
}
