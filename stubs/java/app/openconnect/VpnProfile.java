package app.openconnect;

import java.util.UUID;

/*
 * Stand-in for ics-openconnect's VpnProfile (app.openconnect is not in the tree and no registry
 * serves it; the engine is the native libopenconnect): a profile with its UUID and server name,
 * which the OpenConnect service stand-in (com.melmeza.vpnsdk.core.service.OpenVpnService) is
 * started with.
 */
public class VpnProfile {
    private final UUID uuid = UUID.randomUUID();
    public final String serverName;

    public VpnProfile(String serverName) {
        this.serverName = serverName;
    }

    public UUID getUUID() {
        return uuid;
    }
}
