/*
 * Stand-in for the V2Ray service of the older screens (app.obrevik.ang.service.V2RayServiceManager
 * is not in the tree; the real one runs the v2ray core, a native library no registry serves). It
 * starts no tunnel: it takes the saved server in use (MmkvManager) and reports its state the way
 * the screens listen for it, as broadcasts on "app.obrevik.vpn.action.activity" with "key" 31
 * (started), 41 (stopped), or 11/12 (running / not running) when asked (message 1).
 */
package app.obrevik.ang.service

import android.content.Context
import android.content.Intent
import app.obrevik.ang.util.MmkvManager
import com.tencent.mmkv.MMKV

object V2RayServiceManager {
    @Volatile
    var isRunning = false
        private set

    fun startV2Ray(context: Context) {
        val guid = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE).decodeString("SELECTED_SERVER") ?: return
        if (MmkvManager.decodeServerConfig(guid) == null) return
        isRunning = true
        send(context, 31)
    }

    fun onMessage(context: Context, what: Int, content: String) {
        when (what) {
            1 -> send(context, if (isRunning) 11 else 12)
            4 -> {
                isRunning = false
                send(context, 41)
            }
        }
    }

    private fun send(context: Context, key: Int) {
        context.sendBroadcast(Intent("app.obrevik.vpn.action.activity").setPackage(context.packageName).putExtra("key", key))
    }
}
