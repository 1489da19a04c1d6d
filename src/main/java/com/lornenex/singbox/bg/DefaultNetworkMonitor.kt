/*
 * Follows the system default network and reports its interface name and index to an optional
 * libbox listener. start registers a callback that stores each new network and reports it. It then
 * seeds defaultNetwork from the currently active network without reporting. Assigning a listener
 * immediately reports whatever network is stored. When Workarounds.fixAndroidStack is set, reports
 * are sent from an IO coroutine instead of the calling thread.
 */
package com.lornenex.singbox.bg

import android.net.Network
import alnolia.SagerNet
import alnolia.Workarounds
import io.nekohasekai.libbox.InterfaceUpdateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.net.NetworkInterface

object DefaultNetworkMonitor {
    var defaultNetwork: Network? = null

    suspend fun start() {
        DefaultNetworkListener.start(this) {
            defaultNetwork = it
            checkDefaultInterfaceUpdate(it)
        }
        // This seed is not reported until the next callback or listener assignment.
        defaultNetwork = SagerNet.connectivity.activeNetwork
    }

    suspend fun stop() {
        DefaultNetworkListener.stop(this)
    }

    var listener: InterfaceUpdateListener? = null
        set(value) {
            field = value
            checkDefaultInterfaceUpdate(defaultNetwork)
        }

    private fun checkDefaultInterfaceUpdate(
        newNetwork: Network?,
    ) {
        // With no listener attached, updates are dropped.
        val listener = listener ?: return
        // A lost default network is reported as an empty name with index -1.
        if (newNetwork == null) {
            if (Workarounds.fixAndroidStack) {
                GlobalScope.launch(Dispatchers.IO) {
                    listener.updateDefaultInterface("", -1, false, false)
                }
            } else {
                listener.updateDefaultInterface("", -1, false, false)
            }

            return
        }
        val network = newNetwork
        // If there are no link properties, nothing is reported.
        val linkProperties = SagerNet.connectivity.getLinkProperties(network) ?: return
        val interfaceName = linkProperties.interfaceName

        // There are up to 10 lookups 100 ms apart, so the calling thread blocks for about one
        // second at worst. If every lookup fails, nothing is reported.
        for (times in 0 until 10) {
            val interfaceIndex: Int
            try {
                interfaceIndex = NetworkInterface.getByName(interfaceName).index
            } catch (e: Exception) {
                // The interface may not be visible yet; wait and retry.
                Thread.sleep(100)
                continue
            }
            if (Workarounds.fixAndroidStack) {
                GlobalScope.launch(Dispatchers.IO) {
                    listener.updateDefaultInterface(interfaceName, interfaceIndex, false, false)
                }
            } else {
                listener.updateDefaultInterface(interfaceName, interfaceIndex, false, false)
            }
            // Stops after the first successful lookup and report.
            break
        }
    }

}
