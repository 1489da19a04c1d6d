/*
 * Splash screen that decides where the user goes next each time it resumes. checkVPNData reads a
 * stored config URL from the PREFS_PRIVATE MMKV store. With no URL, it fetches the default config
 * through APIManager and then opens the terms screen or login. With a URL, it creates a
 * VPNConnector whose onUpdate callback sends an already-connected or logged-in user to
 * DemoActivity with RootPage set to autoConnect, and everyone else to terms or login. onPause
 * releases that connector, and onCreate shows the app version and stores a list-UI flag based on
 * the time zone name.
 */
package app.obrevik.tv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.activity.DemoActivity;
import app.obrevik.activity.LoginActivity;
import app.obrevik.activity.TOSActivity;
import com.melmeza.vpnsdk.core.service.OpenVpnService;
import app.obrevik.utils.Application;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.openconnect.core.VPNConnector;

import com.api.manager.APIManager;
import com.tencent.mmkv.MMKV;

import de.blinkt.openvpn.core.VpnStatus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TVSplashActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so getTvStatus returns null if called on an activity that has not yet
     * been created.
     */
    private TextView tvStatus;
    /**
     * Set only on the stored-URL path and null otherwise, which is why onPause checks it before
     * unbinding.
     */
    private VPNConnector mConn;

    /**
     * Static accessor for the given activity's status label, used from the fetch callback to show
     * its error message.
     */
    public static TextView getTvStatus(TVSplashActivity tvSplashActivity) {
        return tvSplashActivity.tvStatus;
    }

    private void checkVPNData() {
        UserDefaults usrPrf = new UserDefaults(getApplicationContext());
        MMKV shrPrf = MMKV.mmkvWithID("PREFS_PRIVATE");
        // A missing key, decoded as null, is treated like an empty string, so both cases lead to
        // the default-config fetch.
        String configURL = shrPrf.decodeString("configURL_v3") == null ? "" : shrPrf.decodeString("configURL_v3");
        if (configURL.isEmpty()) {
            // On success the same terms-or-login choice runs as for a logged-out user below; on
            // failure the error message goes to the status label and a toast, and the splash stays
            // open.
            APIManager.getInstance().fetchAllDefaultConfig((success, errorMessage) -> {
                if (success) {
                    UserDefaults uPrf = new UserDefaults(Application.getInstance());
                    if (uPrf.isTos()) {
                        gotoLogin();
                    }
                    else {
                        startActivity(new Intent(TVSplashActivity.this, TOSActivity.class));
                        finish();
                    }
                }
                else {
                    getTvStatus(TVSplashActivity.this).setText(errorMessage);
                    showToast(errorMessage);
                }
            });
        }
        else {
            // Every branch of onUpdate starts another activity and finishes this one.
            mConn = new VPNConnector(TVSplashActivity.this, true) {
                @Override
                public void onUpdate(OpenVpnService mService) {
                    // On state 5 the app flags are set to connected with isOpenConnect true, the
                    // server list is parsed, and the dashboard opens in autoConnect mode.
                    if (mService.getConnectionState() == 5) {
                        Application.isConnecting = false;
                        Application.isConnected = true;
                        Application.isOpenConnect = true;
                        Application.getInstance().parseServerList();
                        Intent dashIntent = new Intent(TVSplashActivity.this, DemoActivity.class);
                        dashIntent.putExtra("RootPage", "autoConnect");
                        startActivity(dashIntent);
                        finish();
                    }
                    else {
                        MMKV sharedPrefs = MMKV.mmkvWithID("PREFS_PRIVATE");
                        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
                        // This branch follows the same dashboard route as state 5, but with
                        // isOpenConnect false, which marks the other VPN path as the active one.
                        if (VpnStatus.isVPNActive()) {
                            Application.isConnecting = false;
                            Application.isOpenConnect = false;
                            Application.isConnected = true;
                            Application.getInstance().parseServerList();
                            Intent dashIntent = new Intent(TVSplashActivity.this, DemoActivity.class);
                            dashIntent.putExtra("RootPage", "autoConnect");
                            startActivity(dashIntent);
                            finish();
                        }
                        else {
                            // A pending auto-logout takes precedence over a stored login: it
                            // clears isLoggedIn and the auto-logout flag and saves them before
                            // routing.
                            if (userDefaults.shouldAutoLogout()) {
                                sharedPrefs.encode("isLoggedIn", false);
                                userDefaults.setShouldAutoLogout(false);
                                userDefaults.save();
                                if (userDefaults.isTos()) {
                                    gotoLogin();
                                }
                                else {
                                    startActivity(new Intent(TVSplashActivity.this, TOSActivity.class));
                                    finish();
                                }
                            }
                            else if (sharedPrefs.decodeBool("isLoggedIn")) {
                                Application.getInstance().parseServerList();
                                Intent dashIntent = new Intent(TVSplashActivity.this, DemoActivity.class);
                                dashIntent.putExtra("RootPage", "autoConnect");
                                startActivity(dashIntent);
                                finish();
                            }
                            else {
                                // When isTos is true, the terms screen is skipped and login opens;
                                // otherwise TOSActivity opens first.
                                if (userDefaults.isTos()) {
                                    gotoLogin();
                                }
                                else {
                                    startActivity(new Intent(TVSplashActivity.this, TOSActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                }
            };
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes view inflation in this activity pass through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Picks the TV or phone login screen, then finishes the splash so that Back does not return to
     * it.
     */
    public final void gotoLogin() {
        Intent intent;
        if (Application.getInstance().isAndroidTVDevice()) {
            intent = new Intent(this, TVLoginActivity.class);
        }
        else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TextView textVersion = findViewById(R.id.tv_version);
        tvStatus = findViewById(R.id.tvstatus);
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, a versionName of 2.1 displays as the version label followed by ":
            // 2.1-CN".
            String strVersion = getString(R.string.version) + ": " + pInfo.versionName + "-CN";
            textVersion.setText(strVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UserDefaults usrPrf = new UserDefaults(getApplicationContext());
        Calendar calendar = Calendar.getInstance();
        // Pattern "z" formats the current time zone name in the default locale; a name such as
        // GMT+04:00 contains the tested substring.
        SimpleDateFormat sdf = new SimpleDateFormat("z", Locale.getDefault());
        String strTz = sdf.format(calendar.getTime());
        // The new list UI is used unless the time zone name contains "+04:00"
        usrPrf.setUsingNewListUI(strTz.isEmpty() || !strTz.contains("+04:00"));
        usrPrf.save();
    }

    @Override
    public void onPause() {
        if (mConn != null) {
            mConn.stopActiveDialog();
            mConn.unbind();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from the routing are printed and swallowed, so the splash stays on screen
        // instead of crashing.
        try {
            checkVPNData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
