package alnolia

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics events beyond the screens' own logEvent calls. */
object AnalyticsHelper {
    /** A VPN connection the user started, with its protocol and the server's country. */
    @JvmStatic
    fun logVpnConnected(context: Context, protocol: String, countryName: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "vpn_connected",
            Bundle().apply {
                putString("protocol", protocol)
                putString("country", countryName)
            },
        )
    }
}
