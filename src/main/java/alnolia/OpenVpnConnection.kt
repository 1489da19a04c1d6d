/*
 * Registers a listener in the service's shared list on construction and removes it in unbind. Each
 * service update refreshes the counters, then calls the subclass's onUpdate.
 */
package alnolia

import android.content.Context
import com.melmeza.vpnsdk.core.service.OpenVpnService

/**
 * A client of the OpenConnect service: it follows the service's state and keeps the traffic since
 * the previous update in deltaStats.
 */
abstract class OpenVpnConnection(private val context: Context) {
    class Stats {
        var rxBytes: Long = 0
        var txBytes: Long = 0
    }

    var service: OpenVpnService? = null
        private set
    var statsValid = false
        private set
    val deltaStats = Stats()
    private val lastStats = Stats()

    /**
     * The first update only records a baseline. Later updates set deltaStats to the change; for
     * example, rx 5000 then 7000 gives 2000.
     */
    private val listener: (OpenVpnService) -> Unit = { s ->
        service = s
        val rx = OpenVpnService.rxBytes()
        val tx = OpenVpnService.txBytes()
        if (statsValid) {
            deltaStats.rxBytes = rx - lastStats.rxBytes
            deltaStats.txBytes = tx - lastStats.txBytes
        }
        lastStats.rxBytes = rx
        lastStats.txBytes = tx
        statsValid = true
        onUpdate(s)
    }

    init {
        // Seeds service from the current instance, if there is one, before the first update
        // arrives.
        service = OpenVpnService.current
        OpenVpnService.listeners.add(listener)
    }

    abstract fun onUpdate(service: OpenVpnService)

    fun stopActiveDialog() {}

    fun unbind() {
        OpenVpnService.listeners.remove(listener)
        service = null
    }
}
