package app.openconnect;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.melmeza.vpnsdk.core.service.OpenVpnService;

/*
 * Stand-in for ics-openconnect's GrantPermissionsActivity (see VpnProfile): it asks for the VPN
 * permission when needed, then starts the OpenConnect service stand-in for the profile named by
 * the "<package>.UUID" extra (passed on as "app.openconnect.UUID", with "server_name"), and
 * finishes.
 */
public class GrantPermissionsActivity extends Activity {
    private static final int REQUEST_VPN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            startActivityForResult(permission, REQUEST_VPN);
        } else {
            onActivityResult(REQUEST_VPN, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VPN && resultCode == RESULT_OK) {
            startService(new Intent(this, OpenVpnService.class)
                    .putExtra("app.openconnect.UUID", getIntent().getStringExtra(getPackageName() + ".UUID"))
                    .putExtra("server_name", getIntent().getStringExtra("server_name")));
        }
        finish();
    }
}
