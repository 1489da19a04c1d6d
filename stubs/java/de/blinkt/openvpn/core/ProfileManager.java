package de.blinkt.openvpn.core;

import android.content.Context;

import alnolia.AppContext;
import alnolia.VpnProfileManager;

import de.blinkt.openvpn.VpnProfile;

/*
 * Stand-in for ics-openvpn's ProfileManager (see VpnStatus): the older screens' face of the
 * profile store the SDK uses (alnolia.VpnProfileManager).
 */
public class ProfileManager {
    private final VpnProfileManager manager;

    private ProfileManager(VpnProfileManager manager) {
        this.manager = manager;
    }

    public static ProfileManager getInstance(Context context) {
        return new ProfileManager(VpnProfileManager.getInstance(context));
    }

    public VpnProfile getProfileByName(String name) {
        return manager.findProfile(name);
    }

    public void addProfile(VpnProfile profile) {
        manager.addProfile(profile);
    }

    public void removeProfile(Context context, VpnProfile profile) {
        manager.removeProfile(context, profile);
    }

    public void saveProfileList(Context context) {
        manager.persist(context);
    }

    /** Profiles live in memory; saving one makes it the active profile, as connecting needs. */
    public static void saveProfile(Context context, VpnProfile profile) {
        VpnProfileManager.setActiveProfile(context, profile);
    }

    /** Forgets which profile was connected, so it is not restarted. */
    public static void setConntectedVpnProfileDisconnected(Context context) {
        AppContext.preferences(context).edit().remove("lastConnectedProfile").apply();
    }
}
