package com.melmeza.vpnsdk.util

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that blocks requests if a system-wide HTTP proxy is detected.
 */
internal class SecurityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Check for system proxy settings
        if (isProxySet()) {
            // Throwing an IOException is a way to abort the request chain.
            throw IOException("intercept")
        }
        return chain.proceed(chain.request())
    }

    private fun isProxySet(): Boolean {
        // The port is read only when a host property exists, so a port set on its own never
        // blocks.
        val proxyHost = if (System.getProperty("http.proxyHost") != null) System.getProperty("http.proxyHost") else null
        // The port only counts when a proxy host is set
        val proxyPort = if (System.getProperty("http.proxyHost") != null) System.getProperty("http.proxyPort") else null
        // A non-empty host or a non-empty port is enough to block the request.
        return (proxyHost?.length ?: 0) > 0 || (proxyPort?.length ?: 0) > 0
    }
}
