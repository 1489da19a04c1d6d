/*
 * Retrofit callback that ignores both success and failure, so a disconnect request's outcome has
 * no effect on the manager.
 */
package com.melmeza.vpnsdk.core

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


internal class MelmezaVpnManagerDisconnectWireGuardCallback : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) =
        Unit

    override fun onResponse(call: Call<String>, configResponse: Response<String>) =
        Unit
}
