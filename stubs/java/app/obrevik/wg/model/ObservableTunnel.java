package app.obrevik.wg.model;

import com.wireguard.android.backend.Statistics;
import com.wireguard.android.backend.Tunnel;

/* Stand-in (see app.obrevik.wg.WGApp): a named WireGuard tunnel with its config text and state. */
public class ObservableTunnel implements Tunnel {
    private final String name;
    private String config;
    private volatile Tunnel.State state = Tunnel.State.DOWN;

    public ObservableTunnel(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onStateChange(Tunnel.State newState) {
        state = newState;
    }

    public Tunnel.State getState() {
        return state;
    }

    public void setState(Tunnel.State state) {
        this.state = state;
    }

    /** The backend's peer statistics; there is no backend here, so there are none (null). */
    public Statistics getStatistics() {
        return null;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
