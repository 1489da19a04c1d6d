package com.melmeza.vpnsdk.core

import android.content.Context
import com.melmeza.vpnsdk.model.Server

/**
 * Merges a server's outbound into a sing-box config template. No template ships with this app, so
 * it reports false and the caller starts the core with the server's own config.
 */
object SingBoxConfigBuilder {
    @JvmStatic
    fun applyOutboundToConfig(context: Context, server: Server, mode: String, lastServerId: Int): Boolean = false
}
