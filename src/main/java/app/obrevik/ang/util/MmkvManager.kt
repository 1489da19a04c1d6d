/*
 * Both stores open lazily in multi-process mode, so the service process sees the same data.
 */
package app.obrevik.ang.util

import app.obrevik.ang.dto.ServerConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Saved V2Ray servers: each as Gson JSON under its guid in MMKV "SERVER_CONFIG", the one in use as
 * "SELECTED_SERVER" of MMKV "MAIN" (the older dashboard reads it there before starting V2Ray).
 */
object MmkvManager {
    private val serverStorage by lazy { MMKV.mmkvWithID("SERVER_CONFIG", MMKV.MULTI_PROCESS_MODE) }
    private val mainStorage by lazy { MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE) }

    fun encodeServerConfig(guid: String, config: ServerConfig): String {
        serverStorage.encode(guid, Gson().toJson(config))
        // Saving always also marks the server as selected, so the last saved one is the one in
        // use.
        mainStorage.encode("SELECTED_SERVER", guid)
        return guid
    }

    fun decodeServerConfig(guid: String): ServerConfig? {
        // A guid that was never saved gives null rather than an empty config.
        val json = serverStorage.decodeString(guid) ?: return null
        return Gson().fromJson(json, ServerConfig::class.java)
    }

    fun decodeServerList(): List<String> = serverStorage.allKeys()?.toList() ?: emptyList()

    fun removeAllServer() {
        serverStorage.clearAll()
        // Clears every saved server and the selection together, so no selection points at a
        // removed server.
        mainStorage.remove("SELECTED_SERVER")
    }
}
