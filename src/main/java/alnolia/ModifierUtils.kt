package alnolia

/**
 * The public IP seen through the tunnel that is up (ServerInfoTask finds it), which the home-screen
 * widget shows while connected; empty when none is known.
 */
object ModifierUtils {
    @Volatile
    @JvmStatic
    var connectedIp: String = ""
}
