/*
 * Holds the settings screen's values as one immutable state. The kill-switch status is not stored
 * here; loadKillSwitch reads it from the system each time it runs.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import android.provider.Settings
import com.melmeza.vpnsdk.VpnApplication

/**
 * What the settings screen shows, as SettingsViewModel fills it from the SDK's storage and the
 * preference store. protocolId uses the ids of SettingsViewModel.getProtocolId.
 */
data class AppSettingsState(
    val autoConnect: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val crashReportEnabled: Boolean = false,
    val protocolId: Int = 0,
    val isValidUser: Boolean = false,
    val connectionMode: ConnectionMode = ConnectionMode.GLOBAL,
    val isVpnConnected: Boolean = false,
) {
    /**
     * Whether Android's always-on VPN is set to this app with traffic blocked without it (the
     * system's kill switch, which the kill-switch row opens). Unreadable settings count as off.
     */
    fun loadKillSwitch(): Boolean = try {
        val resolver = VpnApplication.get().contentResolver
        // Both parts must hold: the always-on VPN app is this package, and lockdown is 1.
        // Always-on set to this app with lockdown 0 gives false, and a missing lockdown value
        // reads as 0.
        Settings.Secure.getString(resolver, "always_on_vpn_app") == VpnApplication.get().packageName &&
            Settings.Secure.getInt(resolver, "always_on_vpn_lockdown", 0) == 1
    } catch (e: Exception) {
        false
    }
}
