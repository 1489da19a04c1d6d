package com.melmeza.vpnsdk.core

import alnolia.Ul0
import alnolia.of
import alnolia.tf

/**
 * The outcome of the disconnect call is ignored; both paths do nothing.
 */
internal class MelmezaVpnManagerDisconnectWireGuardCallback : tf<String> {

    override fun onFailure(call: of<String>, t: Throwable) =
        Unit

    override fun onResponse(call: of<String>, configResponse: Ul0<String>) =
        Unit
}
