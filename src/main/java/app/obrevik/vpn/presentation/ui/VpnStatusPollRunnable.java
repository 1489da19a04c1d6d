/*
 * One polling step: reads the SDK's connected and connecting flags, logs them with the service's
 * pending action, and passes them along with this runnable to pollStatus.
 */
package app.obrevik.vpn.presentation.ui;

import android.util.Log;

import com.melmeza.vpnsdk.MelmezaSDK;

public final class VpnStatusPollRunnable implements Runnable {
    public final VpnConnectService service;

    public VpnStatusPollRunnable(VpnConnectService vpnConnectService) {
        this.service = vpnConnectService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both flags are read once, before logging, so the log line and pollStatus see the same
        // snapshot.
        boolean isVpnConnected = MelmezaSDK.isVpnConnected();
        boolean isVpnConnecting = MelmezaSDK.isVpnConnecting();
        Log.d("VpnConnectService", "poll: connected=" + isVpnConnected + " connecting=" + isVpnConnecting + " pending=" + this.service.getPendingAction());
        this.service.pollStatus(isVpnConnected, isVpnConnecting, this);
    }
}
