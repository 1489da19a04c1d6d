/*
 * Turns the split-tunnel screen's choice into the SDK's two stored package lists.
 */
package alnolia

import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.ConnectionMode
import com.melmeza.vpnsdk.MelmezaSDK
import com.melmeza.vpnsdk.model.SplitTunnelPackage

/**
 * Keeps the split-tunnel choice where the VPN manager reads it when it starts sing-box (the SDK's
 * allowed / disallowed package lists): NO_VPN keeps the selected apps out of the VPN, VPN_ONLY
 * lets only them through. With split tunnelling off both lists are empty.
 */
class SetSplitTunnelingUseCase {
    operator fun invoke(enabled: Boolean, connectionMode: ConnectionMode, apps: Collection<AppInfo>) {
        // Each app becomes an entry of its name, its package and true. When disabled, the list is
        // empty, so both stored lists end up empty whatever the mode.
        val packages = if (enabled) ArrayList(apps.map { SplitTunnelPackage(it.appName, it.packageName, true) }) else ArrayList()
        val storage = MelmezaSDK.localStorage
        // One list gets the packages and the other is cleared, so switching mode leaves no stale
        // entries. For example, VPN_ONLY with two apps stores both as allowed and an empty
        // disallowed list.
        when (connectionMode) {
            ConnectionMode.NO_VPN -> {
                storage.setVpnDisallowedPackageList(packages)
                storage.setVpnAllowedPackageList(ArrayList())
            }
            ConnectionMode.VPN_ONLY -> {
                storage.setVpnAllowedPackageList(packages)
                storage.setVpnDisallowedPackageList(ArrayList())
            }
        }
    }
}
