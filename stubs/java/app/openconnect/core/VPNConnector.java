package app.openconnect.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import alnolia.OpenVpnConnection;

import com.melmeza.vpnsdk.core.service.OpenVpnService;

/*
 * Stand-in for ics-openconnect's VPNConnector (app.openconnect is not in the tree and no registry
 * serves it). The older screens follow the OpenConnect service through it; it is joined to the
 * service client the SDK uses (alnolia.OpenVpnConnection), and keeps that client's state in the
 * public fields the screens read: the service, whether the traffic numbers are valid, and the
 * traffic since the previous update. Like the real one it binds to the service (starting it if
 * needed) and reports the service once bound.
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
        this.context = context;
        context.bindService(new Intent(context, OpenVpnService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private final Context context;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof OpenVpnService.LocalBinder)) return;
            service = ((OpenVpnService.LocalBinder) binder).getService();
            onUpdate(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public abstract void onUpdate(OpenVpnService service);

    public void stopActiveDialog() {
        connection.stopActiveDialog();
    }

    public void unbind() {
        connection.unbind();
        context.unbindService(serviceConnection);
        service = null;
    }
}
