package app.obrevik.wg;

import app.obrevik.wg.model.ObservableTunnel;

import com.wireguard.android.backend.Tunnel;

/*
 * Stand-in for the WireGuard host of the older screens (app.obrevik.wg.WGApp is not in the tree;
 * the real one drives the wireguard-android GoBackend, whose native libwg-go.so does not load on a
 * JVM). It keeps the tunnels the screens configure and their up/down state, with no tunnel
 * underneath: connect marks the named tunnel UP, disconnect marks it DOWN; the tunnel manager
 * answers the last tunnel used.
 */
public class WGApp {
    private static final WGApp instance = new WGApp();
    private final TunnelManager tunnelManager = new TunnelManager();

    public static WGApp get() {
        return instance;
    }

    public static TunnelManager getTunnelManager() {
        return instance.tunnelManager;
    }

    public void configTunnelWithWireguard(String config, String name) {
        tunnelManager.use(name, config);
    }

    public void connectTunnelWIthWireguard(String config, String name) {
        tunnelManager.use(name, config).setState(Tunnel.State.UP);
    }

    public void disconnectWG(ObservableTunnel tunnel) {
        tunnel.setState(Tunnel.State.DOWN);
    }

    public static class TunnelManager {
        private ObservableTunnel lastUsedTunnel;

        synchronized ObservableTunnel use(String name, String config) {
            if (lastUsedTunnel == null || !lastUsedTunnel.getName().equals(name)) {
                lastUsedTunnel = new ObservableTunnel(name);
            }
            lastUsedTunnel.setConfig(config);
            return lastUsedTunnel;
        }

        public synchronized ObservableTunnel getLastUsedTunnel() {
            return lastUsedTunnel;
        }
    }
}
