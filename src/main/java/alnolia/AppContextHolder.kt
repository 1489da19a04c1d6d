/*
 * A static holder for the Application object, set from outside. The context, package manager and
 * Wi-Fi manager are derived from it.
 */
package alnolia

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

/**
 * Holds the application once VpnApplication has started.
 */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    val context: Context?
        get() = application

    /** The application's package manager (null while no application has started). */
    @JvmStatic
    val packageManager: Lazy<PackageManager?> = lazy { application?.packageManager }

    /**
     * Both lazy values are computed on first read and kept. packageManager stays null if it is
     * first read while application is still null, and wifiManager throws on its !! in that case.
     */
    @JvmStatic
    val wifiManager: Lazy<WifiManager> = lazy { application!!.getSystemService(Context.WIFI_SERVICE) as WifiManager }
}
