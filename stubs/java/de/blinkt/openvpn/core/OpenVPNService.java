/*
 * Stand-in for ics-openvpn's OpenVPNService (ics-openvpn and its openvpn binary are not served; there is no
 * tunnel here). It takes the profile the program built (by the UUID VpnLauncher put in the start intent),
 * reports the connection through VpnProfileRegistry as the real service does (start, server replied,
 * connected; not connected on disconnect or when the profile is missing) and reports byte counts once a
 * second from the app's own traffic counters. Bound with action de.blinkt.openvpn.START_SERVICE, its
 * binder is the in-process ServiceBinderHolder whose disconnect(..) stops it.
 */
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import java.util.Locale;

import alnolia.ServiceBinderHolder;
import alnolia.VpnLauncher;
import alnolia.VpnProfileManager;
import alnolia.VpnProfileRegistry;
import de.blinkt.openvpn.VpnProfile;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    /** When the current connection came up (0 when none). */
    public static volatile long startTime = 0L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VpnProfile profile;
    private long baseRx;
    private long baseTx;

    /**
     * The counts are all of this app's traffic since the connection came up, measured from baseRx
     * and baseTx, not tunnel traffic as in ics-openvpn.
     */
    private final Runnable byteCountTick = new Runnable() {
        @Override
        public void run() {
            VpnProfileRegistry.updateByteCount(uidBytes(true) - baseRx, uidBytes(false) - baseTx);
            handler.postDelayed(this, 1000);
        }
    };

    private final class LocalBinder extends Binder implements ServiceBinderHolder {
        @Override
        public boolean disconnect(boolean replaceConnection) {
            stopConnection();
            return true;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(VpnLauncher.EXTRA_PROFILE_UUID);
        profile = VpnProfileManager.getInstance(this).get(uuid);
        if (profile == null) {
            VpnProfileRegistry.updateStateString("NOPROCESS", "No profile", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        VpnProfileRegistry.updateStateString("VPN_GENERATE_CONFIG", profile.mName, 0, ConnectionStatus.LEVEL_START);
        VpnProfileRegistry.updateStateString("WAIT", profile.mServerName + ":" + profile.mServerPort, 0,
                ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        VpnProfileRegistry.setConnectedVPN(profile.getUUIDString());
        startTime = System.currentTimeMillis();
        VpnProfileRegistry.updateStateString("CONNECTED", profile.mServerName, 0, ConnectionStatus.LEVEL_CONNECTED);
        baseRx = uidBytes(true);
        baseTx = uidBytes(false);
        handler.post(byteCountTick);
        return START_NOT_STICKY;
    }

    private void stopConnection() {
        handler.removeCallbacks(byteCountTick);
        startTime = 0L;
        VpnProfileRegistry.setConnectedVPN(null);
        VpnProfileRegistry.updateStateString("NOPROCESS", "Disconnected", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(byteCountTick);
        super.onDestroy();
    }

    private static long uidBytes(boolean rx) {
        long v = rx ? TrafficStats.getUidRxBytes(Process.myUid()) : TrafficStats.getUidTxBytes(Process.myUid());
        return Math.max(v, 0L);
    }

    /**
     * res is ignored and the unit names are fixed English text, where ics-openvpn takes them from
     * resources; e.g. 1500 bytes gives exp 1 and "1.5 kB" (decimal sign per locale), and with
     * speed 1500 becomes 12000 bits over base 1000, giving "12.0 kbit/s".
     */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        if (speed) bytes = bytes * 8;
        int unit = speed ? 1000 : 1024;
        if (bytes < unit) return bytes + (speed ? " bit/s" : " B");
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = String.valueOf("kMGTPE".charAt(exp - 1));
        return String.format(Locale.getDefault(), speed ? "%.1f %sbit/s" : "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /** Time since the given start (ms) as h:mm:ss; "0:00:00" when there is none. */
    public static String formatElapsedTime(long since) {
        long s = since <= 0 ? 0 : Math.max(0, (System.currentTimeMillis() - since) / 1000);
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }
}
