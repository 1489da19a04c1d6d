/*
 * Runs the app's main VPN screen. It picks a server, starts and stops tunnels for several
 * protocols, and keeps the status, traffic, banner, shortcut and notification views matched to
 * shared Application flags. Connect requests come from the connect button, the recommended-server
 * tiles, launcher shortcuts and network events. They pass through startVPN into
 * connectSelectedServer, which branches on Server.type to the OpenVPN, OpenConnect,
 * Shadowsocks/V2Ray or WireGuard path. Static Application fields such as isConnected, isConnecting
 * and isDisconnecting are the state every path reads and writes, and updateStaticUI repaints the
 * screen from them. Clicks, permission results and delayed steps go through numbered alnolia
 * helpers, while repeating handlers and VpnStatus listeners are attached in onResume and removed
 * in onPause.
 */
package app.obrevik.activity;


import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import alnolia.ActivityTask;
import alnolia.BannerClickListener;
import alnolia.BundleBuilder;
import alnolia.ByteCountDispatcher;
import alnolia.ClickDispatcher;
import alnolia.DialogClickListener;
import alnolia.ObserverCallback;
import alnolia.ObserverDispatcher;
import alnolia.ProgressDispatcher;
import alnolia.ResultDispatcher;
import alnolia.UiUpdateRunnable;
import alnolia.WireguardConnectTask;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.obrevik.adapter.BannerImageAdapter;
import app.obrevik.adapter.ExpiredDialogContentAdapter;
import app.obrevik.ang.dto.EConfigType;
import app.obrevik.ang.dto.ServerConfig;
import app.obrevik.ang.dto.V2rayConfig;
import app.obrevik.ang.service.V2RayServiceManager;
import app.obrevik.ang.util.MmkvManager;
import app.obrevik.ang.util.Utils;
import app.obrevik.ang.viewmodel.MainViewModel;
import app.obrevik.db.DBHandlerOfferLog;
import app.obrevik.fragment.DrawerFragment;
import app.obrevik.listener.HomeUiListener;
import app.obrevik.listener.NetworkChangeInterface;
import app.obrevik.model.Constants;
import app.obrevik.model.OurUtility;
import app.obrevik.model.Server;
import app.obrevik.model.SlideBanner;
import app.obrevik.model.URLParam;
import com.melmeza.vpnsdk.core.service.OpenVpnService;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import app.obrevik.utils.FixedSpeedScroller;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.InterstitialAdWorker;
import com.melmeza.vpnsdk.util.NetworkSpeedMonitor;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityDemoBinding;
import app.obrevik.vpn.databinding.DialogCustomBinding;
import app.obrevik.vpn.databinding.DialogExpiredLayoutBinding;
import app.obrevik.wg.WGApp;
import app.obrevik.wg.model.ObservableTunnel;
import app.openconnect.VpnProfile;
import app.openconnect.core.ProfileManager;
import app.openconnect.core.VPNConnector;
import app.openconnect.GrantPermissionsActivity;
import acr.browser.lightning.MainActivity;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.api.manager.APIService;
import com.api.manager.ApiUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.tencent.mmkv.MMKV;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer callback, the OpenVPN byte-count and state listeners, and the app's
 * home-UI and network-change hooks. The two VpnStatus listeners are registered only between
 * onResume and onPause, so OpenVPN updates reach this screen only while it is in the foreground.
 */
public class DemoActivity extends AppCompatActivity implements DrawerFragment.DrawerListener, VpnStatus.ByteCountListener, VpnStatus.StateListener, HomeUiListener, NetworkChangeInterface {

