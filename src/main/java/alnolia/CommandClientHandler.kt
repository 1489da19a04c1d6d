/*
 * Gives every command-client callback an empty default body. A handler such as ClashModeHandler
 * then overrides only the updates it needs: connection changes, status, clash mode, logs or
 * outbound groups.
 */
package alnolia

import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.StatusMessage

/**
 * What a sing-box command client reports; each member does nothing unless a handler overrides it.
 */
interface CommandClientHandler {
    fun onConnected() {}

    fun onDisconnected() {}

    fun updateStatus(status: StatusMessage) {}

    fun initializeClashMode(modeList: ArrayList<String>, currentMode: String) {}

    fun updateClashMode(newMode: String) {}

    fun writeLogs(message: ArrayList<String>) {}

    fun writeGroups(groups: ArrayList<*>) {}

    fun appendLogs(message: ArrayList<StatusMessage>) {}

    fun updateGroups(groups: ArrayList<OutboundGroup>) {}
}
