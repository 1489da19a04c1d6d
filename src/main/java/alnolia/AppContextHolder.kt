package alnolia

import android.app.Application
import android.content.Context

/**
 * Holds the application once VpnApplication has started.
 */
object AppContextHolder {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    val context: Context?
        get() = application
}