    /**
     * Log tag, exposed through getTag so that anonymous Retrofit callbacks can log under the same
     * tag.
     */
    private static String TAG = "_DemoActivity";
    /**
     * Static pass-throughs take the activity as an explicit argument so that callbacks and helper
     * objects can read private fields or call private methods. Each one only forwards, so the
     * behaviour lives in the instance method or field it names.
     */
    public static long getNotificationHandlerInterval(DemoActivity mainHomeActivity) {
        return mainHomeActivity.NOTIFICATION_HANDLER_INTERVAL;
    }
    public static BannerImageAdapter getSlideAdapter(DemoActivity mainHomeActivity) {
        return mainHomeActivity.slideAdapter;
    }
    public static UserDefaults getDefaults(DemoActivity mainHomeActivity) {
        return mainHomeActivity.defaults;
    }
    public static String getNotificationsCount(DemoActivity mainHomeActivity) {
        return mainHomeActivity.notificationsCount;
    }
    public static void onObserveWireguard(DemoActivity mainHomeActivity) {
        mainHomeActivity.onObserveWireguard();
    }
    public static Dialog getUpdateDialog(DemoActivity mainHomeActivity) {
        return mainHomeActivity.updateDialog;
    }
    public static Dialog getBuyDialog(DemoActivity mainHomeActivity) {
        return mainHomeActivity.buyDialog;
    }
    public static Dialog getFreeUserDialog(DemoActivity mainHomeActivity) {
        return mainHomeActivity.freeUserDialog;
    }
    public static Handler getNotificationHandler(DemoActivity mainHomeActivity) {
        return mainHomeActivity.notificationHandler;
    }
    public static void onDisconnectingCheck(DemoActivity mainHomeActivity) {
        mainHomeActivity.onDisconnectingCheck();
    }
    public static void onPreviousBannerClick(DemoActivity mainHomeActivity, int[] numArr, View view) {
        mainHomeActivity.onPreviousBannerClick(numArr, view);
    }
    public static void onBuyDialogNegative(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onBuyDialogNegative(view);
    }
    public static VPNConnector getVpnConnector(DemoActivity mainHomeActivity) {
        return mainHomeActivity.mConn;
    }
    public static void enableConnectButton(DemoActivity mainHomeActivity) {
        mainHomeActivity.enableConnectButton();
    }
    public static void onAdBannerClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onAdBannerClick(view);
    }
    public static void onShadowsocksResumeState(DemoActivity mainHomeActivity, Boolean bool) {
        mainHomeActivity.onShadowsocksResumeState(bool);
    }
    public static void onUpdateDialogPositiveClick(DemoActivity mainHomeActivity, UserDefaults sSLUserDefaults, View view) {
        mainHomeActivity.onUpdateDialogPositive(sSLUserDefaults, view);
    }
    /**
     * Clears the server-switch flag once a switch has restarted the VPN, so the next WireGuard
     * stop takes the plain-disconnect branch in onStopWireguardTunnel instead of reconnecting
     * again.
     */
    public static void resetFromServerList(DemoActivity mainHomeActivity) {
        mainHomeActivity.isFromServerList = false;
    }
    /**
     * Public entry to the private getPing, needed because GetPingTime is a static nested class
     * that runs it from doInBackground.
     */
    public static String pingHost(String str) {
        return getPing(str);
    }
    public static void onStartWireguardConnect(DemoActivity mainHomeActivity, Server server, String str) {
        mainHomeActivity.onStartWireguardConnect(server, str);
    }
    public static void runResumeWireguardTick(DemoActivity mainHomeActivity) {
        mainHomeActivity.onResumeWireguardTick();
    }
    public static boolean isLogoutMenuActive(DemoActivity mainHomeActivity) {
        return mainHomeActivity.isLogoutMenu;
    }
    /**
     * Returns the instance stored by the most recent onCreate, or null once the system has
     * collected it. The weak reference keeps this static from holding a finished activity in
     * memory.
     */
    public static DemoActivity getInstanceActivity() {
        return weakActivity.get();
    }
    public static void onSettingsPageRun(DemoActivity mainHomeActivity) {
        mainHomeActivity.onStateUpdateUi();
    }
    public static void updateNotificationBadge(DemoActivity mainHomeActivity) {
        mainHomeActivity.updateNotificationBadge();
    }
    private static final String EDIT_GUID = "shadow_socks";
    /**
     * Request code checked in onActivityResult. A RESULT_OK under this code marks the Shadowsocks
     * protocol as selected and retries connectSelectedServer.
     */
    public final Integer vpnRequestCode = 788712;
    /**
     * Period in milliseconds of the notification-badge refresh loop started in
     * startNotificationCountHandler, so the badge is recounted every 3 seconds while the screen is
     * resumed.
     */
    private long NOTIFICATION_HANDLER_INTERVAL = 3000;
    /**
     * Makes sure only one ping runs per connected session. updateStaticUI sets it after starting
     * GetPingTime and clears it when it paints the disconnected state, so the next connection
     * pings again.
     */
    private boolean isPingChecked = false;
    /**
     * Written by updateNotificationBadge on the counting thread and then read inside the UI-thread
     * runnable that it posts.
     */
    private String notificationsCount;
    /**
     * Only ever set to true, by manageRecommendedServers when the device clock is at UTC+4. While
     * it is true, parseCountryList also builds the Etisalat and DU buckets.
     */
    private boolean isInUAE = false;
    /**
     * Assigned in onCreate, so getInstanceActivity only works after an instance has been created.
     */
    private static WeakReference<DemoActivity> weakActivity;
    /**
     * Set by logoutMenu before the VPN stops. stopAllVpn and the delayed WireGuard disconnect
     * steps read it to open the feedback or login page after the tunnel is down. showFeedBackUI
     * clears it.
     */
    private boolean isLogoutMenu;
    /**
     * Binder proxy to the OpenVPN service. It is null whenever the service is unbound, and
     * stopAllVpn checks for null before calling stopVPN.
     */
    private IOpenVPNServiceInternal mService;
    /**
     * Bound in onResume to OpenVPNService with the START_SERVICE action. Connecting stores the
     * AIDL proxy and disconnecting drops it, so mService follows the binding's life.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IOpenVPNServiceInternal.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };
    /**
     * Created in onCreate. updateNotificationBadge queries it for the unread count.
     */
    private DBHandlerOfferLog db;
    /**
     * A list of server groups, not of servers. Index 0 is the only pool that
     * getRecommendedFastestServer draws from, so the order in which parseCountryList inserts
     * groups decides the "fastest" pick.
     */
    private ArrayList<ArrayList<Server>> fastestServerList;
    private ArrayList<Server> streamingServerList;
    private ArrayList<Server> gamingServerList;
    private long dataUsageTotalLast = 0;
    private Handler wgConnectHandler;
    /**
     * Assigned only in stopWireguardTunnel, and onStopWireguardTunnel posts its delayed 300 ms
     * steps to it. Because it is created on the calling thread, those steps run on that thread's
     * looper.
     */
    private Handler wgDisconnectHandler;
    private Dialog updateDialog;
    private Dialog buyDialog;
    private Dialog freeUserDialog;
    private Dialog purchaseDialog;
    private ActivityDemoBinding binding;
    /**
     * Click target for the single home banner, read from the banner JSON's "onclick_url" in
     * initBannerAd. It stays empty until then.
     */
    private String adClickUrl = "";
    private boolean isConnectedShadowsocks = false;
    private boolean isConnectingShadowsocks = false;
    private Dialog progressDialog;
    /**
     * progressBar and progressText belong to progressDialog and are replaced together each time
     * showProgressDialog runs.
     */
    private ProgressBar progressBar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView progressText;
    /**
     * Auto-slide timer. startAutoSlider creates a new one in onResume and stopAutoSliding cancels
     * it in onPause, so ticks only fire while the screen is visible.
     */
    private Timer timer;
    /**
     * Rebuilt by getBannerData in onCreate and on banner changes. It is never null after onCreate,
     * which the size checks in the banner code rely on.
     */
    public ArrayList<SlideBanner> slideBanners;
    private BannerImageAdapter slideAdapter;
    private Handler logoutHandler;
    private Runnable logoutRunnable;
    /**
     * Period in milliseconds of the auto-logout check loop: 5 × 1000 = 5000, so the check runs
     * every 5 seconds.
     */
    private long LOGOUT_HANDLER_INTERVAL = 5 * 1000;
    private Handler notificationHandler;
    private Runnable notificationRunnable;
    /**
     * Kept across the trip to the unknown-sources settings page so that onResume can call
     * installAPK again. installAPK sets it to null once the installer has been launched.
     */
    private Uri apkUri;
    /**
     * True when a stop is part of switching to another server. In onStopWireguardTunnel it chooses
     * between reconnecting to the new server and simply disconnecting, and stopAllVpn uses it to
     * skip the early WireGuard UI reset.
     */
    private boolean isFromServerList;
    /**
     * Recreated as a VpnConnectorCallback on every onResume and unbound in onPause.
     * updateVPNStats, updateVPNData and stopAllVpn use it only while it and its service are
     * non-null.
     */
    private VPNConnector mConn;
    /**
     * Key under which saveServer stores the generated Shadowsocks ServerConfig through
     * MmkvManager.
     */
    public final String editGuid = "SHADOWSOCKS";
    /**
     * Sent as the previous-server argument of the WireGuard config request ("0" while null). It is
     * filled by onObserveWireguard and replaced after each successful config fetch.
     */
    private String lastConnectedServerId;
    private CustomTabsIntent.Builder customIntent;
    public ActionBarDrawerToggle drawerToggle;
    private Dialog freeMinuteDialog;
    private NetworkSpeedMonitor networkSpeedMonitor;
    /**
     * MULTI_PROCESS_MODE lets other processes of the app read and write the same "MAIN" store.
     * startv2Ray reads its SELECTED_SERVER key, and connectWithShadowSocksVless clears the whole
     * store.
     */
    private MMKV mainStorage = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
    public MainViewModel mainViewModel;
    /**
     * "SETTING" store, also multi-process. initV2Ray writes two preferences into it, and
     * startV2RayVPN reads "pref_mode" to decide whether to ask for VPN permission.
     */
    private MMKV settingsStorage = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE);
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and a field
     * initializer meets that rule. startWireguard launches this for the system VPN consent, and
     * the result goes to ResultDispatcher code 0.
     */
    private ActivityResultLauncher<Intent> requestWireguardPermission = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(this, 0));

    /**
     * VPN consent launcher used by startV2RayVPN. Its result goes to ResultDispatcher code 1.
     */
    private ActivityResultLauncher<Intent> requestPermission = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultDispatcher(this, 1));
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * updateRunnable and updateHandler drive the 1-second WireGuard traffic refresh.
     * applyWireguardUi and onResume replace both, and onPause removes the pending runnable.
     */
    public ActivityTask updateRunnable;
    public Handler updateHandler;
    private int APP_UPDATE_REQ_CODE = 199;
    /**
     * Set to false while a pinned-server shortcut switches the selected server, which stops
     * onResume from observing WireGuard. updateStaticUI sets it back to true at the end of each
     * repaint.
     */
    private boolean shoudObserveWG = true;
    private int INSTALL_PERMISSION_REQUEST_CODE = 109;
    /**
     * Set when installAPK had to send the user to grant install permission. onResume retries the
     * install only while this is true and apkUri is still held.
     */
    public boolean installPermissionPending = false;
    private UserDefaults defaults;

    private long SERVER_HANDLER_INTERVAL = 60000;
    /**
     * While true, SliderTimer skips its ticks so that auto-advance does not fight a manual swipe.
     * It is toggled through setFromSliderDrag.
     */
    private boolean isFromSliderDrag;

    private void migrateLegacy() {
    }

    /**
     * Turns on the speed and per-app proxy settings, then sets
     * Application.isShadowsocksProtocolSelected to whether the selected server has type 4. The
     * flag is left unchanged when no server resolves, and lookup exceptions are logged and
     * ignored.
     */
    public void initV2Ray() {
        settingsStorage.encode("pref_speed_enabled", true);
        settingsStorage.encode("pref_per_app_proxy", true);

        migrateLegacy();

        try {
            Server serverFromID = getServerFromID(defaults.getSelectedServerID());
            if (serverFromID != null) {
                Application.isShadowsocksProtocolSelected = serverFromID.type == 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Enqueues the update APK with DownloadManager into this app's external Downloads directory. A
     * background thread then polls its row until it ends. The file name must match the one
     * onUpdateDownloaded passes to FileProvider.
     */
    private void checkInAppUpdate() {
        String fileUrl = "https://samplevpn.example/samplevpn4android_china.apk";
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("Downloading Update");
        request.setDescription("Sample VPN is being updated...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "samplevpn4android_china.apk");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);

        // Created on the calling thread, so progress and completion posts run on that thread's
        // looper. That is the main thread when this starts from the update dialog.
        Handler handler = new Handler();

        // Polls the download until it has finished, then installs it
        new Thread(() -> {
            // The loop stops on STATUS_SUCCESSFUL, on STATUS_FAILED, or when the row is gone
            // (empty cursor, for example a cancelled download). Only the first case counts as
            // success.
            boolean downloading = true;
            boolean succeeded = false;
            while (downloading) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    int bytesDownloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytesTotal = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // DownloadManager reports the total size as -1 until it is known, so progress
                    // is posted only once it is positive, which also avoids dividing by zero.
                    if (bytesTotal > 0) {
                        // The 100L makes the product a long, so large files do not overflow int.
                        // For example, 2,500,000 bytes out of 10,000,000 gives 250,000,000 /
                        // 10,000,000 = 25%.
                        int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);
                        handler.post(new ProgressDispatcher(this, progress, 1));
                    }

                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false;
                        succeeded = true;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                } else {
                    downloading = false;
                }
                // Each query returns a new cursor, so it is closed on every pass.
                if (c != null) {
                    c.close();
                }
            }
            // On success, ActivityTask code 3 is posted on the handler. Any other ending only
            // dismisses the progress dialog, so the user gets no further message.
            if (succeeded) {
                handler.post(new ActivityTask(this, 3));
            } else {
                handler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    private void onDownloadProgressUi(int progress) {
        updateProgress(progress);

    }

    /**
     * Dismisses the download dialog, then builds a content URI for the downloaded APK through the
     * "app.obrevik.vpn.provider" FileProvider authority and hands it to installAPK. The file name
     * must match the download destination in checkInAppUpdate.
     */
    private void onUpdateDownloaded() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        apkUri = FileProvider.getUriForFile(this, "app.obrevik.vpn.provider", new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "samplevpn4android_china.apk"));
        installAPK(apkUri);
    }

    /**
     * Builds a new dialog each time, replacing progressBar and progressText. It is not cancelable,
     * so only the success or failure path of the download closes it.
     */
    private void showProgressDialog() {
        progressDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        progressBar = view.findViewById(com.facebook.R.id.progress_bar);
        progressText = view.findViewById(R.id.progress_text);
        progressBar.setProgress(0);
        progressText.setText("Downloading update... 0%");
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Drops updates that arrive after the dialog has been dismissed, so late posts from the
     * polling thread do nothing.
     */
    private void updateProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressBar.setProgress(progress);
            progressText.setText("Downloading update... " + progress + "%");
        }
    }

    /**
     * Does two jobs. First it acts on a launcher shortcut action carried by the starting intent.
     * Then it republishes the dynamic shortcuts. It reads fastestServerList, so onCreate must call
     * manageRecommendedServers before it.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.N_MR1)
    private void createAppShortcut() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        ShortcutInfo shortcutInfoLastConnect = null;
        if (getIntent().getAction() != null) {
            // Quick connect picks from fastestServerList's first group and connects only when no
            // tunnel is up or connecting. Otherwise a toast explains why nothing happened.
            if (getIntent().getAction().equals(Constants.Shortcut.QUICK_CONNECT.getValue())) {
                if (fastestServerList.size() > 0) {
                    if (!Application.isConnected && !Application.isConnecting) {
                        Server fastestServer = getRecommendedFastestServer(fastestServerList);
                        connectToRecommendServer(fastestServer, 0);
                    } else {
                        Toast.makeText(this, "You already connected to a server!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "There is no fastest server currently available.", Toast.LENGTH_SHORT).show();
                }
            } else if (getIntent().getAction().equals(Constants.Shortcut.KILL_SWITCH.getValue())) {
                Intent settings = new Intent(this, SettingsActivity.class);
                settings.putExtra("RootPage", "DemoActivity");
                settings.setAction(Constants.Shortcut.KILL_SWITCH.getValue());
                startActivity(settings);
                finish();
            } else if (getIntent().getAction().equals(Constants.Shortcut.LAST_CONNECT.getValue())) {
                if (!Application.isConnected && !Application.isConnecting) {
                    Handler handler = new Handler();
                    handler.postDelayed(new ActivityTask(this, 19), 500);
                } else {
                    Toast.makeText(this, "You already connected that server!", Toast.LENGTH_SHORT).show();
                }
            } else if (getIntent().getAction().equals(Constants.Shortcut.PINNED_SERVER.getValue())) {
                String serverId = getIntent().getStringExtra("server_id");
                if (serverId != null) {
                    if (defaults.getSelectedServerID().equalsIgnoreCase(serverId)) {
                        if (Application.isConnected || Application.isConnecting) {
                            return;
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new ActivityTask(this, 20), 500);
                    } else {
                        // Pauses WireGuard observation in onResume until updateStaticUI has
                        // repainted for the newly selected server.
                        shoudObserveWG = false;
                        defaults.setSelectedServerID(serverId);
                        defaults.save();
                        Handler handler = new Handler();
                        handler.postDelayed(new ActivityTask(this, 21), 500);
                    }
                }
            }
        }

        // Above Android S (API 33 and later) Quick Connect gets rank 1 and Kill Switch rank 3.
        // Earlier versions swap them. The last-connected shortcut always gets rank 2.
        int rankQuickConnect = 3;
        int rankKillSwitch = 1;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.S) {
            rankQuickConnect = 1;
            rankKillSwitch = 3;
        }

        // The ids "id1", "id2" and "id3" stay fixed so that updateLastConnectedShortcut can later
        // rewrite "id2" in place. Each shortcut reopens SplashActivity with its action.
        ShortcutInfo shortcutInfoQuickConnect = new ShortcutInfo.Builder(this, "id1")
                .setShortLabel("Quick Connect")
                .setRank(rankQuickConnect)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_quick_connect))
                .setIntent(new Intent(this, SplashActivity.class).setAction(Constants.Shortcut.QUICK_CONNECT.getValue()))
                .build();
        // The last-connected shortcut is published only when the selected server resolves.
        // setDynamicShortcuts then replaces the whole set with two or three entries.
        Server currentServer = getServerFromID(defaults.getSelectedServerID());
        if (currentServer != null) {
            shortcutInfoLastConnect = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(currentServer.ipName)
                    .setRank(2)
                    .setIcon(Icon.createWithResource(this, CountryUtils.getFlagImage(currentServer.countryCode)))
                    .setIntent(new Intent(this, SplashActivity.class).setAction(Constants.Shortcut.LAST_CONNECT.getValue()))
                    .build();
        }

        ShortcutInfo shortcutInfoKillSwitch = new ShortcutInfo.Builder(this, "id3")
                .setShortLabel("Kill Switch")
                .setRank(rankKillSwitch)
                .setIcon(Icon.createWithResource(this, R.drawable.ic_kill_switch))
                .setIntent(new Intent(this, SplashActivity.class).setAction(Constants.Shortcut.KILL_SWITCH.getValue()))
                .build();
        shortcutManager.setDynamicShortcuts(shortcutInfoLastConnect != null ? Arrays.asList(shortcutInfoQuickConnect, shortcutInfoLastConnect, shortcutInfoKillSwitch) : Arrays.asList(shortcutInfoQuickConnect, shortcutInfoKillSwitch));
    }


    /**
     * From Android O on, installing a downloaded APK needs per-app permission to install unknown
     * apps. Without it, this opens that settings page, sets installPermissionPending, and leaves
     * onResume to retry with the stored apkUri.
     */
    private void installAPK(Uri apkUri) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            installPermissionPending = true;
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, INSTALL_PERMISSION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Grants the installer read access to the content URI. The new-task flag starts it in
            // its own task.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Clearing the URI stops onResume from launching the installer a second time.
            this.apkUri = null;
        }
    }

    /**
     * Counts as expired only when the API asked for the purchase alert and the stored user status
     * is "3". Both values come from a new UserDefaults instance.
     */
    private boolean isResellerPinExpired() {
        boolean isExpired = false;
        UserDefaults defaults = new UserDefaults(this);
        boolean alertShowFromAPI = defaults.shouldShowPurchaseAlert();
        if (alertShowFromAPI) {
            String userStatus = defaults.getUserStatus();
            if (userStatus.equals("3")) {
                isExpired = true;
            }
        }
        return isExpired;
    }

    /**
     * True only for user type "3" whose remaining-days text equals "Zero", ignoring case.
     */
    private boolean isFreeUserExpired() {
        boolean isExpired = false;
        UserDefaults defaults = new UserDefaults(this);
        String remainingDays = defaults.getRemainingDays();
        String userType = defaults.getUserType();
        if (remainingDays.equalsIgnoreCase("Zero") && userType.equals("3")) {
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * True only when user status is "3" and user type is "2", which the inline note marks as an
     * expired PIN user.
     */
    private boolean isPaidPinExpired() {
        boolean isExpired = false;
        UserDefaults defaults = new UserDefaults(this);
        String userStatus = defaults.getUserStatus();
        String userType = defaults.getUserType();
        if (userStatus.equals("3") && userType.equals("2")) {  //PIN User expired
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * True unless the user is type "2" with status "1". For example, type "2" with status "3"
     * gives true, and type "1" gives true whatever the status. onDrawerListener uses it to send
     * such users to the purchase page instead of the private browser.
     */
    public boolean isInValidUser() {
        boolean isExpired = false;
        UserDefaults defaults = new UserDefaults(this);
        String userStatus = defaults.getUserStatus();
        String userType = defaults.getUserType();
        if (!userType.equals("2")) {
            isExpired = true;
        } else {
            if (!userStatus.equals("1")) {
                isExpired = true;
            }
        }
        return isExpired;
    }


    private void onOffersClick(View view) {
        showOffersAndUpdatesPage();
    }

    private void onMenuOpenClick(View view) {
        binding.drawerLayout.openDrawer(Gravity.START);
    }

    private void onDrawerOpenClick(View view) {
        binding.drawerLayout.openDrawer(Gravity.START, false);
    }

    private void onLogoutClick(View view) {
        logout();
    }

    /**
     * Repaints the WireGuard state from the last used tunnel (UP means connected) and fills
     * lastConnectedServerId once from the selected server. Exceptions, such as no resolvable
     * server, are logged and the id is left null.
     */
    private void onObserveWireguard() {
        ObservableTunnel tunnel = WGApp.getTunnelManager().getLastUsedTunnel();
        if (tunnel != null) {
            updateUIForWireguard(tunnel.getState() == Tunnel.State.UP);
        }
        try {
            if (lastConnectedServerId == null) {
                Server latestServer = getServerFromID(defaults.getSelectedServerID());
                lastConnectedServerId = latestServer.id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On consent, connectSelectedServer runs again. VpnService.prepare now returns null, so
     * startWireguard goes straight to fetching the config. A refusal leaves the UI untouched.
     */
    private void onWireguardPermissionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            //permit granted, start vpn
            connectSelectedServer();
        }
    }

    /**
     * On consent, the V2Ray service starts directly through startv2Ray, without asking
     * VpnService.prepare again.
     */
    private void onV2rayPermissionResult(ActivityResult result) {
        Log.wtf(TAG, "Permission Result : " + result);
        if (result.getResultCode() == Activity.RESULT_OK) {
            //permit granted, start vpn
            Log.wtf(TAG, "Permission Granted");
            startv2Ray();
        }
    }


    /**
     * Picks a gaming server first, but user types "3" and "1" get the purchase dialog instead and
     * the pick is dropped. An empty gaming list only shows a toast.
     */
    private void onGamingServerClick(View view) {
        if (gamingServerList.size() > 0) {
            Server gamingServer = getRecommendedGamingServer(gamingServerList);
            if (defaults.getUserType().equalsIgnoreCase("3") || defaults.getUserType().equalsIgnoreCase("1")) {
                showPurchaseDialog(defaults.getUserType());
            } else {
                connectToRecommendServer(gamingServer, 2);
            }
        } else {
            Toast.makeText(this, "There is no gaming server currently available.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as the gaming tile, using the streaming list and recommended type 1.
     */
    private void onStreamingServerClick(View view) {
        if (streamingServerList.size() > 0) {
            Server streamingServer = getRecommendedStreamingServer(streamingServerList);
            if (defaults.getUserType().equalsIgnoreCase("3") || defaults.getUserType().equalsIgnoreCase("1")) {
                showPurchaseDialog(defaults.getUserType());
            } else {
                connectToRecommendServer(streamingServer, 1);

            }
        } else {
            Toast.makeText(this, "There is no streaming server currently available.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same gating as the other tiles. On connect it also refreshes the fastest tile with the
     * randomly picked server's flag and country.
     */
    private void onFastestServerClick(View view) {
        if (fastestServerList.size() > 0) {

            Server fastestServer = getRecommendedFastestServer(fastestServerList);
            if (defaults.getUserType().equalsIgnoreCase("3") || defaults.getUserType().equalsIgnoreCase("1")) {
                showPurchaseDialog(defaults.getUserType());
            } else {
                connectToRecommendServer(fastestServer, 0);
                binding.imgFastestServer.setImageResource(CountryUtils.getFlagImage(fastestServer.countryCode));
                binding.tvFastestServer.setText(fastestServer.countryName);
            }

        } else {
            Toast.makeText(this, "There is no fastest server currently available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds slideBanners from the stored banner JSON's "slider_images" array, taking "img" and
     * "onclick_url" from each object. optString gives "" for a missing key. Empty data leaves the
     * list empty, and malformed JSON keeps whatever was parsed before the exception.
     */
    private void getBannerData() {
        UserDefaults defaults = new UserDefaults(this);
        slideBanners = new ArrayList<>();
        try {
            if (!defaults.getBannerData().equals("")) {
                JSONObject obj = new JSONObject(defaults.getBannerData());
                JSONArray array = obj.optJSONArray("slider_images");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject imgObj = array.optJSONObject(i);
                        if (imgObj != null) {
                            String img = imgObj.optString("img");
                            String onclick = imgObj.optString("onclick_url");

                            SlideBanner slideBanner = new SlideBanner(img, onclick);
                            slideBanners.add(slideBanner);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a new server has been chosen. If a tunnel is up or connecting it marks the stop
     * as a switch and stops everything. It then refreshes the labels and protocol flags and
     * schedules the reconnect: ActivityTask 14 after 400 ms for a WireGuard target, ActivityTask
     * 15 after 500 ms otherwise.
     */
    private void checkServerSwitchConnectivity() {
        if (Application.isConnected || Application.isConnecting) {
            try {
                UserDefaults defaults = new UserDefaults(this);
                String serverID = defaults.getSelectedServerID();
                Server server = getServerFromID(serverID);
                isFromServerList = true;
                // When the new server is WireGuard (type 5), the protocol flags are set before
                // stopping, so the stop path already knows the next tunnel is WireGuard.
                if (server.type == 5) {
                    Application.isShadowsocks = false;
                    Application.isWireguardProtocolSelected = true;
                    Application.isShadowsocksProtocolSelected = false;
                }
                stopAllVpn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            String serverID1 = new UserDefaults(this).getSelectedServerID();
            Server server1 = getServerFromID(serverID1);
            binding.tvCountry.setText(server1.countryName);
            binding.tvCity.setText(server1.ipName);
            if (server1.type == 4) {
                Application.isShadowsocksProtocolSelected = true;
                Application.isWireguardProtocolSelected = false;
            } else {
                Application.isWireguardProtocolSelected = false;
                Application.isShadowsocksProtocolSelected = false;
            }
            if (server1.type == 5) {
                Application.isShadowsocks = false;
                Application.isWireguardProtocolSelected = true;
                // A WireGuard target is skipped only when a tunnel is connected or connecting and
                // the current type is already 5.
                if ((!Application.isConnected && !Application.isConnecting) || Application.getInstance().getCurrentConncetdServerType() != 5) {
                    Runnable runnable = new ActivityTask(this, 14);
                    Handler handler = new Handler();
                    handler.postDelayed(runnable, 400);
                }
            } else {
                // When WireGuard is the current type, nothing is scheduled here. With
                // isFromServerList set, onStopWireguardTunnel calls startVPN itself after the
                // tunnel drops.
                if (Application.getInstance().getCurrentConncetdServerType() != 5) {
                    Runnable runnable = new ActivityTask(this, 15);
                    Handler handler = new Handler();
                    handler.postDelayed(runnable, 500);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the disconnecting state at once, creates wgDisconnectHandler on this thread, and only
     * then runs ActivityTask 2 on AsyncTask's executor. onStopWireguardTunnel posts to that
     * handler, so it must exist before the background work starts.
     */
    private void stopWireguardTunnel() {
        binding.tvStatus.setText("Disconnecting");
        binding.ivConnect.setImageResource(R.drawable.ic_disconnect_wg);
        binding.ivStatus.setImageResource(R.drawable.ic_disconnected_status);
        binding.animationView.setVisibility(View.VISIBLE);
        wgDisconnectHandler = new Handler();
        AsyncTask.execute(new ActivityTask(this, 2));
    }

    private void showMelmezaMorePage() {
        Intent intent = new Intent(this, MelmezaMoreActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the store listing through the market: scheme and falls back to the web listing when no
     * app handles that scheme.
     */
    private void showMelmezaCallStorePage() {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=app.obrevik.call"));
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=app.obrevik.call"));
            startActivity(i);
        }
    }

    /**
     * Shows connecting and sets Application.isConnecting before the request. The WireGuard config
     * is then fetched with the saved credentials, the server ids and the device id. A successful
     * body is decrypted and stored on the Server, and the tunnel is started in the background.
     * Every failure path puts the UI back to disconnected and shows a toast.
     */
    private void connectWithWireGuard(Server server) {
        APIService mAPIService = ApiUtils.getAPIService();
        binding.animationView.setVisibility(View.VISIBLE);
        binding.ivStatus.setImageResource(R.drawable.ic_connecting);
        binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
        binding.tvStatus.setText(R.string.vpn_connecting);
        Application.isConnecting = true;

        // The previous server id is sent as "0" until a WireGuard connection has recorded one.
        String lastConnectedServerIdTemp = "0";
        if (lastConnectedServerId != null) {
            lastConnectedServerIdTemp = lastConnectedServerId;
        }
        // Credentials come from the "PREFS_PRIVATE" store, and a missing value becomes "" so the
        // request still gets a non-null argument.
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");

        String password = prefs.decodeString("password") == null ? "" : prefs.decodeString("password");

        // Passes "1" in the position where disconectWireguard passes "2", plus the last connected
        // id, so the same endpoint serves both calls.
        mAPIService.getWireGuardConfig(defaults.getWgConfigUrl(), username, password, server.id, server.ipId, "1", "false", lastConnectedServerIdTemp, new HTTPGenerator().getUdId(this)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        String result = Application.getInstance().getDecryptedResponse(response.body());
                        server.setConfig(result);
                        if (!server.getIp().isEmpty() && server.getConfig() != null) {
                            server.getConfig();
                            // The tunnel name is "sym" followed by the server's ipId. For example,
                            // ipId 42 gives "sym42".
                            String tunnelName = "sym" + server.getIpId();
                            setLastConnectedServerId(DemoActivity.this, server.id);
                            runStartConnectWireguard(DemoActivity.this, server, tunnelName);
                            return;
                        }
                        runUpdateUIForWireguard(DemoActivity.this, false);
                        showToast("Invalid server config!");
                    } catch (Exception e) {
                        Log.e("this-", "wireguard Exception : " + e.getLocalizedMessage());
                        showToast("Exception occurred, failed to getting configuration!");
                        runUpdateUIForWireguard(DemoActivity.this, false);
                    }
                } else {
                    showToast("Please check your network!");
                    runUpdateUIForWireguard(DemoActivity.this, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log.d(getTag(), "onFailure: " + t.getLocalizedMessage());
                showToast("Please check your network!");
                runUpdateUIForWireguard(DemoActivity.this, false);
            }
        });
    }

    /**
     * Tells the config endpoint that the WireGuard session is ending: "2" in the action position
     * and "0" as the previous id, for Constants.currentWGServer, which onCreate and updateStaticUI
     * keep set. The reply is handled by WireguardDisconnectCallback.
     */
    private void disconectWireguard() {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");
        String password = prefs.decodeString("password") != null ? prefs.decodeString("password") : "";
        APIService mAPIService = ApiUtils.getAPIService();
        String wgConfigUrl = defaults.getWgConfigUrl();
        Server currentWGServer = Constants.currentWGServer;
        mAPIService.getWireGuardConfig(wgConfigUrl, username, password, currentWGServer.id, currentWGServer.ipId, "2", "false", "0", new HTTPGenerator().getUdId(this)).enqueue(new WireguardDisconnectCallback());
    }

    /**
     * Makes the given server the selected one (by ipId) and stops any running tunnel. Type 4 shows
     * the connecting UI at once. A WireGuard target schedules ActivityTask 16 after 400 ms unless
     * WireGuard is already connected, and every other type schedules ActivityTask 17 after 500 ms.
     * The serverType argument is not read here.
     */
    private void connectToRecommendServer(Server server, int serverType) {
        defaults.setSelectedServerID(String.valueOf(server.ipId));
        defaults.save();
        if (Application.isConnected || Application.isConnecting) {
            if (server.type == 5) {
                Application.isShadowsocks = false;
                Application.isWireguardProtocolSelected = true;
                Application.isShadowsocksProtocolSelected = false;
                isFromServerList = true;
            }
            stopAllVpn();
        }
        if (server.type == 4) {
            Application.isShadowsocksProtocolSelected = true;
            Application.isWireguardProtocolSelected = false;
            updateUIFOrShadowSockConnecting();
        } else {
            Application.isShadowsocksProtocolSelected = false;
        }
        if (server.type == 5) {
            Application.isShadowsocks = false;
            Application.isWireguardProtocolSelected = true;
            Application.isShadowsocksProtocolSelected = false;
            // Returns without scheduling when a WireGuard tunnel is already connected, even though
            // stopAllVpn has just been asked to stop it.
            if (Application.isConnected && Application.getInstance().getCurrentConncetdServerType() == 5) {
                return;
            }
            Runnable runnable = new ActivityTask(this, 16);
            Handler handler = new Handler();
            handler.postDelayed(runnable, 400);
        } else {
            Application.isWireguardProtocolSelected = false;
            Runnable runnable = new ActivityTask(this, 17);
            Handler handler = new Handler();
            handler.postDelayed(runnable, 500);
        }

    }

    /**
     * Only picks randomly among the head of an already sorted list. Sizes 6 to 9 pick from indexes
     * 0–4, sizes above 10 pick from 0–9, and sizes up to 5 or exactly 10 always return index 0. An
     * empty list would throw, so callers check the size first.
     */
    private Server getRandomServer(ArrayList<Server> tempList) {
        Server server;
        Random rand = new Random();

        int index = 0;
        if (tempList.size() <= 10) {
            if (tempList.size() < 10 && tempList.size() > 5) {
                index = rand.nextInt(5);
            }
        } else {
            index = rand.nextInt(10);
        }
        server = tempList.get(index);
        return server;
    }

    /**
     * Draws only from the first group of the list. An empty outer list returns a blank new
     * Server() rather than null, so callers check the size before trusting the result.
     */
    private Server getRecommendedFastestServer(ArrayList<ArrayList<Server>> fastestServerList) {
        Server server = new Server();
        if (fastestServerList.size() > 0) {
            ArrayList<Server> tempList = fastestServerList.get(0);
            server = getRandomServer(tempList);
        }
        return server;
    }

    /**
     * Falls back to the fastest pool when there are no streaming servers.
     */
    private Server getRecommendedStreamingServer(ArrayList<Server> streamingServerList) {
        Server server;
        if (streamingServerList.size() > 0) {
            server = getRandomServer(streamingServerList);
        } else {
            server = getRecommendedFastestServer(fastestServerList);
        }
        return server;
    }

    /**
     * Falls back to the fastest pool when there are no gaming servers.
     */
    private Server getRecommendedGamingServer(ArrayList<Server> gamingServerList) {
        Server server;
        if (gamingServerList.size() > 0) {
            server = getRandomServer(gamingServerList);
        } else {
            server = getRecommendedFastestServer(fastestServerList);
        }
        return server;
    }

    /**
     * Rebuilds the three recommendation lists from scratch, detects the UTC+4 zone, fills the
     * lists through parseCountryList, paints the fastest tile, then wires the three tiles to
     * ClickDispatcher codes 4, 5 and 6.
     */
    private void manageRecommendedServers() {
        fastestServerList = new ArrayList<>();
        streamingServerList = new ArrayList<>();
        gamingServerList = new ArrayList<>();


        Calendar calendarUK = Calendar.getInstance();

        // Formats the time-zone name with pattern "z". It is matched on "+04:00", and the offset
        // is also checked numerically because zone names are not always printed as GMT offsets.
        SimpleDateFormat sdfUK = new SimpleDateFormat("z", Locale.getDefault());

        String timeZoneUK = sdfUK.format(calendarUK.getTime());

        if (timeZoneUK.contains("+04:00")
                || calendarUK.get(Calendar.ZONE_OFFSET) + calendarUK.get(Calendar.DST_OFFSET) == 4 * 60 * 60 * 1000) {
            isInUAE = true;

        }

        parseCountryList();

        if (fastestServerList.size() > 0) {
            Server fastestServer = getRecommendedFastestServer(fastestServerList);
            binding.imgFastestServer.setImageResource(CountryUtils.getFlagImage(fastestServer.countryCode));
            binding.tvFastestServer.setText(fastestServer.countryName);

            // If the selected server is itself a fast server, the tile shows it instead of the
            // random pick.
            Server currentServer = getServerFromID(defaults.getSelectedServerID());
            if (currentServer != null && currentServer.isFastServer) {
                binding.imgFastestServer.setImageResource(CountryUtils.getFlagImage(currentServer.countryCode));
                binding.tvFastestServer.setText(currentServer.countryName);
            }
        }

        binding.rlFastestServer.setOnClickListener(new ClickDispatcher(this, 4));

        binding.rlRecommendedStreaming.setOnClickListener(new ClickDispatcher(this, 5));

        binding.rlRecommendedGaming.setOnClickListener(new ClickDispatcher(this, 6));

    }

    /**
     * Walks all servers once, sorted by country name. It copies each matching server into the
     * free, streaming, gaming, high-speed, ad-blocker and (when isInUAE) Etisalat/DU buckets, each
     * copy tagged with sortingType. It also groups consecutive servers of the same country. At the
     * last element it sorts the buckets and arranges them into the recommendation lists.
     */
    private void parseCountryList() {
        ArrayList<Server> serverList = Application.getInstance().allServers;
        // Collections.sort reorders Application's shared allServers list in place, so other
        // readers see it in country order afterwards.
        Collections.sort(serverList, new ServerListActivity.CountryNameComparator());
        ArrayList<ArrayList<Server>> normalServerList = new ArrayList<>();
        ArrayList<Server> countryList = new ArrayList<>();
        ArrayList<Server> tempFreeList = new ArrayList<>();
        ArrayList<Server> tempDUList = new ArrayList<>();
        ArrayList<Server> tempEtisalatList = new ArrayList<>();
        ArrayList<Server> innerStreamingServerList = new ArrayList<>();
        ArrayList<Server> innerGamingServerList = new ArrayList<>();
        ArrayList<Server> innerHighSpeedServerList = new ArrayList<>();
        ArrayList<Server> innerAdBlockerServerList = new ArrayList<>();
        String countryName;
        String countryNameTemp = "";
        for (int i = 0; i < serverList.size(); i++) {
            Server server = serverList.get(i);
            countryName = server.countryName;

            // Only user type "3" gets a free bucket, so only those users have a free group
            // competing for fastestServerList's first slot.
            if (defaults.getUserType().equalsIgnoreCase("3") && server.isFree) {
                Server copyServer = (Server) Application.copyObject(server);
                copyServer.sortingType = "Free";
                tempFreeList.add(copyServer);
            }

            if (server.isStreaming) {
                Server copyServer = (Server) Application.copyObject(server);
                copyServer.sortingType = "Streaming";
                innerStreamingServerList.add(copyServer);
            }

            if (server.isGaming) {
                Server copyServer = (Server) Application.copyObject(server);
                copyServer.sortingType = "Gaming";
                innerGamingServerList.add(copyServer);
            }

            if (server.isFastServer) {
                Server copyServer = (Server) Application.copyObject(server);
                copyServer.sortingType = "HighSpeed";
                innerHighSpeedServerList.add(copyServer);
            }
            if (server.isAdBlocker) {
                Server copyServer = (Server) Application.copyObject(server);
                copyServer.sortingType = "AdBlocker";
                innerAdBlockerServerList.add(copyServer);
            }

            // Network 1 goes only to the Etisalat bucket, network 2 only to DU, and any other
            // value to both, each with its own copy.
            if (isInUAE) {
                if (server.network == 1) {
                    Server copyServer = (Server) Application.copyObject(server);
                    copyServer.sortingType = "Etisalat";
                    tempEtisalatList.add(copyServer);
                } else if (server.network != 2) {
                    Server copyServer = (Server) Application.copyObject(server);
                    copyServer.sortingType = "Etisalat";
                    tempEtisalatList.add(copyServer);
                    Server copyServer1 = (Server) Application.copyObject(server);
                    copyServer1.sortingType = "DU";
                    tempDUList.add(copyServer1);
                } else {
                    Server copyServer1 = (Server) Application.copyObject(server);
                    copyServer1.sortingType = "DU";
                    tempDUList.add(copyServer1);
                }
            }

            // Country names are compared ignoring case. Each time the name changes, the finished
            // group is handed to mergeServerGroup and a new one begins. The guard skips this on
            // the first server, while countryList is still empty.
            if (!countryNameTemp.equalsIgnoreCase(countryName)) {
                if (countryList.size() > 0) {
                    BundleBuilder.mergeServerGroup(countryList, countryList, normalServerList, countryList);
                }
                countryList = new ArrayList<>();
                countryNameTemp = countryName;
            }

            Server copyServer = (Server) Application.copyObject(server);
            copyServer.sortingType = "Country";
            countryList.add(copyServer);
            // The last server closes the final country group and builds the bucket lists. This
            // happens inside the loop, so an empty server list produces no groups at all.
            if (i == serverList.size() - 1) {
                if (countryList.size() > 0) {
                    BundleBuilder.mergeServerGroup(countryList, countryList, normalServerList, countryList);
                }
                if (tempDUList.size() > 0) {
                    // Each bucket is sorted by city and then by priority. Collections.sort is
                    // stable, so servers with equal priority keep their city order.
                    Collections.sort(tempDUList, new ServerListActivity.CityNameComparator());
                    Collections.sort(tempDUList, new ServerListActivity.PriorityComparator());
                    // DU and then Etisalat are appended in that order, ahead of the groups
                    // inserted at index 0 below.
                    fastestServerList.add(tempDUList);
                }
                if (tempEtisalatList.size() > 0) {
                    Collections.sort(tempEtisalatList, new ServerListActivity.CityNameComparator());
                    Collections.sort(tempEtisalatList, new ServerListActivity.PriorityComparator());
                    fastestServerList.add(tempEtisalatList);
                }
                if (innerGamingServerList.size() > 0) {
                    Collections.sort(innerGamingServerList, new ServerListActivity.CityNameComparator());
                    Collections.sort(innerGamingServerList, new ServerListActivity.PriorityComparator());
                    gamingServerList.addAll(innerGamingServerList);
                }
                if (innerStreamingServerList.size() > 0) {
                    Collections.sort(innerStreamingServerList, new ServerListActivity.CityNameComparator());
                    Collections.sort(innerStreamingServerList, new ServerListActivity.PriorityComparator());
                    streamingServerList.addAll(innerStreamingServerList);
                }
                if (innerHighSpeedServerList.size() > 0) {
                    Collections.sort(innerHighSpeedServerList, new ServerListActivity.CityNameComparator());
                    Collections.sort(innerHighSpeedServerList, new ServerListActivity.PriorityComparator());
                    // High-speed, then free, then ad-blocker are each inserted at index 0. Each
                    // later insert pushes the earlier ones back, so the final head order is
                    // ad-blocker, free, high-speed, DU, Etisalat. For example, with no ad-blocker
                    // servers, a type "3" user's fastest pick comes from the free group.
                    fastestServerList.add(0, innerHighSpeedServerList);
                }
                if (tempFreeList.size() > 0) {
                    Collections.sort(tempFreeList, new ServerListActivity.CityNameComparator());
                    Collections.sort(tempFreeList, new ServerListActivity.PriorityComparator());
                    fastestServerList.add(0, tempFreeList);
                }
                if (innerAdBlockerServerList.size() > 0) {
                    Collections.sort(innerAdBlockerServerList, new ServerListActivity.CityNameComparator());
                    Collections.sort(innerAdBlockerServerList, new ServerListActivity.PriorityComparator());
                    fastestServerList.add(0, innerAdBlockerServerList);
                }
            }

        }
        // The country groups are ordered by PriorityComparatorList and appended after all the
        // special buckets.
        Collections.sort(normalServerList, new ServerListActivity.PriorityComparatorList());
        fastestServerList.addAll(normalServerList);
    }

    /**
     * Pings a host off the main thread and writes the result into a TextView. It holds the view
     * through a weak reference so a pending ping does not keep a destroyed screen's views alive.
     */
    public static class GetPingTime extends AsyncTask<String, Void, String> {
        private final WeakReference<TextView> textViewReference;

        public GetPingTime(TextView textView) {
            textViewReference = new WeakReference<TextView>(textView);
        }

        /**
         * Runs on AsyncTask's background thread, so the blocking ping process never runs on the UI
         * thread.
         */
        @Override
        public String doInBackground(String... params) {
            // Perform the ping in the background
            return DemoActivity.pingHost(params[0]);
        }

        /**
         * Runs on the UI thread. A cancelled task shows "0 ms", and nothing is written if the
         * TextView has already been collected.
         */
        @Override
        public void onPostExecute(String result) {
            // Update the UI with the ping result
            if (isCancelled()) {
                result = "0 ms";
            }
            TextView textView = textViewReference.get();
            if (textView != null) {
                textView.setText(result);
            }
        }
    }

    /**
     * Strips any ":port", runs the system ping binary once with a one-second deadline, and returns
     * the text after "time=" on the second output line. For example, "64 bytes from h: icmp_seq=1
     * ttl=57 time=23.4 ms" gives "23.4 ms". Any failure, including a reply without that line,
     * returns "0 ms".
     */
    private static String getPing(String ip) {
        String pingValue = "";
        // split(":") keeps only the host. For example, "host:443" becomes "host".
        if (ip.contains(":")) {
            String[] ipArray = ip.split(":");
            ip = ipArray[0];
        }

        try {
            String[] pingCommand = {"/system/bin/ping", "-c", "1", "-w", "1", ip};
            Process process = Runtime.getRuntime().exec(pingCommand);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            char[] buffer = new char[4096];
            StringBuilder output = new StringBuilder();
            int read;
            while ((read = reader.read(buffer)) > 0) output.append(buffer, 0, read);
            reader.close();
            // Parse the ping output
            String pingOutput = output.toString();
            pingValue = pingOutput.split("\n")[1].split("time=")[1];

        } catch (Exception ex) {
            ex.printStackTrace();
            pingValue = "";
        }

        if (pingValue.isEmpty()) {
            pingValue = "0 ms";
        }
        return pingValue;
    }

    private void enableConnectButton() {
        binding.ivConnect.setEnabled(true);
    }

    /**
     * Builds a plain Shadowsocks profile from "host:port" in server.ip and the optional "password"
     * and "method" keys in the JSON config. It clears every stored V2Ray server, saves this one,
     * and starts the VPN. An empty ip does nothing. A missing port or bad JSON throws, and the
     * catch puts the UI back to disconnected.
     */
    public void connectWithShadowSocks(Server server) {
        try {
            if (!server.ip.isEmpty()) {
                updateUIFOrShadowSockConnecting();
                String nodeIP = server.ip.split(":")[0];
                // The port is the second ":" field. For example, "host:8388" gives 8388, while
                // "host" alone throws and reaches the catch.
                int nodePort = Integer.parseInt(server.ip.split(":")[1]);
                Log.e("config", "config received");
                JSONObject jsonObject = new JSONObject(server.config);
                String password = "";
                String security = "";
                if (jsonObject.has("password")) {
                    password = jsonObject.optString("password");
                    Log.e("config", "password received");
                }
                if (jsonObject.has("method")) {
                    security = jsonObject.optString("method");
                    Log.e("config", "security " + security);
                }

                Log.e("this-", "connectWithShadowSocks NodeIP : " + nodeIP);
                Log.e("this-", "connectWithShadowSocks nodePort : " + nodePort);
                Log.e("this-", "connectWithShadowSocks security : " + security);
                // Only whether a password exists is logged, never its value.
                Log.e("this-", "connectWithShadowSocks password : " + (password.isEmpty() ? "" : "****"));
                // Removing all servers first leaves this profile as the only one saveServer
                // stores.
                MmkvManager.INSTANCE.removeAllServer();
                boolean status = saveServer(server.ipName, nodeIP, nodePort, password, security);
                if (status) {
                    Log.e("this-", "Save Server true");
                    startV2RayVPN();
                } else {
                    Log.e("this-", "Save Server false");
                    updateUIForShadowSock(false);
                }


            }
        } catch (Exception e) {
            Log.e("this-", "connectWithShadowSocks Exception : " + e.getLocalizedMessage());
            updateUIForShadowSock(false);
        }
    }

    /**
     * Used for full V2Ray JSON configs. It clears the whole "MAIN" store and every saved server,
     * then appends the config through the view model, reloads the list and starts the VPN. An
     * empty config does nothing.
     */
    public void connectWithShadowSocksVless(String config) {
        if (!config.isEmpty()) {
            mainStorage.clear();
            MmkvManager.INSTANCE.removeAllServer();
            updateUIFOrShadowSockConnecting();
            mainViewModel.appendCustomConfigServer(config);
            mainViewModel.reloadServerList();
            startV2RayVPN();
        }
    }

    /**
     * Shows the connecting state and sets isConnecting true and isConnected false, so a second tap
     * on connect is treated as a stop request.
     */
    private void updateUIFOrShadowSockConnecting() {
        Application.isConnecting = true;
        Application.isConnected = false;
        binding.ivStatus.setImageResource(R.drawable.ic_connecting);
        binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
        binding.tvStatus.setText(R.string.vpn_connecting);
        binding.animationView.setVisibility(View.VISIBLE);
    }

    /**
     * Repaints the screen for the Shadowsocks/V2Ray state. updateStaticUI and the navigation
     * refresh run only on the first change to connected. The speed monitor starts when connected
     * and stops when disconnected. Disconnecting also clears any pending isDisconnecting flag and
     * hides the progress bar.
     */
    private void updateUIForShadowSock(Boolean isConnected) {
        if (isConnected) {
            if (!Application.isConnected) {
                Application.isConnected = true;
                updateStaticUI();
                Application.getInstance().updateNavigationView();
            }
            Application.isConnected = true;
            Application.isConnecting = false;
            Application.showPurchaseAlert = true;
            binding.animationView.setVisibility(View.INVISIBLE);
            binding.tvStatus.setText(R.string.protected_now);
            binding.ivStatus.setImageResource(R.drawable.ic_connected_status);
            binding.ivIp.setImageResource(R.drawable.ic_connected_ip);
            Application.isShadowsocks = true;
            networkSpeedMonitor.startMonitoring();
        } else {
            Application.isConnecting = false;
            Application.isConnected = false;
            binding.ivStatus.setImageResource(R.drawable.ic_disconnected_status);
            binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
            binding.tvStatus.setText(R.string.not_protected);
            if (Application.isDisconnecting) {
                Application.isDisconnecting = false;
            }
            hideProgress();
            updateStaticUI();
            Application.getInstance().updateNavigationView();
            binding.animationView.setVisibility(View.INVISIBLE);
            Application.isShadowsocks = false;
            networkSpeedMonitor.stopMonitoring();
        }
    }

    /**
     * Only sets the shared flags for a pending WireGuard connection and does not touch the views.
     */
    private void updateUIForWireGuardConnecting() {
        Application.isConnecting = true;
        Application.isConnected = false;
        Application.isWireguard = true;
    }

    /**
     * VpnService.prepare returns an intent while the app lacks VPN consent. In that case the
     * consent screen is launched and the connect resumes in onWireguardPermissionResult. Otherwise
     * the config fetch starts at once.
     */
    private void startWireguard(Server server) {
        Log.e("this-", "wiregurad : IF executed");
        Intent intentWg = VpnService.prepare(this);
        Log.e("this-", "" + intentWg);
        if (intentWg != null) {
            requestWireguardPermission.launch(intentWg);
        } else {
            connectWithWireGuard(server);
        }

    }

    /**
     * Puts the UI back to disconnected and shows a toast when no WireGuard config is available.
     */
    private void onWireguardConfigMissing() {
        updateUIForWireguard(false);
        Toast.makeText(this, "Config data not found!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the encrypted auth token to the stored banner target, logs the click, and opens it in
     * the in-app web view on TV or a custom tab elsewhere.
     */
    private void onAdBannerClick(View view) {
        String redirectURL = getUrlWithAuthToken(adClickUrl);
        recordAdBanner(adClickUrl);
        if (Application.getInstance().isAndroidTVDevice()) {
            goWithWebView(redirectURL);
        } else {
            goAddClickedStage(redirectURL);
        }
    }


    private void stopAutoSliding() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Marks WireGuard as selected even when the config or name is empty. In that case it only logs
     * and creates no tunnel.
     */
    private void saveWireguard(String config, String name) {
        Application.isWireguardProtocolSelected = true;
        if (!config.isEmpty() && !name.isEmpty()) {
            WGApp.get().configTunnelWithWireguard(config, name);
        } else {
            Log.e("this-", "config empty");
        }
    }


    /**
     * Routes the WireGuard repaint through runOnUiThread with UiUpdateRunnable, so callers on any
     * thread end up touching views on the UI thread.
     */
    private void updateUIForWireguard(Boolean isConnected) {
        runOnUiThread(new UiUpdateRunnable(this, isConnected, 0));
    }

    /**
     * One tick of the repeating traffic refresh: updates the counters, then reposts the same
     * runnable 1000 ms later until onPause removes it.
     */
    private void onWireguardUiTick() {
        updateStatesWireguard();
        updateHandler.postDelayed(updateRunnable, 1000);
    }

    /**
     * Repaints the WireGuard state. Connected marks the shared flags, repaints the static theme
     * and starts a new 1-second ActivityTask 8 loop on a new handler. Disconnected clears the
     * flags and any pending isDisconnecting.
     */
    private void applyWireguardUi(Boolean isConnected) {
        if (isConnected) {
            if (!Application.isConnected) {
                Application.isConnected = true;
            }
            binding.tvStatus.setText(R.string.protected_now);
            binding.ivStatus.setImageResource(R.drawable.ic_connected_status);
            binding.ivIp.setImageResource(R.drawable.ic_connected_ip);
            binding.animationView.setVisibility(View.INVISIBLE);
            updateStaticUI();
            Application.isConnecting = false;
            Application.showPurchaseAlert = true;
            Application.isWireguard = true;
            updateHandler = new Handler();
            updateRunnable = new ActivityTask(this, 8);
            updateHandler.postDelayed(updateRunnable, 1000);
        } else {
            binding.animationView.setVisibility(View.INVISIBLE);
            Application.isConnecting = false;
            Application.isConnected = false;
            binding.tvStatus.setText(R.string.not_protected);
            binding.ivStatus.setImageResource(R.drawable.ic_disconnected_status);
            binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
            if (Application.isDisconnecting) {
                Application.isDisconnecting = false;
            }
            updateStaticUI();
            Application.isWireguard = false;
        }
    }

    /**
     * Posts ActivityTask 7 to the UI thread.
     */
    private void onCheckDisconnectingUi() {
        runOnUiThread(new ActivityTask(this, 7));
    }

    /**
     * Config.parse checks the downloaded text before the tunnel is configured. A parse or connect
     * exception skips the connected repaint and posts ActivityTask 0 to the UI thread instead.
     */
    private void onStartWireguardConnect(Server server, String name) {
        try {
            Config.parse(new ByteArrayInputStream(server.getConfig().getBytes()));
            WGApp.get().connectTunnelWIthWireguard(server.getConfig(), name);
            Application.isWireguardProtocolSelected = true;
            updateUIForWireguard(true);
        } catch (Exception exception) {
            runOnUiThread(new ActivityTask(this, 0));
        }
    }


    /**
     * Used only for OpenConnect without SSH. It maps the service's numeric connection state to the
     * UI: 6 paints not protected, 5 protected, 4 connecting, and 3 the authenticated text. State 1
     * only clears isConnected.
     */
    private void updateVPNStats() {
        if (Application.isOpenConnect && !Application.isSSH) {
            if (mConn != null && mConn.service != null) {
                int connectionState = mConn.service.getConnectionState();
                switch (connectionState) {
                    case 6:
                        Application.isConnecting = false;
                        Application.isConnected = false;
                        binding.ivStatus.setImageResource(R.drawable.ic_disconnected_status);
                        binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
                        binding.tvStatus.setText(R.string.not_protected);
                        if (Application.isDisconnecting) {
                            Application.isDisconnecting = false;
                            hideProgress();
                        }
                        updateStaticUI();
                        Application.getInstance().updateNavigationView();
                        binding.animationView.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        // updateStaticUI and the navigation refresh run only on the change to
                        // connected, not on every repeated state-5 report.
                        if (!Application.isConnected) {
                            Application.isConnected = true;
                            updateStaticUI();
                            Application.getInstance().updateNavigationView();
                        }
                        Application.isConnected = true;
                        Application.isConnecting = false;
                        Application.showPurchaseAlert = true;
                        binding.animationView.setVisibility(View.INVISIBLE);
                        binding.tvStatus.setText(R.string.protected_now);
                        binding.ivStatus.setImageResource(R.drawable.ic_connected_status);
                        binding.ivIp.setImageResource(R.drawable.ic_connected_ip);
                        break;
                    case 4:
                        Application.isConnecting = true;
                        Application.isConnected = false;
                        binding.ivStatus.setImageResource(R.drawable.ic_connecting);
                        binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
                        binding.tvStatus.setText(R.string.vpn_connecting);
                        binding.animationView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        Application.isConnected = false;
                        binding.ivStatus.setImageResource(R.drawable.ic_connecting);
                        binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
                        binding.tvStatus.setText(R.string.state_authenticated);
                        break;
                    case 1:
                        Application.isConnected = false;

                        break;
                }
            }
        }
    }

    /**
     * Repaints the whole screen theme from Application.isConnected: light status bar and plain
     * backgrounds when disconnected, dark status bar, gradient and server IP when connected. It
     * also updates the WireGuard server reference and the shortcut, and re-enables WireGuard
     * observation. Any exception ends the repaint early and is only logged.
     */
    private void updateStaticUI() {
        UserDefaults defaults = new UserDefaults(this);
        try {
            if (!Application.isConnected) {
                if (!Application.getInstance().isAndroidTVDevice()) {
                    StatusBarUtil.setLightMode(this);
                    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent), 0);
                }
                binding.rlRootLayout.setBackgroundResource(R.color.colorBG);
                binding.ivConnect.setImageResource(R.drawable.ic_disconnected_btn);
                binding.tvChangeLocation.setText(getString(R.string.change_location));
                setIPAddress();
                binding.tvIp.setTextColor(getResources().getColor(R.color.colorDisconnected));
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDisconnected));
                binding.imgMenu.setImageResource(R.drawable.ic_menu);
                binding.imgNotification.setImageResource(R.drawable.ic_notification);
                binding.llRecommendedBg.setBackgroundResource(R.drawable.recommended_servers_bg);
                binding.rlFastestServer.setBackgroundResource(R.drawable.recommended_servers_item);
                binding.rlRecommendedStreaming.setBackgroundResource(R.drawable.recommended_servers_item);
                binding.rlRecommendedGaming.setBackgroundResource(R.drawable.recommended_servers_item);
                binding.tvFastestServer.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvFastestServerHint.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvStreaming.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvStreamingHint.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvGaming.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvGamingHint.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvPing.setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.tvVersion.setTextColor(getResources().getColor(R.color.colorTextBlack));
                ((TextView) findViewById(R.id.tv_log_out)).setTextColor(getResources().getColor(R.color.colorTextBlack));
                ((TextView) findViewById(R.id.tv_previous)).setTextColor(getResources().getColor(R.color.colorTextBlack));
                ((TextView) findViewById(R.id.tv_next)).setTextColor(getResources().getColor(R.color.colorTextBlack));
                binding.llStat.setVisibility(View.INVISIBLE);
                // An empty selection shows the logo and placeholder labels. Otherwise the selected
                // server's flag and names are shown.
                if (defaults.getSelectedServerID().isEmpty()) {
                    binding.ivFlag.setImageResource(R.drawable.ic_logo_sym);
                    binding.tvCountry.setText(getString(com.hbb20.R.string.select_country));
                    binding.tvCity.setText(getString(R.string.select_city));
                } else {
                    Server currentServer = getServerFromID(defaults.getSelectedServerID());
                    binding.ivFlag.setImageResource(CountryUtils.getFlagImage(currentServer.countryCode));
                    binding.tvCountry.setText(currentServer.countryName);
                    binding.tvCity.setText(currentServer.ipName);
                }
                // Clearing the flag on disconnect lets the next connected repaint ping again.
                isPingChecked = false;
                binding.imgGamingServer.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gaming));
                binding.imgStreamingServer.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_streaming));
            } else {
                binding.imgGamingServer.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.connected_gaming));
                binding.imgStreamingServer.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.connected_streaming));
                if (!Application.getInstance().isAndroidTVDevice()) {
                    StatusBarUtil.setDarkMode(this);
                    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent), 0);
                }

                binding.rlRootLayout.setBackgroundResource(R.drawable.gradient_background);
                binding.ivConnect.setImageResource(R.drawable.ic_connected_btn);
                binding.tvChangeLocation.setText(getString(R.string.change_location));
                binding.llStat.setVisibility(View.VISIBLE);
                binding.tvIp.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.imgMenu.setImageResource(R.drawable.ic_menu_connected);
                binding.imgNotification.setImageResource(R.drawable.ic_notification_connected);
                binding.llRecommendedBg.setBackgroundResource(R.drawable.recommended_servers_bg_connected);
                binding.rlFastestServer.setBackgroundResource(R.drawable.recommended_servers_item_connected);
                binding.rlRecommendedStreaming.setBackgroundResource(R.drawable.recommended_servers_item_connected);
                binding.rlRecommendedGaming.setBackgroundResource(R.drawable.recommended_servers_item_connected);
                changeRecommendedBackground();
                binding.tvFastestServer.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvFastestServerHint.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvStreaming.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvStreamingHint.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvGaming.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvGamingHint.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvPing.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.tvVersion.setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) findViewById(R.id.tv_log_out)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) findViewById(R.id.tv_previous)).setTextColor(getResources().getColor(R.color.colorWhite));
                ((TextView) findViewById(R.id.tv_next)).setTextColor(getResources().getColor(R.color.colorWhite));
                Server currentServer = getServerFromID(defaults.getSelectedServerID());
                if (defaults.getSelectedServerID().isEmpty()) {
                    binding.ivFlag.setImageResource(R.drawable.ic_logo_sym);
                    binding.tvCountry.setText(getString(com.hbb20.R.string.select_country));
                    binding.tvCity.setText(getString(R.string.select_city));

                } else {
                    if (currentServer != null) {
                        Application.getInstance().setCurrentConnectedServerType(currentServer.type);

                        binding.ivFlag.setImageResource(CountryUtils.getFlagImage(currentServer.countryCode));
                        binding.tvCountry.setText(currentServer.countryName);
                        binding.tvCity.setText(currentServer.ipName);
                        // Pings only once per connection, writing the result into tvPing.
                        if (!isPingChecked) {
                            isPingChecked = true;
                            GetPingTime pingTask = new GetPingTime(binding.tvPing);
                            pingTask.execute(currentServer.ip);
                        }
                        // Shows only the host part of "host:port". For example, "host:1194"
                        // becomes "host".
                        String ip;
                        if (currentServer.getIp().contains(":")) {
                            String[] ipArray = currentServer.getIp().split(":");
                            ip = ipArray[0];
                        } else {
                            ip = currentServer.getIp();
                        }
                        binding.tvIp.setText(ip);
                    }
                }

            }
            // Keeps Constants.currentWGServer matched to the selection, so disconectWireguard
            // reports the right server.
            if (Application.isWireguardProtocolSelected) {
                Constants.currentWGServer = getServerFromID(defaults.getSelectedServerID());
                Application.getInstance().updateNavigationView();
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                updateLastConnectedShortcut();
            }
            // Re-enables WireGuard observation that a pinned-server shortcut may have paused.
            shoudObserveWG = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Highlights the tile of the stored recommended type (0 fastest, 1 streaming, 2 gaming), but
     * only while connecting or connected. stopAllVpn and startVPN store 4, which matches no case
     * and leaves all tiles plain.
     */
    private void changeRecommendedBackground() {
        UserDefaults defaults = new UserDefaults(this);
        int selectedRecommendedType = defaults.getRecommendedType();
        switch (selectedRecommendedType) {
            case 0:
                if (Application.isConnecting || Application.isConnected) {
                    binding.rlFastestServer.setBackgroundResource(R.drawable.recommended_servers_item_selected);
                }
                break;
            case 1:
                if (Application.isConnecting || Application.isConnected) {
                    binding.rlRecommendedStreaming.setBackgroundResource(R.drawable.recommended_servers_item_selected);
                }
                break;
            case 2:
                if (Application.isConnecting || Application.isConnected) {
                    binding.rlRecommendedGaming.setBackgroundResource(R.drawable.recommended_servers_item_selected);
                }
                break;
        }
    }

    /**
     * Connects automatically only when the screen was opened with RootPage "autoConnect",
     * auto-connect is enabled, and no tunnel is up or connecting.
     */
    private void handleAutoConnect() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("RootPage") != null && getIntent().getStringExtra("RootPage").equalsIgnoreCase("autoConnect")) {
                UserDefaults defaults = new UserDefaults(this);
                if (defaults.isAutoConnectEnable() && !Application.isConnected && !Application.isConnecting) {
                    startVPN();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rewrites the label and flag of the existing "id2" shortcut. ShortcutManager.updateShortcuts
     * changes only shortcuts that already exist, so nothing is added when "id2" was never
     * published.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.N_MR1)
    public void updateLastConnectedShortcut() {
        Server currentServer = getServerFromID(defaults.getSelectedServerID());
        if (currentServer != null) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            ShortcutInfo shortcutInfoLastConnect = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(currentServer.ipName)
                    .setIcon(Icon.createWithResource(this, CountryUtils.getFlagImage(currentServer.countryCode)))
                    .build();
            shortcutManager.updateShortcuts(Collections.singletonList(shortcutInfoLastConnect));
        }
    }

    /**
     * Logs a rate event, then opens this app's own store listing through the market: scheme,
     * falling back to the web listing when nothing handles it.
     */
    private void checkForUpdate() {
        recordRateUs();
        final String appPackageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void recordRateUs() {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        if (prefs.decodeString("password") != null) {
            prefs.decodeString("password");
        }

        // The analytics event "rate_us_play" carries rate_click = "true".
        Bundle bundle = BundleBuilder.of("rate_click", "true");
        mFirebaseAnalytics.logEvent("rate_us_play", bundle);
    }

    /**
     * An empty URL is ignored. Otherwise HTMLActivity opens it with the value 1007 in a new task.
     */
    private void goWithWebView(String url) {
        if (url.equals("")) {
            return;
        }
        Intent intent = new Intent(this, HTMLActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("value", 1007);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * On TV it opens the in-app web view. Elsewhere it opens a custom tab through openCustomTab.
     * Any exception, such as a malformed URL or customIntent not yet built, is logged and nothing
     * opens.
     */
    public void goAddClickedStage(String url) {
        try {
            if (Application.getInstance().isAndroidTVDevice()) {
                Intent intent = new Intent(this, HTMLActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("value", 1007);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                openCustomTab(this, customIntent.build(), Uri.parse(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stops every tunnel first, then clears the recommended type, the refresh time and the device
     * id, marks the session logged out, and cancels the notice worker. It then opens the TV or
     * phone login screen and finishes.
     */
    private void logout() {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        stopAllVpn();
        UserDefaults defaults = new UserDefaults(this);
        defaults.setRecommendedType(4);
        defaults.setNextRefreshTime(0);
        defaults.setUdid("");
        prefs.encode("isLoggedIn", false);
        defaults.setShouldAutoLogout(false);
        defaults.save();
        Application.getInstance().cancelNoticeWorker();
        if (Application.getInstance().isAndroidTVDevice()) {
            Intent intent = new Intent(this, TVLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Same reset as logout, but sets isLogoutMenu first and stops the VPN after saving.
     */
    private void logoutMenu() {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        isLogoutMenu = true;
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        Server server = getServerFromID(defaults.getSelectedServerID());
        defaults.setRecommendedType(4);
        defaults.setNextRefreshTime(0);
        defaults.setUdid("");
        prefs.encode("isLoggedIn", false);
        defaults.setShouldAutoLogout(false);
        defaults.save();
        Application.getInstance().cancelNoticeWorker();
        stopAllVpn();
        // For a WireGuard server the feedback page is not opened here. The WireGuard stop path
        // opens it once the tunnel is down, which avoids opening it twice.
        if (server == null || server.type != 5) {
            showFeedBackUI();
        }
    }

    /**
     * Clears isLogoutMenu. The first logout with the feedback flag set opens ActivityFeedBack and
     * arms the schedule flag. A later logout with that flag armed schedules the feedback work once
     * and clears it. All other cases go to the login screen. It always finishes this activity.
     */
    public void showFeedBackUI() {
        isLogoutMenu = false;
        boolean isFeedbackPlayed = defaults.isShowFeedBackUI();
        Intent intent;
        if (isFeedbackPlayed) {
            defaults.setShowFeedBackUI(false);
            defaults.setScheduleFeedBack(true);
            defaults.save();
            intent = new Intent(this, ActivityFeedBack.class);
        } else {
            if (defaults.isScheduleFeedBack()) {
                Application.getInstance().scheduleFeedBackWork();
                defaults.setScheduleFeedBack(false);
                defaults.save();
            }
            if (Application.getInstance().isAndroidTVDevice()) {
                intent = new Intent(this, TVLoginActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    public final void gotoLogin() {
        Intent intent;
        if (Application.getInstance().isAndroidTVDevice()) {
            intent = new Intent(this, TVLoginActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Sends the user back to login when credentials, a device id and the config URL are all
     * present but the new login data has not been loaded yet.
     */
    private void handleNewLoginDatasOnce() {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String vpnLoginUrl = prefs.decodeString("configURL_v3") == null ? "" : prefs.decodeString("configURL_v3");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");
        String password = prefs.decodeString("password") == null ? "" : prefs.decodeString("password");
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        boolean isNewLoginLoaded = defaults.isLoginNewDataLoaded();
        if (!isNewLoginLoaded && !username.isEmpty() && !password.isEmpty() && !new HTTPGenerator().getUdId(this).isEmpty() && !vpnLoginUrl.isEmpty()) {
            gotoLogin();
        }

    }

    /**
     * A forced update keeps the dialog open, since its negative button is hidden. Either way the
     * progress dialog is shown and the download starts.
     */
    private void onUpdateDialogPositive(UserDefaults defaults, View view) {
        if (!defaults.isForceUpdate()) {
            updateDialog.dismiss();
        }
        showProgressDialog();
        checkInAppUpdate();
    }

    private void onUpdateDialogDismiss(View view) {
        updateDialog.dismiss();
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The first slide happens 5.5 seconds after resume and then every 5.5 seconds. SliderTimer
     * receives the banner count to find where the loop wraps.
     */
    private void startAutoSlider() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new SliderTimer(slideBanners.size()), 5500, 5500);
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the main view model and its broadcast listener, observes the running state through
     * ObserverDispatcher code 0, and creates the speed monitor that updateUIForShadowSock starts
     * and onPause stops. onResume also uses mainViewModel, so this must run in onCreate.
     */
    public void setupViewModels() {
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mainViewModel.startListenBroadcast();
        Log.e("this-", "2393 main setupViewModelObserver");

        mainViewModel.isRunning().observe(this, new ObserverDispatcher(this, 0));
        mainViewModel.getUpdateTestResultAction().observe(this, new ObserverCallback(0));

        // The monitor's callback writes download and upload rates as "N KB/s".
        networkSpeedMonitor = new NetworkSpeedMonitor((download, upload) -> {
            binding.tvDownload.setText(download + " KB/s");
            binding.tvUpload.setText(upload + " KB/s");
        });
    }

    private void onShadowsocksRunningChanged(Boolean isConnected) {
        Log.e("this-", "2393  main shadowsocks isConnected : " + isConnected);
        updateUIForShadowSock(isConnected);
    }

    private void onShadowsocksResumeState(Boolean isConnected) {
        Log.e("this-", "main resume Connected : " + isConnected);
        updateUIForShadowSock(isConnected);
    }


    /**
     * Counts on a new thread with ActivityTask 10, which keeps the database query off the UI
     * thread.
     */
    private void countNotifications() {
        Thread thread = new Thread(new ActivityTask(this, 10));
        thread.start();
    }

    /**
     * Reads the unread count from the database, then posts the badge change to the UI thread. A
     * null count changes nothing, while "" or "0" hides the badge.
     */
    private void updateNotificationBadge() {
        try {
            notificationsCount = db.countNotifications();
            if (notificationsCount != null) {
                runOnUiThread(() -> {
                    if (!notificationsCount.isEmpty() && !notificationsCount.equalsIgnoreCase("0")) {
                        binding.llNotificationCount.setVisibility(View.VISIBLE);
                        binding.tvNotificationCount.setText(notificationsCount);
                    } else {
                        binding.llNotificationCount.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears a leftover disconnecting flag for Shadowsocks and repaints the disconnected state. It
     * does nothing for other protocols or when no disconnect is pending.
     */
    private void onDisconnectingCheck() {
        if (Application.isDisconnecting && Application.isShadowsocksProtocolSelected) {
            Application.isDisconnecting = false;
            updateUIForShadowSock(false);
        }
    }

    private void stopNotificationCountHandler() {
        try {
            if (notificationRunnable != null) {
                notificationHandler.removeCallbacks(notificationRunnable);
                notificationHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The runnable counts at once and then reposts itself every NOTIFICATION_HANDLER_INTERVAL (3
     * s) on a new handler until stopNotificationCountHandler removes it.
     */
    private void startNotificationCountHandler() {
        notificationHandler = new Handler();
        notificationRunnable = new Runnable() {
            @Override
            public void run() {
                runCountNotifications(DemoActivity.this);
                getNotificationHandler(DemoActivity.this).postDelayed(this, getNotificationHandlerInterval(DemoActivity.this));
            }
        };
        notificationHandler.post(notificationRunnable);
    }

    /**
     * Creates wgConnectHandler and then runs WireguardConnectTask on AsyncTask's executor.
     */
    private void startConnectWireguard(Server server, String name) {
        wgConnectHandler = new Handler();
        AsyncTask.execute(new WireguardConnectTask(this, server, name));
    }

    /**
     * The one-element array is an index shared by the TV banner's arrow listeners. Going back from
     * 0 wraps to the last banner. For example, with 3 banners: 0 → 2 → 1 → 0.
     */
    private void onPreviousBannerClick(int[] mCurrentIndex, View v) {
        mCurrentIndex[0] = mCurrentIndex[0] - 1;
        if (mCurrentIndex[0] < 0) {
            mCurrentIndex[0] = slideBanners.size() - 1;
        }
        Glide.with(this).load(slideBanners.get(mCurrentIndex[0]).getUrl()).into(binding.dynamicAdViewIV);
    }

    /**
     * Going forward from the last index wraps to 0. For example, with 3 banners: 2 → 0.
     */
    private void onNextBannerClick(int[] mCurrentIndex, View v) {
        mCurrentIndex[0] = mCurrentIndex[0] + 1;
        if (mCurrentIndex[0] == (slideBanners.size())) {
            mCurrentIndex[0] = 0;
        }
        Glide.with(this).load(slideBanners.get(mCurrentIndex[0]).getUrl()).into(binding.dynamicAdViewIV);
    }

    /**
     * Opens the current TV banner's link with the auth token added, in the in-app web view.
     */
    private void onBannerLinkClick(int mCurrentIndex[], View v) {
        String link = slideBanners.get(mCurrentIndex[0]).getLink();
        String link2 = getUrlWithAuthToken(link);
        goWithWebView(link2);
    }

    /**
     * Replaces ViewPager's private mScroller through reflection, so a page change animates over
     * 1500 ms. If the field is missing or cannot be set, the exception is ignored and the default
     * scroll speed stays.
     */
    private void setScrollSpeed() {
        try {
            Field sc = ViewPager.class.getDeclaredField("mScroller");
            sc.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(binding.viewPager.getContext());
            fixedSpeedScroller.setFixedDuration(1500);
            sc.set(binding.viewPager, fixedSpeedScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Type "2" users with loyalty flag 1 get the offer-anchored variant of the loyalty page.
     * Everyone else gets the plain page.
     */
    public void openLoyalFeaturePage() {
        String loyalFeatureURL = "";
        if (defaults.getUserType().equals("2") && (defaults.getIsLoyalUser() == 1)) {
            loyalFeatureURL = "https://samplevpn.example/loyalty-member/#loyalty_offer";
        } else {
            loyalFeatureURL = "https://samplevpn.example/loyalty-member/";
        }
        goAddClickedStage(loyalFeatureURL);
    }

    /**
     * Compares the installed versionCode with the stored one and shows the update dialog when the
     * stored one is newer. Application.showUpdateAlert is cleared first, so the dialog appears
     * once per app process.
     */
    public void checkUpdateVersion() {
        UserDefaults defaults = new UserDefaults(this);
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            long version = pInfo.versionCode;
            long versionCheck = defaults.getVersionCode();
            if (versionCheck > version) {
                boolean showAlert = Application.getInstance().showUpdateAlert;
                if (showAlert) {
                    Application.getInstance().showUpdateAlert = false;
                    DialogCustomBinding binding = DialogCustomBinding.inflate(getLayoutInflater());
                    updateDialog = new Dialog(this);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Objects.requireNonNull(updateDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.setContentView(binding.getRoot());
                    binding.imgClose.setVisibility(View.VISIBLE);
                    binding.imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getUpdateDialog(DemoActivity.this).dismiss();
                        }
                    });
                    // A forced update hides the cancel button. onUpdateDialogPositive likewise
                    // leaves the dialog open.
                    if (defaults.isForceUpdate()) {
                        binding.btnDialogNegative.setVisibility(View.GONE);
                    } else {
                        binding.btnDialogNegative.setVisibility(View.VISIBLE);
                    }
                    binding.tvDialogText.setText(getString(R.string.update_text));
                    binding.btnDialogPositive.setText(getResources().getString(R.string.update));
                    binding.btnDialogNegative.setText(getResources().getString(R.string.cancel));
                    binding.btnDialogPositive.setOnClickListener(new DialogClickListener(this, defaults, 2));
                    binding.btnDialogNegative.setOnClickListener(new ClickDispatcher(this, 15));
                    updateDialog.show();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showOffersAndUpdatesPage() {
        Intent intent = new Intent(this, NotificationsOffersActivity.class);
        startActivity(intent);
        finish();
    }

    private void showUpdate() {
        final String appPackageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Shows the ViewPager slider and hides the single-image banner only when API banners are
     * enabled and slides exist. The adapter is attached either way and starts on item 1.
     */
    private void loadCustomBannerAd() {
        if (defaults.isShowApiBannerAd() && slideBanners.size() > 0) {
            binding.sliderBannerView.setVisibility(View.VISIBLE);
            binding.dynamicAdViewIV.setVisibility(View.GONE);
        } else {
            binding.sliderBannerView.setVisibility(View.GONE);
        }
        slideAdapter = new BannerImageAdapter(this, this, slideBanners);
        binding.viewPager.setAdapter(slideAdapter);
        binding.indicator.setupWithViewPager(binding.viewPager, true);
        binding.viewPager.setCurrentItem(1);
        setScrollSpeed();
        // The indicator gets one tab per page. The slider has more than one banner, so tabs 0 and
        // slideBanners.size() + 1 are hidden as the pager's edge pages, and their existence shows
        // the pager holds size + 2 pages.
        if (slideBanners.size() > 1) {
            binding.indicator.setVisibility(View.VISIBLE);
            binding.indicator.getTabAt(0).view.setVisibility(View.GONE);
            binding.indicator.getTabAt(slideBanners.size() + 1).view.setVisibility(View.GONE);
        } else {
            binding.indicator.setVisibility(View.GONE);
        }
        binding.viewPager.addOnPageChangeListener(new SlidePageChangeListener(this));
    }

    /**
     * Sets up the TV banner: the arrows and the image share one index through BannerClickListener
     * codes 0, 1 and 2. The first banner is shown only when API banners are enabled and slides
     * exist.
     */
    private void loadBannerTv() {
        final int[] mCurrentIndex = {0};
        binding.arrowLeft.setOnClickListener(new BannerClickListener(this, mCurrentIndex, 0));
        binding.arrowRight.setOnClickListener(new BannerClickListener(this, mCurrentIndex, 1));
        binding.dynamicAdViewIV.setOnClickListener(new BannerClickListener(this, mCurrentIndex, 2));
        if (defaults.isShowApiBannerAd() && slideBanners.size() > 0) {
            binding.arrowLeft.setVisibility(View.VISIBLE);
            binding.arrowRight.setVisibility(View.VISIBLE);
            binding.dynamicAdViewIV.setVisibility(View.VISIBLE);
            Glide.with(this).load(slideBanners.get(0).getUrl()).into(binding.dynamicAdViewIV);
        } else {
            binding.dynamicAdViewIV.setVisibility(View.GONE);
            binding.arrowLeft.setVisibility(View.GONE);
            binding.arrowRight.setVisibility(View.GONE);
        }
    }

    private void recordAdBanner(String adClickUrl) {
        Bundle adBundle = new Bundle();
        adBundle.putString("image_name", "banner");
        adBundle.putString("image_url", adClickUrl);
        mFirebaseAnalytics.logEvent("home_banner_ad", adBundle);
    }

    /**
     * Phones build the slider first. When slides exist it stops there, so the single-image banner
     * is used only without a slider.
     */
    private void initBannerAd() {
        if (!Application.getInstance().isAndroidTVDevice()) {
            loadCustomBannerAd();
        }
        if (slideBanners.size() > 0) {
            return;
        }
        UserDefaults defaults = new UserDefaults(this);
        try {
            Application.getInstance().isBannerLoaded = true;
            // The single image shows only when API banners are enabled, the image URL is non-empty
            // and display_type is "always" (ignoring case). getString throws on a missing key, and
            // the catch then marks the banner as not loaded.
            if (defaults.isShowApiBannerAd() && !defaults.getBannerData().equals("")) {
                JSONObject obj = new JSONObject(defaults.getBannerData());
                String display_type = obj.getString("display_type");
                String app_home_img = obj.getString("app_home_img");
                adClickUrl = obj.getString("onclick_url");
                if (!app_home_img.equals("") && display_type.equalsIgnoreCase("always")) {
                    binding.dynamicAdViewIV.setVisibility(View.VISIBLE);
                    Glide.with(this).load(app_home_img).into(binding.dynamicAdViewIV);
                } else {
                    binding.dynamicAdViewIV.setVisibility(View.GONE);
                }
            } else {
                binding.dynamicAdViewIV.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Application.getInstance().isBannerLoaded = false;
        }
    }

    private void showPurchasePage() {
        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "DemoActivity");
        startActivity(intent);
        finish();
    }

    private void showPurchasePageMenu() {
        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "DemoActivity");
        startActivity(intent);
        finish();
    }

    private void showReferFriendPage() {
        Intent intent = new Intent(this, ReferFriendsActivity.class);
        startActivity(intent);
        finish();
    }

    private void showPrivateBrowserPage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Builds a non-cancelable upsell dialog, so only the close icon or one of the two buttons
     * dismisses it. An empty notice falls back to the default buy text, and the slogan shows only
     * for user type "3".
     */
    private void showBuyDialog(String notice) {
        buyDialog = new Dialog(this);
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(buyDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buyDialog.setCancelable(false);
        buyDialog.setContentView(R.layout.dialog_custom);
        AppCompatButton btnPositive = buyDialog.findViewById(R.id.btn_dialog_positive);
        AppCompatButton btnNegative = buyDialog.findViewById(R.id.btn_dialog_negative);
        TextView tvDialogText = buyDialog.findViewById(R.id.tv_dialog_text);
        TextView tvDialogSlogan = buyDialog.findViewById(R.id.tv_dialog_slogan);
        LinearLayout imgClose = buyDialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBuyDialog(DemoActivity.this).dismiss();
            }
        });
        if (defaults.getUserType().equals("3")) {
            tvDialogSlogan.setVisibility(View.VISIBLE);
        }
        tvDialogText.setText(notice.equalsIgnoreCase("") ? getString(R.string.buy_alert_text) : notice);
        btnPositive.setText(getResources().getString(R.string.buy_now));
        btnNegative.setText(getResources().getString(R.string.not_now));
        btnPositive.setOnClickListener(new ClickDispatcher(this, 0));
        btnNegative.setOnClickListener(new ClickDispatcher(this, 1));
        buyDialog.show();
    }

    private void onBuyDialogPositive(View view) {
        buyDialog.dismiss();
        showPurchasePage();
    }

    private void onBuyDialogNegative(View view) {
        buyDialog.dismiss();
    }

    /**
     * Clears Application.showPurchaseAlert and builds the upsell dialog shown before connecting.
     * Type "1" gets the unlock text and a skip button. Other types get the stored free-user text
     * and a watch-ad button.
     */
    private void showPurchaseDialog(String userType) {
        Application.showPurchaseAlert = false;
        DialogCustomBinding binding = DialogCustomBinding.inflate(getLayoutInflater());
        freeUserDialog = new Dialog(this);
        freeUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(freeUserDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        freeUserDialog.setContentView(binding.getRoot());
        binding.imgClose.setVisibility(View.VISIBLE);
        binding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFreeUserDialog(DemoActivity.this).dismiss();
            }
        });
        if (userType.equals("1")) {
            binding.tvDialogText.setText(getString(R.string.unlock_server_reseller));
            binding.btnDialogNegative.setText(getResources().getString(R.string.skip));
        } else {
            binding.tvDialogText.setText(defaults.getFreeUserConnectText());
            binding.btnDialogNegative.setText(getResources().getString(R.string.watch_ad_continue));
        }
        binding.tvDialogSlogan.setVisibility(View.VISIBLE);
        binding.btnDialogPositive.setText(defaults.getFreeUserBuyButtonText());
        binding.btnDialogPositive.setOnClickListener(new ClickDispatcher(this, 7));
        binding.btnDialogNegative.setOnClickListener(new DialogClickListener(this, userType, 1));
        freeUserDialog.show();
    }

    /**
     * Type "3" users reach the purchase screen with the stored free-user package id preselected.
     * Others get the plain purchase page.
     */
    private void onPurchaseDialogPositive(View view) {
        freeUserDialog.dismiss();
        if (defaults.getUserType().equals("3")) {
            Intent intent = new Intent(this, SSLNewActivity.class);
            intent.putExtra("RootPage", "DemoActivity");
            intent.putExtra("packageId", defaults.getFreeUserBuyButtonAction());
            startActivity(intent);
            finish();
        } else {
            showPurchasePage();
        }
    }

    /**
     * Only type "3" goes on to the interstitial ad, whose adShown callback starts the connection.
     * Type "1" just closes the dialog.
     */
    private void onPurchaseDialogNegative(String userType, View view) {
        freeUserDialog.dismiss();
        if (userType.equals("3")) {
            showInterstitial();
        }
    }

    /**
     * Shows the promotional renewal dialog. The stored text is split on "~~" into list rows, so
     * "A~~B" gives two rows. The positive button opens the purchase screen with the promotional
     * package id.
     */
    private void showExpiredDialog() {
        Application.showPurchaseAlert = false;
        DialogExpiredLayoutBinding binding = DialogExpiredLayoutBinding.inflate(getLayoutInflater());
        purchaseDialog = new Dialog(this);
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(purchaseDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        purchaseDialog.setContentView(binding.getRoot());
        String promotionalText = defaults.getPromotionalText();
        String[] items = promotionalText.split("~~");
        ExpiredDialogContentAdapter adapter = new ExpiredDialogContentAdapter(this, items);

        binding.contentList.setItemsCanFocus(false);
        binding.contentList.setAdapter(adapter);
        binding.btnDialogPositive.setText(defaults.getPromotionalButtonText());
        binding.btnDialogPositive.requestFocus();
        binding.btnDialogPositive.setOnClickListener(new ClickDispatcher(this, 2));
        binding.btnDialogNegative.setOnClickListener(new ClickDispatcher(this, 3));
        purchaseDialog.show();
    }

    private void onExpiredDialogPositive(View view) {
        purchaseDialog.dismiss();
        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "DemoActivity");
        String packageID = defaults.getPromotionalTypeAndroid();
        intent.putExtra("packageId", packageID);
        startActivity(intent);
        finish();
    }

    private void onExpiredDialogNegative(View view) {
        purchaseDialog.dismiss();
    }

    private void showAboutPage() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        finish();
    }

    private void showVoucherPage() {
        Intent intent = new Intent(this, VoucherRedeemActivity.class);
        startActivity(intent);
        finish();
    }

    private void openSettingsPage() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("RootPage", "DemoActivity");
        startActivity(intent);
        finish();

    }

    private void openStreamingLink() {
        try {
            UserDefaults defaults = new UserDefaults(this);
            String link = defaults.getStreamingLink();
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAccountPage() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        finish();
    }

    private void showSupportPage() {
        if (Application.getInstance().isAndroidTVDevice()) {
            Intent intent = new Intent(this, GetSupportActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GetSupportActivity.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Clears the new-feature flag and refreshes the navigation before opening the gift-purchase
     * page with the auth token, in the web view on TV and a custom tab elsewhere.
     */
    private void openPurchaseFriendPage() {
        defaults.setIsNewFeature(false);
        defaults.save();
        Application.getInstance().updateNavigationView();
        String giftURL = defaults.getPurchaseForFriendUrl();
        String purchageForFriendUrl = getUrlWithAuthToken(giftURL);
        if (Application.getInstance().isAndroidTVDevice()) {
            goWithWebView(purchageForFriendUrl);
        } else {
            goAddClickedStage(purchageForFriendUrl);
        }
    }

    /**
     * Serialises the saved username, password, device id and an expiry stamp to JSON with Gson,
     * encrypts it through Application, and appends it as the "authToken" query parameter. The
     * stamp is now plus 30 minutes: at T ms it is T + 1,800,000.
     */
    private String getUrlWithAuthToken(String url) {
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");

        String password = prefs.decodeString("password") == null ? "" : prefs.decodeString("password");

        URLParam urlParam = new URLParam();
        urlParam.setUsername(username);
        urlParam.setPassword(password);
        urlParam.setUdid(new HTTPGenerator().getUdId(this));
        long currentTimeMillis = System.currentTimeMillis();
        long futureTimeMillis = currentTimeMillis + TimeUnit.MINUTES.toMillis(30);
        urlParam.setTimeStamp(String.valueOf(futureTimeMillis));
        String jsonString = new Gson().toJson(urlParam);
        String encryptedData = Application.getInstance().getEncryptedUrlParamString(jsonString);
        Uri uri = Uri.parse(url);
        Uri newUri = uri.buildUpon().appendQueryParameter("authToken", encryptedData).build();
        return newUri.toString();

    }

    /**
     * Reports a pending store purchase on an IO thread and handles the reply on the main thread. A
     * response_code of "1" confirms fulfilment to the Amazon store when that is the store, clears
     * the saved purchase fields and the pending flag, and goes to login. Every other outcome hides
     * the progress bar and shows a toast, except an empty reply, which only hides it.
     */
    private void payment(String paymentURL, String username, String password, String udid, String transactionId, String price, String transactionType, String contactEmail) {
        showProgress();
        ApiUtils.getAPIService().payment(paymentURL, username, password, udid, transactionId, price, transactionType, contactEmail, udid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                if (!s.equalsIgnoreCase("")) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        if (obj.getString("response_code").equals("1")) {
                            UserDefaults defaults = new UserDefaults(DemoActivity.this);
                            if (Application.getInstance().getStoreName().equalsIgnoreCase("Amazon")) {
                                PurchasingService.notifyFulfillment(defaults.getAmazon_receipt(), FulfillmentResult.FULFILLED);
                            }
                            defaults.setPrice("");
                            defaults.setTransaction_id("");
                            defaults.setTransactionType("");
                            defaults.setUsernameForPurchase("");
                            defaults.setPurchasePending(false);
                            defaults.save();
                            gotoLogin();
                        } else {
                            runHideProgress(DemoActivity.this);
                            showToast(obj.getString("message"));
                        }
                    } catch (Exception e) {
                        runHideProgress(DemoActivity.this);
                        e.printStackTrace();
                        showToast(e.getLocalizedMessage());
                    }
                } else {
                    runHideProgress(DemoActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                runHideProgress(DemoActivity.this);
                showToast(getString(R.string.server_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * The order matters. The binding and defaults must exist before anything paints.
     * manageRecommendedServers must run before createAppShortcut reads fastestServerList.
     * getBannerData must fill slideBanners before initBannerAd. setupViewModels creates the view
     * model and speed monitor that onResume and onPause use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MobileAds.initialize(this, new MobileAdsInitListener());
        Application.getInstance().setNetworkChangeListener(this);
        Application.getInstance().setHomeUIListener(this);
        this.defaults = new UserDefaults(this);
        weakActivity = new WeakReference<>(this);
        customIntent = new CustomTabsIntent.Builder();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.open, R.string.close);
        // On TV the drawer is locked open with a transparent scrim. Phones attach the hamburger
        // toggle instead.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, GravityCompat.START);
            binding.drawerLayout.setScrimColor(0x00);
        } else {
            binding.drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        }

        binding.llLogout.setOnClickListener(new ClickDispatcher(this, 8));
        // Devices whose Build.PRODUCT equals this one value open the drawer without animation
        // (ClickDispatcher 9). All others use the animated open (ClickDispatcher 10).
        if (Build.PRODUCT.equalsIgnoreCase("JKM-LX1")) {
            binding.llMenu.setOnClickListener(new ClickDispatcher(this, 9));

        } else {
            binding.llMenu.setOnClickListener(new ClickDispatcher(this, 10));
        }
        binding.dynamicAdViewIV.setOnClickListener(new ClickDispatcher(this, 11));
        binding.ivConnect.setOnClickListener(new ClickDispatcher(this, 12));
        binding.cvServerHolder.setOnClickListener(new ClickDispatcher(this, 13));
        binding.llNotification.setOnClickListener(new ClickDispatcher(this, 14));
        UserDefaults defaults = new UserDefaults(this);
        updateStaticUI();
        checkUpdateVersion();
        manageRecommendedServers();
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");

        String password = prefs.decodeString("password") == null ? "" : prefs.decodeString("password");
        String paymentURL = prefs.decodeString("paymentURL") == null ? "" : prefs.decodeString("paymentURL");

        // A purchase left pending is reported first. Only when none is pending do the expiry
        // checks run and possibly show the renewal dialog.
        if (defaults.isPurchasePending()) {
            payment(paymentURL, username, password, new HTTPGenerator().getUdId(this), defaults.getTransaction_id(), defaults.getPrice(), defaults.getTransactionType(), defaults.getContactEmail());
        } else {
            boolean isResellerRenewalExpired = isResellerPinExpired();
            boolean isPaidPinExpired = isPaidPinExpired();
            if (isResellerRenewalExpired || isPaidPinExpired) {
                showExpiredDialog();
            }
        }
        getBannerData();
        initBannerAd();
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // The version label adds "-CN" to the package's versionName.
            String version = getString(R.string.version) + ": " + pInfo.versionName + "-CN";
            binding.tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Application.getInstance().showRatingPopUp(this);
        db = new DBHandlerOfferLog(this);
        handleNewLoginDatasOnce();
        showGoogleAdmobBanner();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) createAppShortcut();
        handleAutoConnect();
        // Sets the WireGuard server reference early so a disconnect before the first repaint still
        // knows which server to report.
        Constants.currentWGServer = getServerFromID(this.defaults.getSelectedServerID());
        initV2Ray();
        setupViewModels();
    }

    /**
     * Type "3" users get the banner and a preloaded interstitial. Type "1" users see the banner
     * only when both reseller banner settings allow it. Everyone else sees it only when their paid
     * PIN has expired.
     */
    public void showGoogleAdmobBanner() {
        UserDefaults defaults = new UserDefaults(this);
        if (defaults.getUserType().equals("3")) {
            InterstitialAdWorker.getInstance().loadInterstitialAd(this);
            binding.llAdHolder.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.bannerAdOne.loadAd(adRequest);
        } else if (defaults.getUserType().equals("1")) {  //Reseller
            boolean isShouldShowBanner = defaults.isBannerToReseller() && defaults.getShowBannerToResellerUser().equalsIgnoreCase("1");
            if (isShouldShowBanner) {
                binding.llAdHolder.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.bannerAdOne.loadAd(adRequest);
            } else {
                binding.llAdHolder.setVisibility(View.INVISIBLE);
            }
        } else {
            boolean isPaidPinExpired = isPaidPinExpired();
            if (isPaidPinExpired) {
                binding.llAdHolder.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.bannerAdOne.loadAd(adRequest);
            } else {
                binding.llAdHolder.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows progress and closes the drawer, then plays the interstitial. Once it has shown, the
     * selected server is connected if nothing is up. Every callback hides the progress bar, and
     * the two failure callbacks also show a toast.
     */
    private void showInterstitial() {
        showProgress();
        binding.drawerLayout.closeDrawers();
        InterstitialAdWorker.getInstance().showAd(this, new InterstitialAdWorker.FullScreenAdCallBack() {
            @Override
            public void adShown() {
                if (!Application.isConnected && !Application.isConnecting) {
                    connectSelectedServer();
                }
                runHideProgress(DemoActivity.this);
            }

            @Override
            public void failedToShow() {
                runHideProgress(DemoActivity.this);
                Toast.makeText(DemoActivity.this, getString(R.string.ad_show_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failedToLoad() {
                runHideProgress(DemoActivity.this);
                Toast.makeText(DemoActivity.this, getString(R.string.ad_show_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For WireGuard the button is disabled and ActivityTask 6 is scheduled 300 ms later, which
     * stops rapid double taps. While a disconnect is pending the tap is ignored. Otherwise it
     * starts the VPN when idle, or marks disconnecting and stops everything.
     */
    private void onConnectClick(View view) {

        Server currentServer = getServerFromID(defaults.getSelectedServerID());
        if (currentServer != null) {
            if (currentServer.type == 5) {
                binding.ivConnect.setEnabled(false);
                Handler enableButtonHandler = new Handler();
                Runnable enableButtonRunnable = new ActivityTask(this, 6);
                enableButtonHandler.postDelayed(enableButtonRunnable, 300);
            }
        }
        if (!Application.isDisconnecting) {
            if (!Application.isConnected && !Application.isConnecting) {
                startVPN();
            } else {
                Application.isDisconnecting = true;
                // A tap on stop is a plain disconnect, so the server-switch reconnect path in
                // onStopWireguardTunnel must not run.
                isFromServerList = false;
                stopAllVpn();
            }
        }
    }

    /**
     * Opens the server list for result code 1001 with a slide animation. It is blocked while a
     * disconnect is still pending.
     */
    private void openServerList(View view) {
        if (!Application.isDisconnecting) {
            Intent i = new Intent(this, ServerListActivity.class);
            startActivityForResult(i, 1001);
            overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
        }
    }


    /**
     * Tries random ports between 11999 and 12998, 0–999 plus 11999, until one can be bound. For
     * example, a draw of 37 tries port 12036. Each failed port gets a new random draw. The search
     * loops for as long as no port is free.
     */
    public int nextFreePort() {  //Generate free port
        int port = new Random().nextInt(1000);

        while (true) {
            port = port + 11999;
            if (isLocalPortFree(port)) {
                return port;
            } else {
                port = new Random().nextInt(1000);
            }
        }
    }

    /**
     * Opens and at once closes a ServerSocket on the port. An IOException means the port is taken.
     */
    private boolean isLocalPortFree(int port) {
        try {
            new ServerSocket(port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the OpenConnect permission activity with the profile UUID, under the
     * package-name-prefixed ".UUID" key, and the display name.
     */
    private void startOpenConnectVPN(VpnProfile vp, String ipName) {
        Intent intent = new Intent(this, GrantPermissionsActivity.class);
        intent.putExtra(getPackageName() + ".UUID", vp.getUUID().toString());
        intent.putExtra("server_name", ipName);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Asks for VPN consent only while "pref_mode" is unset. The granted case continues in
     * onV2rayPermissionResult. If consent is already held or a mode is stored, the V2Ray service
     * starts directly.
     */
    public void startV2RayVPN() {
        if (settingsStorage != null && settingsStorage.decodeString("pref_mode") == null) {
            Log.e("this-", "startV2RayVPN : IF executed");
            Intent intent = VpnService.prepare(this);
            Log.e("this-", "" + intent);
            if (intent != null) {
                Log.e("this-", "startV2RayVPN : Permission denied currently");
                requestPermission.launch(intent);
            } else {
                Log.e("this-", "startV2RayVPN : intent null");
                startv2Ray();
            }
        } else {
            Log.e("this-", "startV2RayVPN : Else executed");
            startv2Ray();
        }
    }

    /**
     * Starts the V2Ray service only when the "MAIN" store holds a non-empty SELECTED_SERVER.
     * Otherwise it only logs.
     */
    private void startv2Ray() {
        Log.e("this-", "startv2Ray");
        if (mainStorage.decodeString("SELECTED_SERVER") == null || mainStorage.decodeString("SELECTED_SERVER").equals("")) {
            Log.e("this-", "startv2Ray Else");
        } else {
            Log.e("this-", "startv2Ray IF");
            V2RayServiceManager.INSTANCE.startV2Ray(this);
        }
    }

    /**
     * Builds a Shadowsocks ServerConfig: the first outbound server gets the trimmed address, the
     * port, the password and the lower-cased method. The config is then given TCP transport and
     * empty TLS settings and stored under editGuid. It returns true whenever it completes, and
     * exceptions propagate to the caller.
     */
    public boolean saveServer(String ipName, String ipAddress, int port, String password, String security) {
        Log.wtf("-this", "saveServer: function start");
        ServerConfig config = ServerConfig.Companion.create(EConfigType.SHADOWSOCKS);
        config.setRemarks(ipName);

        V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean usersBean = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean();
        usersBean.setId(security.trim());

        ArrayList<V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean> usersBeanList = new ArrayList<>();
        usersBeanList.add(usersBean);

        V2rayConfig.OutboundBean.OutSettingsBean.VnextBean vnextBean = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean(ipAddress, port, usersBeanList);

        if ((config.getOutboundBean() != null) && (config.getOutboundBean().getSettings() != null) && (config.getOutboundBean().getSettings().getVnext() != null)) {
            vnextBean = config.getOutboundBean().getSettings().getVnext().get(0);
        } else {
            vnextBean.setAddress(ipAddress.trim());
            vnextBean.setPort(port);
            vnextBean.getUsers().get(0).setId(security.trim());
        }

        V2rayConfig.OutboundBean.OutSettingsBean outSettingsBean = config.getOutboundBean().getSettings();
        List<V2rayConfig.OutboundBean.OutSettingsBean.ServersBean> servers = Objects.requireNonNull(outSettingsBean).getServers();
        V2rayConfig.OutboundBean.OutSettingsBean.ServersBean serversBean = Objects.requireNonNull(servers).get(0);
        serversBean.setAddress(ipAddress.trim());
        serversBean.setPort(port);
        serversBean.setPassword(password);
        // Locale.US keeps lower-casing the same in every device locale. For example, "AES-256-GCM"
        // becomes "aes-256-gcm".
        serversBean.setMethod(security.toLowerCase(Locale.US));

        V2rayConfig.OutboundBean.StreamSettingsBean streamSettings = config.getOutboundBean().getStreamSettings();
        String populateTransportSettings = streamSettings != null
                ? streamSettings.populateTransportSettings("tcp", "", "", "", "", "", "", "", "", "") : "";
        if (streamSettings != null) {
            streamSettings.populateTlsSettings("", false, populateTransportSettings, "android", "", "", "", "");
        }
        Log.wtf("-this", "1302 Save server Config : " + config);
        MmkvManager.INSTANCE.encodeServerConfig(editGuid, config);
        Log.wtf("-this", "function going to end");
        return true;
    }

    /**
     * Stops the V2Ray service and clears the local and shared Shadowsocks flags.
     */
    public void stopShadowSocks() {
        Utils.INSTANCE.stopVService(this);
        isConnectedShadowsocks = false;
        isConnectingShadowsocks = false;

        Application.isShadowsocks = false;
    }


    /**
     * Central connect dispatcher. A type "3" user on a notice-blocked server gets the buy dialog.
     * Otherwise it resolves the selected server and routes by type: 1 OpenVPN, 2 OpenConnect, 4
     * and 6 Shadowsocks/V2Ray, 5 WireGuard. The exclusive protocol flags are set first so later
     * callbacks know which tunnel owns the state.
     */
    public final void connectSelectedServer() {

        UserDefaults defaults = new UserDefaults(this);
        try {
            String serverID = defaults.getSelectedServerID();

            boolean isLimitedUser = defaults.getUserType().equalsIgnoreCase("3");
            // The block applies only to limited users whose selected server is listed as blocked.
            // The stored notice becomes the dialog text.
            if (isLimitedUser && Application.getInstance().isNoticeBlocked(serverID)) {
                String notice = defaults.getNotice();
                showBuyDialog(notice);
            } else {
                Server currentServer = getServerFromID(serverID);
                if (currentServer == null) {
                    showToast("Empty server!");
                    return;
                }

                if (currentServer.type == 1) {
                    Application.isWireguard = false;
                    Application.isShadowsocks = false;
                    Application.isOpenConnect = false;
                    Application.isOpenVpn = true;
                    connectOpenVpnProfile(currentServer);
                } else if (currentServer.type == 2) {
                    Application.isWireguard = false;
                    Application.isShadowsocks = false;
                    Application.isOpenVpn = false;
                    Application.isOpenConnect = true;
                    startAnyConnect(currentServer);
                } else if (currentServer.type == 4) { //Shadowsocks
                    Log.e("connecting..", "attemp with shadowsocks");
                    Application.isWireguard = false;
                    Application.isShadowsocks = true;
                    Application.isOpenVpn = false;
                    Application.isShadowsocksProtocolSelected = true;
                    Application.isOpenConnect = false;
                    // A config with "inbounds" or "outbounds" counts as a full V2Ray JSON and goes
                    // to connectWithShadowSocksVless. Anything else is read as a plain Shadowsocks
                    // JSON.
                    if (currentServer.config.contains("inbounds") || currentServer.config.contains("outbounds")) {
                        connectWithShadowSocksVless(currentServer.config);
                    } else {
                        connectWithShadowSocks(currentServer);
                    }
                } else {
                    if (currentServer.getType().intValue() == 5) {
                        Application.isOpenConnect = false;
                        Application.isShadowsocks = false;
                        Application.isOpenVpn = false;
                        Application.isWireguard = true;
                        startWireguard(currentServer);
                    } else if (currentServer.type == 6) {
                        //V2ray
                        Log.e("connecting..", "attemp with shadowsocks");
                        Application.isWireguard = false;
                        Application.isShadowsocks = true;
                        Application.isOpenVpn = false;
                        Application.isShadowsocksProtocolSelected = true;
                        Application.isOpenConnect = false;
                        if (currentServer.config.contains("inbounds") || currentServer.config.contains("outbounds")) {
                            connectWithShadowSocksVless(currentServer.config);
                        } else {
                            connectWithShadowSocks(currentServer);
                        }
                    } else if (currentServer.getType().intValue() == 3) {
                        Application.isOpenConnect = false;
                        Application.isOpenVpn = false;
                        Application.isSSH = true;
                        Application.isShadowsocks = false;
                        Application.isWireguard = false;
                    } else {
                        Toast.makeText(this, "Unknown server type!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64-decodes the server's .ovpn template and fills its "remoteIP", "remoteServerIP" and
     * "remotePort" placeholders. It parses the result with ConfigParser, saves it as the single
     * "sym-vpn" profile with the saved credentials, and launches it. Any exception is logged and
     * nothing launches.
     */
    public final void connectOpenVpnProfile(Server currentServer) {
        String oVPN = "";
        MMKV prefs = MMKV.mmkvWithID("PREFS_PRIVATE");
        String username = prefs.decodeString("userName") == null ? "" : prefs.decodeString("userName");
        String password = prefs.decodeString("password") == null ? "" : prefs.decodeString("password");

        try {
            de.blinkt.openvpn.core.ProfileManager pm = de.blinkt.openvpn.core.ProfileManager.getInstance(this);
            de.blinkt.openvpn.VpnProfile profile = pm.getProfileByName("sym-vpn");
            // The old "sym-vpn" profile is removed first, so only one profile with that name
            // exists.
            if (profile != null) {
                pm.removeProfile(this, profile);
            }

            byte[] data = Base64.decode(currentServer.config, Base64.DEFAULT);

            // Convert the decoded byte array to a string using UTF-8 encoding
            String ovpnString = new String(data, "UTF-8");

            String remoteIP = currentServer.ip;
            String remoteServerIP = remoteIP;
            int remotePort = 0;
            UserDefaults defaults = new UserDefaults(this);
            defaults.setOpenvpnServer(remoteIP);
            defaults.save();
            // "host:1194" gives host "host" and port 1194. Without a ":" the port placeholder is
            // filled with 0.
            if (remoteIP.contains(":")) {
                String[] ipSepArr = remoteIP.split(":");
                remoteServerIP = ipSepArr[0];
                remotePort = Integer.valueOf(ipSepArr[1]);
            }
            String finalIp = remoteServerIP;

            // Tunnel through a local SSL proxy when required
            if (currentServer.connectType == 2) {
                Application.getInstance().connectedUsingHttp = SSLHelper.usingHttp;
                if (currentServer.sslIP != null && !currentServer.sslIP.equals("")) {
                    try {
                        int localPort = nextFreePort();
                        remotePort = localPort;
                        String serverIP = currentServer.sslIP.split(":")[0];
                        int port = Integer.parseInt(currentServer.sslIP.split(":")[1]);
                        String sni = currentServer.site != null && !currentServer.site.equals("") ? currentServer.site : defaults.getSni();
                        SSLHelper.runSSL(this, localPort, serverIP, port, sni);
                        remoteServerIP = "127.0.0.1";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // replaceAll treats its first argument as a regex, and these plain words match
            // literally. "remoteIP" is not contained in "remoteServerIP", so replacing it first
            // leaves the second placeholder intact.
            oVPN = ovpnString.replaceAll("remoteIP", remoteServerIP).replaceAll("remoteServerIP", finalIp);
            oVPN = oVPN.replaceAll("remotePort", "" + remotePort);

            // Create a StringReader from the edited data
            StringReader stringReader = new StringReader(oVPN);

            // Create a BufferedReader from the StringReader
            BufferedReader reader = new BufferedReader(stringReader);

            ConfigParser cp = new ConfigParser();
            cp.parseConfig(reader);
            de.blinkt.openvpn.VpnProfile vpnProfile = cp.convertProfile();

            vpnProfile.mName = "sym-vpn";
            vpnProfile.mUsername = username;
            vpnProfile.mPassword = password;
            pm.addProfile(vpnProfile);
            de.blinkt.openvpn.core.ProfileManager.saveProfile(this, vpnProfile);
            pm.saveProfileList(this);
            launchOpenVpnActivity(vpnProfile, currentServer.ipName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the SSH and OpenConnect flags, then starts OpenVPN's LaunchVPN with the profile UUID
     * under its shortcut key. The server name is also passed as the start reason.
     */
    public final void launchOpenVpnActivity(de.blinkt.openvpn.VpnProfile vp, String ipName) {
        Application.isSSH = false;
        Application.isOpenConnect = false;
        Intent intent = new Intent(this, LaunchVPN.class);
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vp.getUUID().toString());
        intent.putExtra("de.blinkt.openvpn.start_reason", ipName);
        intent.putExtra("server_name", ipName);
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Wraps the base context with ViewPump before the activity attaches, so its views are inflated
     * through ViewPump.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Reuses the first stored OpenConnect profile or creates one. With connect type 2 and an SSL
     * address, it starts a local SSL proxy and stores the encoded server with the local port as
     * the AnyConnect server before launching. If that setup throws, it returns without launching.
     */
    private void startAnyConnect(Server currentServer) {
        Application.isSSH = false;
        Application.isOpenConnect = true;
        UserDefaults defaults = new UserDefaults(this);
        defaults.setAnyConnectServer(currentServer.ip);
        defaults.save();
        final VpnProfile vpnProfile;
        if (ProfileManager.getProfiles().size() > 0) {
            vpnProfile = ProfileManager.getProfiles().iterator().next();
        } else {
            vpnProfile = ProfileManager.create("1.1.1.1");
        }
        if (currentServer.connectType == 2) {
            Application.getInstance().connectedUsingHttp = SSLHelper.usingHttp;
            if (currentServer.sslIP != null && !currentServer.sslIP.equals("")) {
                try {
                    int localPort = nextFreePort();
                    String serverIP = currentServer.sslIP.split(":")[0];
                    int port = Integer.valueOf(currentServer.sslIP.split(":")[1]);
                    String sni = currentServer.site != null && !currentServer.site.equals("") ? currentServer.site : defaults.getSni();
                    SSLHelper.runSSL(this, localPort, serverIP, port, sni);
                    String connectedServer = defaults.getEncServer() + ":" + localPort;
                    defaults.setAnyConnectServer(connectedServer);
                    defaults.save();
                    startOpenConnectVPN(vpnProfile, currentServer.ipName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
        startOpenConnectVPN(vpnProfile, currentServer.ipName);
    }

    /**
     * Needs an internet connection. It resets the recommended type to 4, then type "3" gets the
     * upsell dialog. For type "1" the reseller expiry check decides, and for every other type the
     * paid-PIN check does; an expired account gets the buy dialog. Otherwise it connects.
     */
    private void startVPN() {
        if (Application.isInternetAvailable(this)) {
            UserDefaults defaults = new UserDefaults(this);
            defaults.setRecommendedType(4);
            defaults.save();
            boolean isLimitedUser = defaults.getUserType().equalsIgnoreCase("3");
            String userType = defaults.getUserType();
            if (isLimitedUser) {
                showPurchaseDialog(userType);
            } else if (userType.equalsIgnoreCase("1") ? isResellerPinExpired() : isPaidPinExpired()) {
                showBuyDialog("");
            } else {
                connectSelectedServer();
            }
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * A server picked in the list (1001, OK) triggers ActivityTask 11 after 300 ms. A granted VPN
     * request under vpnRequestCode selects Shadowsocks and reconnects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Runnable runnable = new ActivityTask(this, 11);
            Handler handler = new Handler();
            handler.postDelayed(runnable, 300);
        }
        if (requestCode == vpnRequestCode.intValue() && resultCode == Activity.RESULT_OK) {
            Application.isShadowsocksProtocolSelected = true;
            connectSelectedServer();
        }
    }

    /**
     * Re-parses the banner JSON on the calling thread, then posts ActivityTask 9 to the UI thread.
     */
    @Override
    public void onApiBannerChange() {
        getBannerData();
        runOnUiThread(new ActivityTask(this, 9));
    }

    /**
     * Can arrive from a non-UI thread, so it hops to the UI thread with ActivityTask 5.
     */
    @Override
    public void onForceLogout() {
        runOnUiThread(new ActivityTask(this, 5));
    }

    /**
     * Routes drawer item ids to pages. Buy premium opens the purchase page unless the user is an
     * active type "2" with days left; in that case the drawer stays open. After routing, only
     * phones close the drawer, since on TV it is locked open.
     */
    @Override
    public void onDrawerListener(int id) {
        boolean shouldCloseDrawer = true;
        switch (id) {
            case R.id.ll_about:
                showAboutPage();
                break;
            case R.id.ll_buy_premium: {
                String userType = defaults.getUserType();
                String remainingDays = defaults.getRemainingDays();
                if (!userType.equalsIgnoreCase("2") || remainingDays.equalsIgnoreCase("Zero") || defaults.getUserStatus().equals("3")) {
                    showPurchasePageMenu();
                } else {
                    shouldCloseDrawer = false;
                }
                break;
            }
            case R.id.ll_log_out:
                showToast(getString(R.string.logout_success));
                logoutMenu();
                break;
            case R.id.ll_loyal_view:
                openLoyalFeaturePage();
                break;
            case R.id.ll_private_browser:
                if (isInValidUser()) {
                    showPurchasePage();
                } else {
                    showPrivateBrowserPage();
                }
                break;
            case R.id.ll_purchase_gift:
                openPurchaseFriendPage();
                break;
            case R.id.ll_rate_us:
                checkForUpdate();
                break;
            case R.id.ll_redeem_voucher:
                showVoucherPage();
                break;
            case R.id.ll_refer_friends:
                showReferFriendPage();
                break;
            case R.id.ll_settings:
                openSettingsPage();
                break;
            case R.id.ll_support:
                showSupportPage();
                break;
            case R.id.ll_melmeza_call:
                showMelmezaCallStorePage();
                break;
            case R.id.ll_melmeza_tv:
                openStreamingLink();
                break;
            case R.id.ll_update:
                showUpdate();
                break;
            case R.id.rl_account:
                showAccountPage();
                break;
            default:
                break;
        }
        if (!Application.getInstance().isAndroidTVDevice() && binding.drawerLayout.isOpen() && shouldCloseDrawer) {
            binding.drawerLayout.closeDrawers();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On TV the drawer toggle is synced here, after the views have restored their state.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Application.getInstance().isAndroidTVDevice()) {
            drawerToggle.syncState();
        }
    }

    private Server getServerFromIPID(String id) {
        if (!id.isEmpty()) {
            for (int i = 0; i < Application.getInstance().allServers.size(); i++) {
                Server server = Application.getInstance().allServers.get(i);
                if (String.valueOf(server.ipId).equalsIgnoreCase(id) && !server.ip.equalsIgnoreCase("8.8.8.8")) {
                    return server;
                }
            }
        } else {
            for (int i = 0; i < Application.getInstance().allServers.size(); i++) {
                Server server = Application.getInstance().allServers.get(i);
                if (!server.ip.equalsIgnoreCase("8.8.8.8")) {
                    return server;
                }
            }
        }
        if (Application.getInstance().allServers.size() > 0) {
            return Application.getInstance().allServers.get(0);
        }
        return null;
    }

    private Server getServerFromID(String id) {
        UserDefaults defaults = new UserDefaults(this);
        if (!id.isEmpty()) {
            for (int i = 0; i < Application.getInstance().allServers.size(); i++) {
                Server server = Application.getInstance().allServers.get(i);
                if (String.valueOf(server.ipId).equalsIgnoreCase(id) && !server.ip.equalsIgnoreCase("8.8.8.8")) {
                    defaults.setSelectedServerNote(server.note);
                    defaults.save();
                    return server;
                }
            }
        } else {
            for (int i = 0; i < Application.getInstance().allServers.size(); i++) {
                Server server = Application.getInstance().allServers.get(i);
                if (!server.ip.equalsIgnoreCase("8.8.8.8")) {
                    defaults.setSelectedServerID(String.valueOf(server.ipId));
                    defaults.setSelectedServerNote(server.note);
                    defaults.save();
                    return server;
                }
            }
        }

        Server currentServer = null;
        if (Application.getInstance().allServers.size() > 0) {
            currentServer = Application.getInstance().allServers.get(0);
        }
        if (currentServer != null) {
            defaults.setSelectedServerID(String.valueOf(currentServer.ipId));
            defaults.setSelectedServerNote(currentServer.note);
            defaults.save();
            binding.tvCountry.setText(currentServer.countryName);
            binding.tvCity.setText(currentServer.ipName);
        }
        return currentServer;
    }

    /**
     * Stops every protocol in turn: V2Ray/Shadowsocks, OpenConnect (including its SSL proxy),
     * OpenVPN through the bound service, and OurUtility. It then stops WireGuard when that is the
     * active tunnel. Otherwise it handles the logout-feedback and switch cases itself. Each step's
     * failure is contained so the later steps still run.
     */
    private void stopAllVpn() {
        try {
            UserDefaults defaults = new UserDefaults(this);
            defaults.setRecommendedType(4);
            defaults.save();
            stopShadowSocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mConn != null && mConn.service != null) {
            if (SSLHelper.isRunning()) {
                SSLHelper.stopSSL(this);
            }
            mConn.service.stopVPN();
        }
        // OpenVPN is told to stop only when VpnStatus reports it active, and only if the service
        // is bound. A RemoteException goes to OpenVPN's log.
        if (VpnStatus.isVPNActive()) {
            de.blinkt.openvpn.core.ProfileManager.setConntectedVpnProfileDisconnected(this);
            if (mService != null) {
                try {
                    mService.stopVPN(false);
                } catch (RemoteException e) {
                    VpnStatus.logException(e);
                }
            }
        }

        try {
            OurUtility.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserDefaults defaults1 = new UserDefaults(this);
        Server server = getServerFromID(defaults1.getSelectedServerID());
        // WireGuard takes the tunnel-stop path only when it is selected, is the current connected
        // type, and is up or connecting. In every other case no stop is posted for it.
        if (Application.isWireguardProtocolSelected && Application.getInstance().getCurrentConncetdServerType() == 5 && (Application.isConnecting || Application.isConnected)) {
            stopWireguardTunnel();
        } else {
            // For a logout where WireGuard was not running, a type 5 selection opens the feedback
            // page here, because logoutMenu left that case to the stop path.
            if (isLogoutMenu) {
                if (server != null) {
                    if (server.getType().intValue() == 5) {
                        showFeedBackUI();
                    }
                }
            } else {
                boolean isWgSelected = server != null && server.getType().intValue() == 5;
                // A WireGuard connect still pending, not part of a switch, is shown as
                // disconnected at once.
                if (Application.isConnecting && server != null && !isFromServerList && isWgSelected) {
                    updateUIForWireguard(false);
                }
            }

        }
    }

    public static void logPing(String pingString) {
        Log.e("ping-", "" + pingString);
    }

    /**
     * Disconnects the last used tunnel, then finishes 300 ms later on wgDisconnectHandler. A
     * server switch resets the UI and connected type, tells the config endpoint when the new
     * server is not WireGuard, clears the switch flag and starts the VPN again. A plain stop
     * repaints at once and always notifies the endpoint. Both paths open the feedback page when a
     * menu logout is waiting.
     */
    private void onStopWireguardTunnel() {
        ObservableTunnel tunnel = WGApp.getTunnelManager().getLastUsedTunnel();
        if (tunnel != null) {
            WGApp.get().disconnectWG(tunnel);
        }
        try {
            if (isFromServerList) {
                wgDisconnectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runUpdateUIForWireguard(DemoActivity.this, false);
                            Application.getInstance().setCurrentConnectedServerType(0);
                            Server server = getServerById(DemoActivity.this, getDefaults(DemoActivity.this).getSelectedServerID());
                            // Whether WireGuard stays selected depends on the newly selected
                            // server's type, not on the tunnel that just went down.
                            Application.isWireguardProtocolSelected = server.getType().intValue() == 5;
                            if (server.getType().intValue() != 5) {
                                runDisconnectWireguard(DemoActivity.this);
                            }
                            resetFromServerList(DemoActivity.this);
                            runStartVpn(DemoActivity.this);
                            if (isLogoutMenuActive(DemoActivity.this)) {
                                showFeedBackUI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 300);
            } else {
                updateUIForWireguard(false);
                wgDisconnectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Application.getInstance().setCurrentConnectedServerType(0);
                            Application.isWireguardProtocolSelected = getServerById(DemoActivity.this, getDefaults(DemoActivity.this).getSelectedServerID()).getType().intValue() == 5;
                            runDisconnectWireguard(DemoActivity.this);
                            if (isLogoutMenuActive(DemoActivity.this)) {
                                showFeedBackUI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runStartVpn(DemoActivity mainHomeActivity) {
        mainHomeActivity.startVPN();
    }

    public static Server getServerById(DemoActivity activity, String selectedServerId) {
        Server server = activity.getServerFromID(selectedServerId);
        return server;
    }

    public static void runUpdateVpnData(DemoActivity mainHomeActivity) {
        mainHomeActivity.updateVPNData();
    }

    public static void runDisconnectWireguard(DemoActivity mainHomeActivity) {
        mainHomeActivity.disconectWireguard();
    }

    public static void applyVpnLevelState(DemoActivity mainHomeActivity) {
        mainHomeActivity.applyVpnLevelState();
    }

    public static void runHideProgress(DemoActivity mainHomeActivity) {
        mainHomeActivity.hideProgress();
    }

    public static void runUpdateUIForWireguard(DemoActivity mainHomeActivity, Boolean bool) {
        mainHomeActivity.updateUIForWireguard(bool);
    }

    public static void runCountNotifications(DemoActivity mainHomeActivity) {
        mainHomeActivity.countNotifications();
    }

    public static void runUpdateVpnStats(DemoActivity mainHomeActivity) {
        mainHomeActivity.updateVPNStats();
    }

    public static void runStartConnectWireguard(DemoActivity mainHomeActivity, Server server, String str) {
        mainHomeActivity.startConnectWireguard(server, str);
    }


    public static void runLogoutMenu(DemoActivity mainHomeActivity) {
        mainHomeActivity.logoutMenu();
    }

    public static void runServerSwitchCheck(DemoActivity mainHomeActivity) {
        mainHomeActivity.checkServerSwitchConnectivity();
    }

    public static void runLogout(DemoActivity mainHomeActivity) {
        mainHomeActivity.logout();
    }

    public static void runStopAllVpn(DemoActivity mainHomeActivity) {
        mainHomeActivity.stopAllVpn();
    }

    public static void runInitBannerAd(DemoActivity mainHomeActivity) {
        mainHomeActivity.initBannerAd();
    }

    public static void runStartVpn1(DemoActivity mainHomeActivity) {
        mainHomeActivity.startVPN();
    }

    public static void runOpenServerList(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.openServerList(view);
    }

    public static void runStreamingServerClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onStreamingServerClick(view);
    }

    public static void runByteCountUpdated(DemoActivity mainHomeActivity, long in, long out) {
        mainHomeActivity.onByteCountUpdated(in, out);
    }

    public static void runFastestServerClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onFastestServerClick(view);
    }

    public static void runUpdateDownloaded(DemoActivity mainHomeActivity) {
        mainHomeActivity.onUpdateDownloaded();
    }

    public static void runBannerLinkClick(DemoActivity mainHomeActivity, int[] numArr, View view) {
        mainHomeActivity.onBannerLinkClick(numArr, view);
    }

    public static void runBuyDialogPositive(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onBuyDialogPositive(view);
    }

    public static void runPurchaseDialogPositive(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onPurchaseDialogPositive(view);
    }

    public static void runWireguardUiTick(DemoActivity mainHomeActivity) {
        mainHomeActivity.onWireguardUiTick();
    }

    public static void runApplyWireguardUi(DemoActivity mainHomeActivity, Boolean bool) {
        mainHomeActivity.applyWireguardUi(bool);
    }

    public static void runCheckDisconnectingUi(DemoActivity mainHomeActivity) {
        mainHomeActivity.onCheckDisconnectingUi();
    }

    public static void runGamingServerClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onGamingServerClick(view);
    }

    public static void runMenuOpenClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onMenuOpenClick(view);
    }

    public static void setLastConnectedServerId(DemoActivity mainHomeActivity, String lastConnectedServerId) {
        mainHomeActivity.lastConnectedServerId = lastConnectedServerId;
    }

    public static void runWireguardPermissionResult(DemoActivity mainHomeActivity, ActivityResult result) {
        mainHomeActivity.onWireguardPermissionResult(result);
    }

    public static void runUpdateDialogDismiss(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onUpdateDialogDismiss(view);
    }

    public static String getTag() {
        return TAG;
    }

    public static void runExpiredDialogPositive(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onExpiredDialogPositive(view);
    }

    public static void setService(DemoActivity mainHomeActivity, IOpenVPNServiceInternal service) {
        mainHomeActivity.mService = service;
    }

    public static void runShadowsocksRunningChanged(DemoActivity mainHomeActivity, Boolean bool) {
        mainHomeActivity.onShadowsocksRunningChanged(bool);
    }

    public static boolean isSliderDragging(DemoActivity mainHomeActivity) {
        return mainHomeActivity.isFromSliderDrag;
    }

    public static void setFromSliderDrag(DemoActivity mainHomeActivity, boolean isFromSliderDrag) {
        mainHomeActivity.isFromSliderDrag = isFromSliderDrag;
    }

    public static void runNextBannerClick(DemoActivity mainHomeActivity, int[] numArr, View view) {
        mainHomeActivity.onNextBannerClick(numArr, view);
    }

    public static void runStopWireguardTunnel(DemoActivity mainHomeActivity) {
        mainHomeActivity.onStopWireguardTunnel();
    }

    public static void runV2rayPermissionResult(DemoActivity mainHomeActivity, ActivityResult result) {
        mainHomeActivity.onV2rayPermissionResult(result);
    }

    public static void runPurchaseDialogNegative(DemoActivity mainHomeActivity, String userType, View view) {
        mainHomeActivity.onPurchaseDialogNegative(userType, view);
    }

    public static void runDownloadProgressUi(DemoActivity mainHomeActivity, int progress) {
        mainHomeActivity.onDownloadProgressUi(progress);
    }

    public static void runLogoutClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onLogoutClick(view);
    }

    public static void runConnectClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onConnectClick(view);
    }

    public static void runWireguardConfigMissing(DemoActivity mainHomeActivity) {
        mainHomeActivity.onWireguardConfigMissing();
    }

    public static void runDrawerOpenClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onDrawerOpenClick(view);
    }

    public static ActivityDemoBinding getBinding(DemoActivity mainHomeActivity) {
        return mainHomeActivity.binding;
    }

    public static void runExpiredDialogNegative(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onExpiredDialogNegative(view);
    }

    public static void runOffersClick(DemoActivity mainHomeActivity, View view) {
        mainHomeActivity.onOffersClick(view);
    }


    /**
     * Pins the custom tab to Chrome's package. If that fails (for example, Chrome is not
     * installed), a plain ACTION_VIEW lets any browser open the URI.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }

    }


    /**
     * Undoes what onResume set up: VpnStatus listeners, the OpenVPN binding (skipped while
     * Shadowsocks is selected), pending WireGuard and traffic callbacks, the OpenConnect
     * connector, and the logout loop. It then stops the slider, the notification loop and the
     * speed monitor, closes the drawer and dismisses any open dialog.
     */
    @Override
    public void onPause() {
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        try {
            if (!Application.isShadowsocksProtocolSelected && mConnection != null)
                unbindService(mConnection);
            if (wgConnectHandler != null)
                wgConnectHandler.removeCallbacksAndMessages(null);
            if (wgDisconnectHandler != null)
                wgDisconnectHandler.removeCallbacksAndMessages(null);
            if (updateHandler != null)
                updateHandler.removeCallbacks(updateRunnable);
            if (mConn != null) {
                mConn.stopActiveDialog();
                mConn.unbind();
            }
            // logoutHandler is created by checkAutoLogout in onResume, so it exists by the time
            // onPause runs.
            logoutHandler.removeCallbacks(logoutRunnable);
            logoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onPause();
        stopAutoSliding();
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
        }
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
        if (freeUserDialog != null && freeUserDialog.isShowing()) {
            freeUserDialog.dismiss();
        }
        if (buyDialog != null && buyDialog.isShowing()) {
            buyDialog.dismiss();
        }
        if (freeMinuteDialog != null && freeMinuteDialog.isShowing()) {
            freeMinuteDialog.dismiss();
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        stopNotificationCountHandler();
        networkSpeedMonitor.stopMonitoring();
    }


    /**
     * Binds the OpenVPN service and registers the VpnStatus listeners that onPause removes. It
     * resumes observation of the selected protocol and creates a new OpenConnect connector. It
     * restarts the logout and notification loops, retries a deferred APK install, refreshes the
     * notice, and on phones restarts the slider.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        bindService(intent, mConnection, BIND_AUTO_CREATE);
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        // Shadowsocks re-observes the view model's running state with ObserverDispatcher code 1.
        // WireGuard, unless paused by a shortcut switch, starts observing and a 1-second
        // ActivityTask 4 loop.
        if (Application.isShadowsocksProtocolSelected) {
            Log.e("this-", "main resume shadowsock calling.. : ");
            mainViewModel.isRunning().observe(this, new ObserverDispatcher(this, 1));
        } else if (Application.isWireguardProtocolSelected && shoudObserveWG) {
            observeWireguardConnection();
            updateHandler = new Handler();
            updateRunnable = new ActivityTask(this, 4);
            updateHandler.postDelayed(updateRunnable, 1000);
        }
        mConn = new VpnConnectorCallback(this, this);
        checkAutoLogout();
        startNotificationCountHandler();
        if (apkUri != null && installPermissionPending) {
            installAPK(apkUri);
        }
        checkNotice();
        if (!(slideAdapter == null) && slideBanners.size() > 1) {
            if (!Application.getInstance().isAndroidTVDevice()) {
                startAutoSlider();
            }
        }
    }

    /**
     * Observes WireGuard in the background (ActivityTask 1) only when no Shadowsocks, OpenConnect
     * or OpenVPN tunnel is active.
     */
    private void observeWireguardConnection() {
        if (!Application.isShadowsocks && !Application.isOpenConnect && !VpnStatus.isVPNActive()) {
            AsyncTask.execute(new ActivityTask(this, 1));
        }
    }


    /**
     * The marquee only scrolls while the TextView is selected, hence setSelected(true). The
     * trailing space separates repeats. While connected, the traffic stats are hidden so the
     * notice has room.
     */
    public void checkNotice() {
        if (defaults.getNoticeStatus().equalsIgnoreCase("Active")) {
            binding.rlNotice.setVisibility(View.VISIBLE);
            String notice = defaults.getNotice() + " ";
            binding.tvNotice.setText(notice);
            binding.tvNotice.setSelected(true);
            if (Application.isConnecting || Application.isConnected) {
                binding.llStat.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.rlNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Every LOGOUT_HANDLER_INTERVAL (5 s) this loop drops all tunnels when there is no internet.
     * It logs out when an auto-logout is flagged and nothing is connected. It keeps reposting
     * itself until onPause removes it.
     */
    private void checkAutoLogout() {
        logoutHandler = new Handler();
        logoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!Application.isInternetAvailable(DemoActivity.this)) {
                    binding.tvIp.setText("No Internet Connection");
                    runStopAllVpn(DemoActivity.this);
                }
                if (new UserDefaults(getApplicationContext()).shouldAutoLogout()) {
                    if (!Application.isConnected) {
                        runLogout(DemoActivity.this);
                    }
                }
                getLogoutHandler(DemoActivity.this).postDelayed(this, getLogoutHandlerInterval(DemoActivity.this));
            }
        };
        logoutHandler.post(logoutRunnable);
    }

    public static Handler getLogoutHandler(DemoActivity mainHomeActivity) {
        return mainHomeActivity.logoutHandler;
    }

    public static long getLogoutHandlerInterval(DemoActivity mainHomeActivity) {
        return mainHomeActivity.LOGOUT_HANDLER_INTERVAL;
    }

    @Override
    public void onDisconnectWG() {
        updateUIForWireguard(false);
    }


    /**
     * On a network change while connected or connecting in the foreground, it stops everything and
     * sets shouldReconnect, so networkReconnectListen can restart once the network returns.
     */
    @Override
    public void networkChangeListener() {
        if ((Application.isConnecting || Application.isConnected) && Application.isForground) {
            stopAllVpn();
            Application.shouldReconnect = true;
            Log.d(TAG, "Network: stop vpn");
        }
    }

    /**
     * Reconnects only once per flagged drop and only in the foreground. The flag is cleared before
     * startVPN, and nothing starts if a tunnel is already up or connecting.
     */
    @Override
    public void networkReconnectListen() {
        if (Application.shouldReconnect) {
            if (Application.isForground) {
                Log.d(TAG, "Network: reconnecting vpn");
                Application.shouldReconnect = false;
                if (!Application.isConnecting && !Application.isConnected) {
                    startVPN();
                }
            }
        }
    }

    /**
     * Reacts only when no other protocol flag is set, so OpenVPN state callbacks do not repaint
     * over another tunnel's UI. The repaint runs on the UI thread through ActivityTask 12.
     */
    @Override
    public void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level, Intent intent) {
        if (!Application.isOpenConnect && !Application.isSSH && !Application.isShadowsocks && !Application.isWireguard) {
            runOnUiThread(new ActivityTask(this, 12));
        }
    }

    /**
     * Repaints the static theme and the navigation drawer together.
     */
    private void onStateUpdateUi() {
        updateStaticUI();
        Application.getInstance().updateNavigationView();
    }

    /**
     * Maps OpenVPN's last ConnectionStatus level to the shared flags and views. Connected repaints
     * the theme once and schedules ActivityTask 18 after 1 s. The connecting levels and START show
     * the connecting state. NOTCONNECTED shows not protected and clears a pending disconnect. Auth
     * failure, no network and paused only clear isConnected.
     */
    private void applyVpnLevelState() {

        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_AUTH_FAILED) {
            Application.isConnected = false;
        } else if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTED) {
            if (!Application.isConnected) {
                Application.isConnected = true;
                updateStaticUI();
                Runnable runnable = new ActivityTask(this, 18);
                Handler handler = new Handler();
                handler.postDelayed(runnable, 1000);
            }
            Application.isConnected = true;
            Application.isConnecting = false;
            Application.showPurchaseAlert = true;
            binding.animationView.setVisibility(View.INVISIBLE);
            binding.tvStatus.setText(R.string.protected_now);
            binding.ivStatus.setImageResource(R.drawable.ic_connected_status);
            binding.ivIp.setImageResource(R.drawable.ic_connected_ip);
        }

        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
            Application.isConnected = false;
            binding.ivStatus.setImageResource(R.drawable.ic_connecting);
            binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
            binding.tvStatus.setText(R.string.vpn_connecting);
            binding.animationView.setVisibility(View.VISIBLE);
        }
        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED) {
            binding.tvStatus.setText(R.string.vpn_connecting);
            Application.isConnected = false;
            Application.isConnecting = true;
            binding.ivStatus.setImageResource(R.drawable.ic_connecting);
            binding.animationView.setVisibility(View.VISIBLE);
        }

        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_NONETWORK) {
            Application.isConnected = false;
        }

        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_NOTCONNECTED) {
            Application.isConnected = false;
            Application.isConnecting = false;
            binding.ivStatus.setImageResource(R.drawable.ic_disconnected_status);
            binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
            binding.tvStatus.setText(R.string.not_protected);
            if (Application.isDisconnecting) {
                Application.isDisconnecting = false;
                hideProgress();
            }
            updateStaticUI();
            Application.getInstance().updateNavigationView();
            binding.animationView.setVisibility(View.INVISIBLE);
        }
        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_VPNPAUSED) {
            Application.isConnected = false;
        }
        if (VpnStatus.mLastLevel == ConnectionStatus.LEVEL_START) {
            Application.isConnected = false;
            binding.ivStatus.setImageResource(R.drawable.ic_connecting);
            binding.ivIp.setImageResource(R.drawable.ic_disconnected_ip);
            binding.tvStatus.setText(R.string.vpn_connecting);
            Application.isConnecting = true;
            binding.animationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same 1-second traffic tick as onWireguardUiTick, used by the loop that onResume starts.
     */
    private void onResumeWireguardTick() {
        updateStatesWireguard();
        updateHandler.postDelayed(updateRunnable, 1 * 1000);
    }


    /**
     * Shows the last tunnel's cumulative totals: received bytes as download, sent bytes as upload,
     * formatted by Application.getByteCount. No tunnel or any exception shows "0 KB" for both.
     */
    private void updateStatesWireguard() {
        try {
            ObservableTunnel tunnel = WGApp.getTunnelManager().getLastUsedTunnel();
            long totalTx = 0;
            long totalRx = 0;
            if (tunnel != null) {
                if (tunnel.getStatistics() != null) {
                    totalTx = tunnel.getStatistics().totalTx();
                }
                if (tunnel.getStatistics() != null) {
                    totalRx = tunnel.getStatistics().totalRx();
                }
                String tx = Application.getByteCount(totalTx, true);
                String rx = Application.getByteCount(totalRx, true);
                binding.tvDownload.setText(rx);
                binding.tvUpload.setText(tx);
            } else {
                binding.tvDownload.setText("0 KB");
                binding.tvUpload.setText("0 KB");
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.tvDownload.setText("0 KB");
            binding.tvUpload.setText("0 KB");
        }
    }

    /**
     * Shows OpenConnect's per-interval deltas, only while connected over OpenConnect and only when
     * the connector reports valid stats.
     */
    private void updateVPNData() {
        if (Application.isConnected && Application.isOpenConnect) {
            if (mConn.statsValid) {
                try {
                    String tempUpLoad = OpenVpnService.humanReadableByteCount(mConn.deltaStats.txBytes, true);
                    String tempDownload = OpenVpnService.humanReadableByteCount(mConn.deltaStats.rxBytes, true);
                    binding.tvUpload.setText(tempUpLoad);
                    binding.tvDownload.setText(tempDownload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts ActivityTask 13 on the main looper after 6 seconds.
     */
    private void startCheckingForIsDisconnecting() {
        Handler wgHandler = new Handler(getMainLooper());
        wgHandler.postDelayed(new ActivityTask(this, 13), 6000);
    }


    /**
     * The per-interval deltas diffIn/diffOut, not the running totals, are passed to
     * ByteCountDispatcher code 0 on the UI thread.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        runOnUiThread(new ByteCountDispatcher(0, diffIn, diffOut, this));
    }

    /**
     * Shows OpenVPN traffic only while connected, not over OpenConnect, and with OpenVPN active.
     * Each value is halved before formatting, so a delta of 2048 bytes is shown as 1024.
     */
    private void onByteCountUpdated(long in, long out) {
        if (Application.isConnected) {
            if (!Application.isOpenConnect) {
                if (VpnStatus.isVPNActive()) {
                    try {
                        String dataUsageDiff = OpenVPNService.humanReadableByteCount(in / 2, true, getResources());
                        String uploadTotal = OpenVPNService.humanReadableByteCount(out / 2, true, getResources());
                        binding.tvDownload.setText(dataUsageDiff);
                        binding.tvUpload.setText(uploadTotal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows "No Internet Connection" at once when offline, then asks the IP-check URL for the
     * public address on an IO thread and shows it on the main thread. On error it shows the
     * device's local address instead.
     */
    public void setIPAddress() {
        if (!Application.isInternetAvailable(this)) {
            binding.tvIp.setText("No Internet Connection");
        }
        UserDefaults defaults = new UserDefaults(this);
        String ipURL = defaults.getIPCheckURL();
        APIService mAPIService = ApiUtils.getAPIService();
        mAPIService.getMyip(ipURL).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
            }

            @Override
            public void onNext(@androidx.annotation.NonNull String s) {
                String ip = s.trim();
                if (ip.length() > 15) {
                    binding.tvIp.setWidth(300);
                    binding.tvIp.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    binding.tvIp.setFocusable(true);
                    binding.tvIp.setFocusableInTouchMode(true);
                    binding.tvIp.setFreezesText(true);
                    binding.tvIp.setGravity(Gravity.CENTER);
                    binding.tvIp.setLines(1);
                    binding.tvIp.setHorizontallyScrolling(true);
                    binding.tvIp.setSingleLine(true);
                    binding.tvIp.setMarqueeRepeatLimit(-1);
                    binding.tvIp.setSelected(true);
                }
                binding.tvIp.setText(ip);
            }

            @Override
            public void onError(@androidx.annotation.NonNull Throwable e) {
                String ip = ToolsActivity.getLocalIPAddress(true);
                binding.tvIp.setText(ip);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }

    /**
     * Advances the banner pager one page per tick on the UI thread. Ticks are skipped while the
     * user drags. Once the current item is past bannerCount it jumps back to item 1 without
     * animation. For example, with 3 banners: 1 → 2 → 3 → 4, then the next tick returns to 1.
     */
    public class SliderTimer extends TimerTask {
        public final int bannerCount;

        public SliderTimer(int bannerCount) {
            this.bannerCount = bannerCount;
        }

        @Override
        public void run() {
            DemoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSliderDragging(DemoActivity.this)) {
                        return;
                    }
                    if (getBinding(DemoActivity.this).viewPager.getCurrentItem() > bannerCount) {
                        getBinding(DemoActivity.this).viewPager.setCurrentItem(1, false);
                    } else {
                        getBinding(DemoActivity.this).viewPager.setCurrentItem(getBinding(DemoActivity.this).viewPager.getCurrentItem() + 1);
                    }
                }
            });
        }
    }
}
