/*
 * Keeps the latest OpenVPN state and traffic totals, and passes each update on to the registered
 * listeners.
 */
package alnolia

import android.content.Intent
import android.util.Log
import de.blinkt.openvpn.core.ConnectionStatus
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide OpenVPN status: the last connection level, and the state and byte-count listeners
 * that the OpenVPN service reports to.
 */
object VpnProfileRegistry {
    private const val TAG = "VpnStatus"

    @JvmStatic
    @Volatile
    var connectionStatus: ConnectionStatus = ConnectionStatus.LEVEL_NOTCONNECTED
        private set

    @JvmStatic
    @Volatile
    var lastConnectedId: String? = null

    private var lastState = "NOPROCESS"
    private var lastMessage = ""
    private var lastResId = 0
    private var lastIn = 0L
    private var lastOut = 0L

    /**
     * Copy-on-write lists let listeners be added or removed while an update is iterating; each
     * loop walks a fixed snapshot.
     */
    private val stateListeners = CopyOnWriteArrayList<VpnStateListener>()
    private val byteCountListeners = CopyOnWriteArrayList<ByteCountListener>()

    @JvmStatic
    fun addStatusListener(listener: VpnStateListener) {
        // A new listener gets the last state at once, with a null intent; adding the same listener
        // twice does nothing.
        if (stateListeners.addIfAbsent(listener)) {
            listener.updateState(lastState, lastMessage, lastResId, connectionStatus, null)
        }
    }

    @JvmStatic
    fun removeStatusListener(listener: VpnStateListener) {
        stateListeners.remove(listener)
    }

    @JvmStatic
    fun addByteCountListener(listener: ByteCountListener) {
        byteCountListeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeByteCountListener(listener: ByteCountListener) {
        byteCountListeners.remove(listener)
    }

    @JvmStatic
    @JvmOverloads
    fun updateStateString(state: String, msg: String, resId: Int, level: ConnectionStatus, intent: Intent? = null) {
        // The state is stored before listeners run, so a listener added during the loop, which the
        // snapshot misses, still gets this state replayed on adding.
        lastState = state
        lastMessage = msg
        lastResId = resId
        connectionStatus = level
        for (listener in stateListeners) listener.updateState(state, msg, resId, level, intent)
    }

    @JvmStatic
    fun setConnectedVPN(uuid: String?) {
        // Stored before notifying, so a later reader sees the same UUID the listeners were given.
        lastConnectedId = uuid
        for (listener in stateListeners) listener.setConnectedVPN(uuid)
    }

    @JvmStatic
    fun updateByteCount(inBytes: Long, outBytes: Long) {
        // The counts are running totals. The first call compares with 0, so its difference is the
        // whole count; later, 1500 after 1000 gives 500.
        val diffIn = inBytes - lastIn
        val diffOut = outBytes - lastOut
        lastIn = inBytes
        lastOut = outBytes
        for (listener in byteCountListeners) listener.updateByteCount(inBytes, outBytes, diffIn, diffOut)
    }

    @JvmStatic
    fun logException(e: Exception) {
        Log.e(TAG, e.message ?: e.toString(), e)
    }
}
