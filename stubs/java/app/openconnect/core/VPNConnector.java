package app.openconnect.core;

import android.content.Context;

import alnolia.OpenVpnConnection;

import com.melmeza.vpnsdk.core.service.OpenVpnService;

/*
 * Stand-in for ics-openconnect's VPNConnector (app.openconnect is not in the tree and no registry
 * serves it). The older screens follow the OpenConnect service through it; it is joined to the
 * service client the SDK uses (alnolia.OpenVpnConnection), and keeps that client's state in the
 * public fields the screens read: the service, whether the traffic numbers are valid, and the
 * traffic since the previous update.
 */
public abstract class VPNConnector {
    public static class DeltaStats {
        public long rxBytes;
        public long txBytes;
    }

    public OpenVpnService service;
    public boolean statsValid;
    public final DeltaStats deltaStats = new DeltaStats();
    private final OpenVpnConnection connection;

    public VPNConnector(Context context, boolean unused) {
        connection = new OpenVpnConnection(context) {
            @Override
            public void onUpdate(OpenVpnService updated) {
                service = updated;
                statsValid = getStatsValid();
                deltaStats.rxBytes = getDeltaStats().getRxBytes();
                deltaStats.txBytes = getDeltaStats().getTxBytes();
                VPNConnector.this.onUpdate(updated);
            }
        };
        service = connection.getService();
    }

    public abstract void onUpdate(OpenVpnService service);

    public void stopActiveDialog() {
        connection.stopActiveDialog();
    }

    public void unbind() {
        connection.unbind();
        service = null;
    }
}
