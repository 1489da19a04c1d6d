/*
 * Bridge to native functions for keys, service data, HTTP fetching and a device ID. Every instance
 * loads the library, but the JVM loads it only once per class loader.
 */
package com.melmeza.vpnsdk.util

import android.content.Context

import com.melmeza.vpnsdk.model.HttpData

class HTTPGenerator {
    // Loads the native 'vpn' library that implements the external functions below.
    init {
        System.loadLibrary("vpn")
    }

    external fun getKey1(): String
    external fun getKey2(): String
    external fun getKey3(): String
    external fun getFirebaseGoogleService(): String
    external fun getCurlResponse(mContext: Context, url: String): HttpData
    external fun getUdId(mContext: Context): String
}
