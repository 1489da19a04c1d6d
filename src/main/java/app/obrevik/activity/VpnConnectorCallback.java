/*
 * Forwards every OpenConnect service update to two DemoActivity refresh calls; the service object
 * passed in is not read.
 */
package app.obrevik.activity;

import android.content.Context;

import app.openconnect.core.VPNConnector;

import com.melmeza.vpnsdk.core.service.OpenVpnService;

/**
 * The dashboard's OpenConnect client: on every service update it refreshes the connection state
 * and the traffic numbers.
 */
class VpnConnectorCallback extends VPNConnector {
    private final DemoActivity activity;

    VpnConnectorCallback(DemoActivity activity, Context context) {
        super(context, false);
        this.activity = activity;
    }

    @Override
    public void onUpdate(OpenVpnService service) {
        DemoActivity.runUpdateVpnStats(activity);
        DemoActivity.runUpdateVpnData(activity);
    }
}
