/*
 * Offers two blocking reachability probes: an HTTP POST that counts only status 200, and a
 * one-packet ping whose exit status decides the result.
 */
package com.melmeza.vpnsdk.util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object HostChecker {

    @JvmStatic
    fun isServerReachable(host: String): Boolean {
        // 400 is only a starting value; every exception path returns false before it is read, so
        // the result depends only on the real response code.
        var responseCode = 400
        try {
            val urlConnection = URL(host).openConnection() as HttpURLConnection
            // Connect and read each get 3000 ms, so one probe can block for about 6 seconds.
            urlConnection.connectTimeout = 3000
            urlConnection.requestMethod = "POST"
            urlConnection.readTimeout = 3000
            urlConnection.connect()
            responseCode = urlConnection.responseCode
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        // Only 200 counts; other 2xx codes also give false.
        return responseCode == 200
    }


    fun checkHost(host: String): Boolean {
        var process: Process? = null
        try {
            // -c 1 sends one packet and -w 1 caps the whole run at one second.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 1 -w 1 $host")
            @Suppress("UNUSED_VARIABLE")
            val inputData = process.inputStream.use { it.readBytes() }
            @Suppress("UNUSED_VARIABLE")
            val errorData = process.errorStream.use { it.readBytes() }
            process.outputStream.close()

            val ret = process.waitFor()
            // Exit status 0 means ping got a reply; any other status gives false.
            return ret == 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // destroy runs on every path, including after exceptions, so the ping process never
            // outlives the call.
            process?.destroy()
        }
    }
}
