/*
 * Handles callbacks from the status CommandClient built in SingBoxCore. It turns traffic figures
 * into rate strings on core.uplink and core.downlink, logs connects and disconnects, and ignores
 * clash mode, logs and groups.
 */
package com.lornenex.singbox

import android.util.Log
import alnolia.CommandClientHandler
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StatusClient(private val core: SingBoxCore) : CommandClientHandler {

    override fun onConnected() {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("StatusClient", "connected")
        }
    }

    override fun updateStatus(status: StatusMessage) {
        // When traffic data is not available, the previously posted rates stay as they are.
        if (status.trafficAvailable) {
            // Raw byte counts go through Libbox.formatBytes, and "/s" is appended. postValue is
            // used because this callback can arrive off the main thread.
            core.uplink.postValue("${Libbox.formatBytes(status.uplink)}/s")
            core.downlink.postValue("${Libbox.formatBytes(status.downlink)}/s")
        }
    }

    override fun onDisconnected() {
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("StatusClient", "disconnected")
        }
    }

    override fun initializeClashMode(modeList: ArrayList<String>, currentMode: String) {}
    override fun writeLogs(message: ArrayList<String>) {}
    override fun writeGroups(groups: ArrayList<*>) {}
    override fun updateClashMode(newMode: String) {}
}
