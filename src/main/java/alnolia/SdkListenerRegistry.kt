/*
 * Fans the SDK's single VPN lifecycle listener out to many subscribers.
 */
package alnolia

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.melmeza.vpnsdk.listener.MelmezaVpnActivity
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnState
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The SDK takes one lifecycle listener; this registry gives it [lifecycleListener], which hands
 * every event to each registered listener (the screens' ConnectionViewModel, the widget's
 * VpnConnectService). Adds and removes run on the main looper in the order they were made
 * (ListenerRegistration2 holds their bodies).
 */
object SdkListenerRegistry {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * A CopyOnWriteArraySet lets dispatch iterate over a snapshot, so a listener can be added or
     * removed during a callback without an error. Adding the same listener twice keeps one copy.
     */
    @JvmField
    val listeners = CopyOnWriteArraySet<MelmezaVpnActivity>()

    /**
     * This is the one listener to register with the SDK. Every event goes to each subscriber in
     * the set, in turn, on the thread the SDK calls it on.
     */
    @JvmField
    val lifecycleListener: MelmezaVpnActivity = object : MelmezaVpnActivity {
        override fun onVpnStatusChanged(status: VPNStatus) {
            for (l in listeners) l.onVpnStatusChanged(status)
        }

        override fun onVpnSpeedUpdated(state: VpnState) {
            for (l in listeners) l.onVpnSpeedUpdated(state)
        }

        override fun onVpnPermissionRequired(intent: Intent) {
            for (l in listeners) l.onVpnPermissionRequired(intent)
        }

        override fun onVpnError(message: String, details: Int?) {
            for (l in listeners) l.onVpnError(message, details)
        }
    }

    /**
     * The change is posted to the main looper, so the listener is not in the set yet when add
     * returns, even on the main thread.
     */
    @JvmStatic
    fun add(listener: MelmezaVpnActivity) {
        handler.post(ListenerRegistration2(listener, 0))
    }

    @JvmStatic
    fun remove(listener: MelmezaVpnActivity) {
        handler.post(ListenerRegistration2(listener, 1))
    }
}
