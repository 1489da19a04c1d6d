/*
 * Stand-in for ics-openvpn's VpnProfile (ics-openvpn is not served): the fields the program sets, plus the
 * remote and the raw config that the stand-in ConfigParser read, which the stand-in OpenVPNService uses.
 */
package de.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {
    public String mName;
    public String mUsername;
    public String mPassword;
    public long mLastUsed;
    public String mServerName = "";
    public String mServerPort = "1194";
    public String mConfig = "";
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    public String getName() {
        return mName;
    }
}
