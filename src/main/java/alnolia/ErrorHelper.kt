/*
 * Without an app context this does nothing, so no toast appears.
 */
package alnolia

/** Messages a view model gives the user without a screen of its own. */
object ErrorHelper {
    /** No internet connection: said with a toast. */
    @JvmStatic
    fun NoInternetDialog() {
        AppContext.context?.let { AppToast.showNetworkError(it) }
    }
}
