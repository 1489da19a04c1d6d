package alnolia

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnState
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The SDK takes one VPN lifecycle listener; this registry hands it [lifecycleListener], which
 * passes every event on to all registered listeners (the connection view model, the widget's
 * connect service). Registration runs on the main looper (ListenerRegistration2).
 */
object SdkListenerRegistry {
    @JvmField
    val listeners = CopyOnWriteArraySet<MelmezaVpnActivity>()

    private val handler = Handler(Looper.getMainLooper())

    @JvmField
    val lifecycleListener: MelmezaVpnActivity = object : MelmezaVpnActivity {
        override fun onVpnStatusChanged(status: VPNStatus) = listeners.forEach { it.onVpnStatusChanged(status) }

        override fun onVpnSpeedUpdated(state: VpnState) = listeners.forEach { it.onVpnSpeedUpdated(state) }

        override fun onVpnPermissionRequired(intent: Intent) = listeners.forEach { it.onVpnPermissionRequired(intent) }

        override fun onVpnError(message: String, details: Int?) = listeners.forEach { it.onVpnError(message, details) }
    }

    fun add(listener: MelmezaVpnActivity) {
        handler.post(ListenerRegistration2(listener, 0))
    }

    fun remove(listener: MelmezaVpnActivity) {
        handler.post(ListenerRegistration2(listener, 1))
    }
}
