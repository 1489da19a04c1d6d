/*
 * Builds the start intent for the OpenVPN service and starts it through ServiceStarter, so the
 * foreground rule applies.
 */
package alnolia

import android.content.Context
import android.content.Intent
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.OpenVPNService

/**
 * Starts the OpenVPN service for a profile.
 */
object VpnLauncher {
    const val EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID"
    const val EXTRA_START_REASON = "de.blinkt.openvpn.startReason"

    @JvmStatic
    fun launch(profile: VpnProfile, context: Context, startReason: String?, replaceReason: String?) {
        // Only the profile's UUID string goes into the intent, not the profile itself; a null
        // start reason is put as a null extra.
        val intent = Intent(context, OpenVPNService::class.java)
            .putExtra(EXTRA_PROFILE_UUID, profile.getUUIDString())
            .putExtra(EXTRA_START_REASON, startReason)
        ServiceStarter.start(context, intent)
    }
}
