/*
 * Shows a short no-internet toast through the app-wide context.
 */
package alnolia

import android.widget.Toast
import app.obrevik.vpn.R

/**
 * Tells the user that there is no internet connection when an action that needs it is refused.
 */
object VpnGuard {
    @JvmStatic
    fun showNoConnection() {
        // Without an app context nothing is shown.
        val context = AppContext.context ?: return
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }

    /** Called by the connect path when no network with internet access is up. */
    @JvmStatic
    fun ensureNetworkAvailable() = showNoConnection()
}
