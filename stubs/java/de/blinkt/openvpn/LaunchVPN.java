package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import alnolia.VpnLauncher;
import alnolia.VpnProfileManager;

/*
 * Stand-in for ics-openvpn's LaunchVPN activity (see core.VpnStatus): started with a profile UUID
 * ("de.blinkt.openvpn.shortcutProfileUUID"), it asks for the VPN permission when needed and then
 * starts the OpenVPN service for that profile (alnolia.VpnLauncher), then finishes.
 */
public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    public static final String EXTRA_NAME = "de.blinkt.openvpn.start_reason";
    private static final int START_VPN_PROFILE = 70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            startActivityForResult(permission, START_VPN_PROFILE);
        } else {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refused permission just finishes here with no state reported, whereas ics-openvpn's
        // LaunchVPN records the cancellation in VpnStatus.
        if (requestCode == START_VPN_PROFILE && resultCode == RESULT_OK) {
            VpnProfile profile = VpnProfileManager.getInstance(this).get(getIntent().getStringExtra(EXTRA_KEY));
            if (profile != null) VpnLauncher.launch(profile, this, getIntent().getStringExtra(EXTRA_NAME), null);
        }
        finish();
    }
}
