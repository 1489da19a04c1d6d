/*
 * Function object that forwards each flag and server to the wrapped function unchanged.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

class ServerCallback(
    val kind: Int,
    val function: (Boolean, VpnServer) -> Unit
) : (Boolean, VpnServer) -> Unit {
    override fun invoke(flag: Boolean, s: VpnServer) {
        when (kind) {
            0 -> function(flag, s)
            else -> function(flag, s)
        }
    }
}
