/*
 * A global holder. The manager getter looks the service up on every call and throws if the
 * application is not yet set.
 */
package alnolia

import android.content.Context
import android.net.ConnectivityManager

/**
 * The app's ConnectivityManager, and the public IP seen through the tunnel that is up (ServerInfoTask finds it), which the home-screen
 * widget shows while connected; empty when none is known.
 */
object ModifierUtils {
    /** The application's ConnectivityManager. */
    @JvmStatic
    fun connectivityManager(): ConnectivityManager =
        AppContextHolder.application!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Volatile, so a write from one thread reaches readers on any other.
     */
    @Volatile
    @JvmStatic
    var connectedIp: String = ""
}
