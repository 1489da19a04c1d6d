/*
 * Two volatile fields, so a write on one thread is seen by readers on others; the state starts at
 * 0 and the name empty.
 */
package alnolia

/**
 * What VpnConnectService last put on the home-screen widget: the state (VpnWidgetProvider.STATE_*)
 * and the server label it showed, cleared when the widget goes back to disconnected.
 */
object WidgetStateHolder {
    @Volatile
    @JvmStatic
    var state: Int = 0

    @Volatile
    @JvmStatic
    var lastServerName: String = ""
}
