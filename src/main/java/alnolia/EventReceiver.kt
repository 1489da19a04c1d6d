/*
 * Dispatches broadcasts to one of several targets, chosen by the integer kind given at
 * construction, so each registration pairs a target object with the kind that handles it.
 * onReceive switches on kind, casts target to the type that branch expects, and then acts on it:
 * it refreshes it, updates a login or profile picture view, stops a VPN, or hands an Orbot SOCKS
 * proxy to waiting callbacks. A target that does not match its kind fails with a
 * ClassCastException at the cast. Branches that use intent!! need a non-null intent.
 */
package alnolia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import com.facebook.login.widget.LoginButton
import com.facebook.login.widget.ProfilePictureView

import de.blinkt.openvpn.api.ExternalOpenVPNService
import de.blinkt.openvpn.core.Connection
import de.blinkt.openvpn.core.OpenVPNService

import java.util.Locale

// One receiver type shared by several registrations; kind selects what target is and how it reacts.
class EventReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> { // access token changed
                // Only the token-changed action updates the view, and any other action reaching
                // this branch is ignored.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent!!.action) {
                    val oldAccessToken = intent.getParcelableExtra<SessionToken>("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val newAccessToken = intent.getParcelableExtra<SessionToken>("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    val view = (target as ViewTracker).view as LoginButton
                    view.m()
                    view.k()
                }
            }
            1 -> {
                (target as Refreshable).refresh()
            }
            2 -> {
                target as ContextObserver
                ContextObserver.notifyChanged(context)
            }
            3 -> { // stop the VPN when the app that created the running profile is uninstalled
                if (intent != null && "android.intent.action.UNINSTALL_PACKAGE" == intent.action) {
                    val vpnProfile = ProfileState.currentProfile
                    // Acts only when the current profile is the same instance that was started,
                    // checked by reference, and the intent's package equals the profile's creator;
                    // a null package never matches.
                    if (vpnProfile != null && vpnProfile === ProfileState.startedProfile &&
                        intent.getPackage() != null && intent.getPackage() == vpnProfile.mProfileCreator
                    ) {
                        val shim = (target as ExternalOpenVPNService).b
                        // With no shim there is nothing to stop. A RemoteException from stopVpn is
                        // printed and swallowed so onReceive still returns normally.
                        if (shim != null) {
                            try {
                                shim.stopVpn(false)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            4 -> {
                Log.e("onReceive", "" + intent!!.getIntExtra("key_openvpn_broadcast", 0))
                // Only broadcast code 4 triggers the call; a missing extra reads as 0 and does
                // nothing.
                if (intent.getIntExtra("key_openvpn_broadcast", 0) == 4) {
                    try {
                        (target as OpenVPNService).a(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            5 -> { // Orbot status broadcast
                val mSubscriptions = (target as OrbotConnector).callbacks
                if (TextUtils.equals(intent!!.action, "org.torproject.android.intent.action.STATUS")) {
                    for (h in mSubscriptions) {
                        h as de.blinkt.openvpn.core.d
                        val extras = StringBuilder()
                        // Builds one debug line of every extra as key - 'value' pairs, with null
                        // values written as the text null, and logs it once for each subscribed
                        // callback.
                        for (k in intent.extras!!.keySet()) {
                            val v = intent.extras!!.get(k)
                            extras.append(
                                java.lang.String.format(
                                    Locale.ENGLISH,
                                    "%s - '%s'",
                                    k,
                                    v?.toString() ?: "null"
                                )
                            )
                        }
                        VpnProfileRegistry.logDebug("Got Orbot status: $extras")
                    }

                    val orbotStatus = intent.getStringExtra("org.torproject.android.intent.extra.STATUS")
                    if (TextUtils.equals(orbotStatus, "ON")) {
                        val mSocksProxyPort = intent.getIntExtra("org.torproject.android.intent.extra.SOCKS_PROXY_PORT", 9050)
                        var mSocksProxyHost = intent.getStringExtra("org.torproject.android.intent.extra.SOCKS_PROXY_HOST")
                        if (TextUtils.isEmpty(mSocksProxyHost)) mSocksProxyHost = "127.0.0.1"

                        for (h in mSubscriptions) {
                            val callback = h as de.blinkt.openvpn.core.d
                            val vpnService = callback.a
                            vpnService.a.removeCallbacks(vpnService.w)
                            // The port is passed as its decimal string, so 9050 becomes "9050",
                            // and the proxy type is always SOCKS5.
                            vpnService.i(
                                Connection.ProxyType.SOCKS5,
                                mSocksProxyHost,
                                java.lang.String.valueOf(mSocksProxyPort),
                                false
                            )
                            // Each callback is unsubscribed from the connector singleton right
                            // after its service has been given the proxy.
                            OrbotConnector.getInstance().removeCallback(callback)
                        }
                    } else if (TextUtils.equals(orbotStatus, "STARTS_DISABLED")) {
                        // When Orbot reports that external integration is disabled, only a warning
                        // is logged for each callback, and no proxy is applied here.
                        for (h in mSubscriptions) {
                            h as de.blinkt.openvpn.core.d
                            val e = "Orbot integration for external applications is disabled. Waiting %ds before connecting to the default port. Enable external app integration in Orbot or use Socks v5 config instead of Orbot to avoid this delay."
                            VpnProfileRegistry.logWarning(e)
                        }
                    }
                }
            }
            6 -> { // profile changed
                if ("com.facebook.sdk.ACTION_CURRENT_PROFILE_CHANGED" == intent!!.action) {
                    val oldProfile = intent.getParcelableExtra<UserProfile>("com.facebook.sdk.EXTRA_OLD_PROFILE")
                    val newProfile = intent.getParcelableExtra<UserProfile>("com.facebook.sdk.EXTRA_NEW_PROFILE")
                    val view = (target as ViewTracker).view as ProfilePictureView
                    // A null new profile passes a null id to the view.
                    view.setProfileId(newProfile?.id)
                    view.f(true)
                }
            }
            else -> {
                // Every kind outside 0 to 6 lands here, and onUpdate runs only when the listener
                // currently holds a non-null service.
                val updater = target as ServiceUpdateListener
                updater.service?.let {
                    updater.onUpdate(it)
                }
            }
        }
    }
}
