/*
 * Holds one process-wide selected server, null until a screen picks one; any code can read or
 * replace it.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.flow.MutableStateFlow

/** The server the server screens have selected, shared by their view models. */
object ServerStateHolder {
    @JvmField
    val state = MutableStateFlow<VpnServer?>(null)
}
