/*
 * Watches connectivity broadcasts and tells a listener whether Wi-Fi and mobile data are each in
 * the CONNECTED state. The constructor builds a BroadcastReceiver and registers it on the given
 * context for CONNECTIVITY_ACTION straight away, so events start arriving as soon as the object
 * exists.
 */
package app.obrevik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class Network {
    private static final String TAG = Network.class.getCanonicalName();
    private static final String[] INTERFACE_ORDER = {"tun0", "ppp0", "wlan0"};

    public interface NetWorkChangeListner {
        void handleNetworkChangeEvent(boolean wifiConn, boolean mobileConn);
    }

    private WifiManager.WifiLock mWifiLock;
    private WifiManager mWifiManager;
    private BroadcastReceiver mNetStatusWatcher;
    private Context mContext;
    public final NetWorkChangeListner listener;

    public Network(Context c, NetWorkChangeListner listner) {
        mContext = c;
        listener = listner;
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (mNetStatusWatcher == null) {
            mNetStatusWatcher = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    // Each transport is checked on its own, and a null NetworkInfo for an
                    // unsupported type counts as offline. Both flags can therefore be false, or
                    // both true.
                    NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean wifiOnline = (activeNetInfo != null) && (activeNetInfo.getState() == NetworkInfo.State.CONNECTED);

                    activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    boolean mobileOnline = (activeNetInfo != null) && (activeNetInfo.getState() == NetworkInfo.State.CONNECTED);
                    // The listener is final and may be null. A null listener turns callbacks off,
                    // but the receiver stays registered.
                    if (listener != null)
                        listener.handleNetworkChangeEvent(wifiOnline, mobileOnline);

                }
            };
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetStatusWatcher, intent);
    }

    private static int ConnectivityManager_TYPE_WIMAX = 6;

}
