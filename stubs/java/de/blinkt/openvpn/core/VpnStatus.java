package de.blinkt.openvpn.core;

import android.content.Intent;

import alnolia.VpnProfileRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-in for ics-openvpn's VpnStatus (not served; the OpenVPN engine is a native library). It is
 * the older screens' face of the status registry the OpenVPN service stand-in reports to
 * (alnolia.VpnProfileRegistry): listeners are registered there, mLastLevel follows its level.
 */
public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level, Intent intent);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public static volatile ConnectionStatus mLastLevel = VpnProfileRegistry.getConnectionStatus();

    private static final Map<StateListener, alnolia.VpnStateListener> stateListeners = new ConcurrentHashMap<>();
    private static final Map<ByteCountListener, alnolia.ByteCountListener> byteCountListeners = new ConcurrentHashMap<>();

    static {
        VpnProfileRegistry.addStatusListener(new alnolia.VpnStateListener() {
            @Override
            public void updateState(String state, String msg, int resId, ConnectionStatus level, Intent intent) {
                mLastLevel = level;
            }

            @Override
            public void setConnectedVPN(String uuid) {
            }
        });
    }

    public static boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static void addStateListener(StateListener listener) {
        alnolia.VpnStateListener adapter = new alnolia.VpnStateListener() {
            @Override
            public void updateState(String state, String msg, int resId, ConnectionStatus level, Intent intent) {
                listener.updateState(state, msg, resId, level, intent);
            }

            @Override
            public void setConnectedVPN(String uuid) {
                listener.setConnectedVPN(uuid);
            }
        };
        if (stateListeners.putIfAbsent(listener, adapter) == null) VpnProfileRegistry.addStatusListener(adapter);
    }

    public static void removeStateListener(StateListener listener) {
        alnolia.VpnStateListener adapter = stateListeners.remove(listener);
        if (adapter != null) VpnProfileRegistry.removeStatusListener(adapter);
    }

    public static void addByteCountListener(ByteCountListener listener) {
        alnolia.ByteCountListener adapter = listener::updateByteCount;
        if (byteCountListeners.putIfAbsent(listener, adapter) == null) VpnProfileRegistry.addByteCountListener(adapter);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        alnolia.ByteCountListener adapter = byteCountListeners.remove(listener);
        if (adapter != null) VpnProfileRegistry.removeByteCountListener(adapter);
    }

    public static void logException(Exception e) {
        VpnProfileRegistry.logException(e);
    }
}
