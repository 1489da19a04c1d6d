/*
 * Shows the no-internet toast from any Context; @JvmStatic lets Java code call
 * AppToast.showNetworkError directly.
 */
package alnolia

import android.content.Context
import android.widget.Toast
import app.obrevik.vpn.R

/** Short messages of the sign-in screens. */
object AppToast {
    @JvmStatic
    fun showNetworkError(context: Context) {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }
}
