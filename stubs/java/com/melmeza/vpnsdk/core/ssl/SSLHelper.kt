/*
 * Stand-in for the SDK's SSL tunnel helper (com.melmeza.vpnsdk.core.ssl.SSLHelper is not in the tree; it
 * wraps a native TLS tunnel that no registry serves). It starts nothing external: it only keeps whether
 * the helper runs and which local port a tunnel was asked for, and reports no HTTP proxy connection.
 */
package com.melmeza.vpnsdk.core.ssl

import android.content.Context

object SSLHelper {
    @JvmStatic
    @Volatile
    var isRunning: Boolean = false
        private set

    @JvmStatic
    @Volatile
    var tunnelPort: Int = 0
        private set

    /** Whether the tunnel fell back to plain HTTP (the older screens read it); never, here. */
    @JvmField
    var usingHttp: Boolean = false

    @JvmStatic
    fun runHelper(context: Context) {
        isRunning = true
    }

    @JvmStatic
    fun runSSL(context: Context, localPort: Int, ip: String?, port: Int, sni: String?) {
        isRunning = true
        tunnelPort = localPort
    }

    @JvmStatic
    fun stopSSL(context: Context) {
        isRunning = false
        tunnelPort = 0
    }

    @JvmStatic
    fun isHttpConnected(context: Context, check: Boolean): Boolean = false
}
