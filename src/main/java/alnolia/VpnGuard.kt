package alnolia

import android.widget.Toast
import app.obrevik.vpn.R

/**
 * Tells the user that a connect cannot start because the device has no usable network.
 */
object VpnGuard {
    @JvmStatic
    fun ensureNetworkAvailable() {
        val context = AppContext.context ?: return
        Toast.makeText(context, R.string.check_internet, Toast.LENGTH_SHORT).show()
    }
}
