/*
 * Tunnel with the fixed name wgpreconf that ignores backend state changes.
 */
package app.obrevik.wg.util;

import com.wireguard.android.backend.Tunnel;

public class WgTunnel implements Tunnel {
    @Override
    public String getName() {
        return "wgpreconf";
    }

    @Override
    public void onStateChange(State newState) {
    }
}
