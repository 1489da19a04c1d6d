package app.openconnect.core;

import app.openconnect.VpnProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/* Stand-in for ics-openconnect's ProfileManager (see app.openconnect.VpnProfile): profiles in memory. */
public class ProfileManager {
    private static final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    public static synchronized VpnProfile create(String serverName) {
        VpnProfile profile = new VpnProfile(serverName);
        profiles.put(profile.getUUID().toString(), profile);
        return profile;
    }
}
