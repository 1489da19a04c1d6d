package alnolia

import android.widget.Toast
import app.obrevik.vpn.R

/**
 * Tells the user that there is no internet connection, when a request is refused offline.
 */
object VpnGuard {
    @JvmStatic
    fun showNoConnection() {
        // Without an application context there is nowhere to show it.
        val context = AppContext.context ?: return
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }
}
