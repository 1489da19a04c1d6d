/*
 * Keeps a connected flag and reports each change to its CommandClientHandler on the given
 * coroutine scope. connect and disconnect act only when the flag actually changes, so a repeated
 * call sends no second event. The handler runs asynchronously, after the flag is already set.
 */
package com.lornenex.singbox.utils

import alnolia.CommandClientHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A client of the running sing-box service's command channel (status or clash mode); it tells its
 * handler when it connects and disconnects.
 */
class CommandClient(
    private val scope: CoroutineScope,
    private val connectionType: ConnectionType,
    private val handler: CommandClientHandler,
) {
    enum class ConnectionType {
        Status,
        Groups,
        Log,
        ClashMode,
    }

    @Volatile
    var isConnected = false
        private set

    fun connect() {
        if (isConnected) return
        isConnected = true
        scope.launch { handler.onConnected() }
    }

    fun disconnect() {
        if (!isConnected) return
        isConnected = false
        scope.launch { handler.onDisconnected() }
    }
}
