/*
 * Startup screen that decides whether the user goes to the terms screen, a login screen (TV or
 * phone) or the dashboard, then finishes itself. onCreate shows the version, sets a list-UI flag
 * from the time zone, saves any shortcut action and starts the view model whose isRunning value
 * feeds Application.isShadowsocks. When a stored user name and password exist, it also connects to
 * Play Billing to acknowledge subscriptions that are still unacknowledged. onResume fetches
 * default configuration if none is cached; otherwise it routes on the shared Application protocol
 * flags, with a VPNConnector as the last resort.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.obrevik.ang.viewmodel.MainViewModel;
import app.obrevik.model.Constants;
import com.melmeza.vpnsdk.core.service.OpenVpnService;
import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivitySplashBinding;
import app.obrevik.wg.WGApp;
import app.obrevik.wg.model.ObservableTunnel;
import app.openconnect.core.VPNConnector;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.api.manager.APIManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;
import com.wireguard.android.backend.Tunnel;

import de.blinkt.openvpn.core.VpnStatus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Passed as the PurchasesUpdatedListener to the BillingClient builder; purchases are actually read
 * through queryPurchasesAsync in getQuerySubscription.
 */
public class SplashActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Created only on the fallback branch of checkVPNData; onPause stops its dialog and unbinds
     * it, and it stays null when another branch ran.
     */
    private VPNConnector mConn;
    /**
     * Built only when stored credentials exist; onDestroy ends the connection and clears the
     * reference.
     */
    private BillingClient billingClient;
    public MainViewModel viewModel;
    private String fromNotify;
    /**
     * Intent action kept by checkShortcutAction; gotoDashBoard forwards it, and it stays null for
     * normal launches.
     */
    private String shortcutValue;
    private UserDefaults userDefaults;
    /// firebase
    private FirebaseAnalytics mFirebaseAnalytics;
    private ActivitySplashBinding binding;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view-inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TextView tvstatus = findViewById(R.id.tvstatus);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (getIntent().getStringExtra("notify_value") != null) {
            fromNotify = getIntent().getStringExtra("notify_value");
        }
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);
        userDefaults = new UserDefaults(this);
        TextView tv_version = findViewById(R.id.tv_version);
        // Starts a background lookup whose result reaches Application.isWireguardProtocolSelected
        // asynchronously, not before onCreate returns.
        observeWireguardConnection();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = getString(R.string.version);
            // The label is the localized version string, a colon, the package versionName and a
            // "-CN" suffix; if the package lookup fails, the label keeps its layout text.
            tv_version.setText(version + ": " + pInfo.versionName + "-CN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat tz = new SimpleDateFormat("z", Locale.getDefault());
        String zone = tz.format(calendar.getTime());
        // The zone is formatted with pattern "z" in the default locale, and the new list UI is
        // turned off only when that text contains "+04:00"; the flag is saved at once.
        userDefaults.setUsingNewListUI(!zone.contains("+04:00"));
        userDefaults.save();
        // Runs in onCreate so shortcutValue is set before any onResume routing calls
        // gotoDashBoard.
        checkShortcutAction();
        // The view model must exist before onResume, because the Shadowsocks branch of
        // checkVPNData observes viewModel.isRunning.
        setupViewModels();
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userNameSt = "";
        if (mmkv.decodeString("userName") != null) {
            userNameSt = mmkv.decodeString("userName");
        }
        String passwordSt = "";
        if (mmkv.decodeString("password") != null) {
            passwordSt = mmkv.decodeString("password");
        }
        // A missing key counts as an empty string, so the billing check runs only when both stored
        // values are non-empty.
        if (!userNameSt.isEmpty() && !passwordSt.isEmpty()) {
            checkPendingPurchase();
        }
    }

    private void checkPendingPurchase() {
        billingClient = BillingClient.newBuilder(SplashActivity.this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only an OK setup result triggers the subscription query; any other result and a
                // service disconnect are ignored, with no retry.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getQuerySubscription(billingClient);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    private void checkShortcutAction() {
        shortcutValue = null;
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Shortcut actions are honoured only while the MMKV isLoggedIn flag is true; otherwise
        // shortcutValue stays null and the dashboard opens without an action.
        if (getIntent().getAction() != null && mmkv.decodeBool("isLoggedIn")) {
            if (getIntent().getAction().equals(Constants.Shortcut.QUICK_CONNECT.getValue()) ||
                    getIntent().getAction().equals(Constants.Shortcut.KILL_SWITCH.getValue()) ||
                    getIntent().getAction().equals(Constants.Shortcut.LAST_CONNECT.getValue()) ||
                    getIntent().getAction().equals(Constants.Shortcut.PINNED_SERVER.getValue())) {
                shortcutValue = getIntent().getAction();
            }
        }
    }


    /**
     * Routing used when the VPNConnector reports a state other than 5: with no active OpenVPN
     * status it handles a pending auto-logout or routes by login and terms state; with one active
     * it marks OpenVPN connected and opens the dashboard.
     */
    private void checkOpenVPN() {
        MMKV sharedPreferences = MMKV.mmkvWithID("PREFS_PRIVATE");
        Context context = getApplicationContext();
        UserDefaults userDefaults = new UserDefaults(context);
        if (!VpnStatus.isVPNActive()) {


            // A pending auto-logout clears the stored login flag and the one-shot auto-logout
            // flag, then routes by terms state instead of opening the dashboard.
            if (userDefaults.shouldAutoLogout()) {
                sharedPreferences.encode("isLoggedIn", false);
                userDefaults.setShouldAutoLogout(false);
                userDefaults.save();
                if (this.userDefaults.isTos()) {
                    gotoLogin();
                } else {
                    gotoTos();
                }
                return;
            }
            if (!sharedPreferences.decodeBool("isLoggedIn")) {
                if (this.userDefaults.isTos()) {
                    gotoLogin();
                } else {
                    gotoTos();
                }
            } else {
                gotoDashBoard();
            }
        } else {
            // Records in the shared Application flags that an OpenVPN connection is up before
            // leaving.
            Application.isConnecting = false;
            Application.isOpenConnect = false;
            Application.isOpenVpn = true;
            Application.isConnected = true;
            gotoDashBoard();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Both calls share one try, so an exception from updatePlayerID skips routing and
            // leaves the splash on screen.
            Application.getInstance().updatePlayerID();
            checkVPNData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVPNData() {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // If either the cached config or the server list is missing, defaults are fetched first,
        // and a successful fetch routes only by terms state, never to the dashboard.
        if ((mmkv.decodeString("configURL_v3") == null) || (mmkv.decodeString("serverList") == null)) {
            APIManager.getInstance().fetchAllDefaultConfig((isSuccess, facilities) -> {
                if (isSuccess) {
                    UserDefaults userDefaults = new UserDefaults(Application.getInstance());
                    if (userDefaults.isTos()) {
                        gotoLogin();
                    } else {
                        gotoTos();
                    }
                } else {
                    // On failure the returned text is logged to Analytics and shown as a toast,
                    // and no navigation happens.
                    recordFailedApiManger(facilities);
                    Toast.makeText(SplashActivity.this, facilities, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Branch order sets precedence: the Shadowsocks flag, then the WireGuard flag, then
            // the VPNConnector check.
            if (Application.isShadowsocks) {
                // Runs on each isRunning value; when stopped it applies auto-logout (also clearing
                // remaining days and validity) or sends logged-out users away, otherwise it falls
                // through to the dashboard; when running it marks the connection active first.
                viewModel.isRunning().observe(this, isRunning -> {
                    if (!isRunning) {
                        if (userDefaults.shouldAutoLogout()) {
                            userDefaults.setLoggedIn(false);
                            userDefaults.setRemainingDays("");
                            userDefaults.setValidity("");
                            userDefaults.setShouldAutoLogout(false);
                            userDefaults.save();
                            if (userDefaults.isTos()) {
                                gotoLogin();
                            } else {
                                gotoTos();
                            }
                            return;
                        }
                        if (!userDefaults.isLoggedIn()) {
                            if (userDefaults.isTos()) {
                                gotoLogin();
                            } else {
                                gotoTos();
                            }
                            return;
                        }
                    } else {
                        Application.isOpenConnect = false;
                        Application.isConnected = true;
                    }
                    gotoDashBoard();
                });
            } else if (Application.isWireguardProtocolSelected) {
                Application.isConnecting = false;
                Application.isOpenConnect = false;
                Application.isOpenVpn = false;
                Application.isConnected = true;
                gotoDashBoard();
            } else {
                // The connector reports service updates to onUpdate; connection state 5 goes
                // straight to the dashboard with OpenConnect flags set, and any other state defers
                // to checkOpenVPN.
                mConn = new VPNConnector(this, true) {
                    @Override
                    public void onUpdate(OpenVpnService service) {
                        if (service.getConnectionState() == 5) {
                            Application.isOpenConnect = true;
                            Application.isConnected = true;
                            Application.isConnecting = false;
                            gotoDashBoard();
                        } else {
                            checkOpenVPN();
                        }

                    }
                };
            }

        }

    }


    /**
     * Sends the failure text as the failed_message parameter of an api_manager_failed Analytics
     * event.
     */
    private void recordFailedApiManger(String failedResponse) {
        String eventName = "api_manager_failed";
        String key = "failed_message";
        Bundle params = new Bundle();
        params.putString(key, failedResponse);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    private void setupViewModelObserver() {
        Log.e("2393 Connected", " : setupViewModelObserver");
        // Copies each isRunning value into Application.isShadowsocks, which checkVPNData reads on
        // the next resume.
        viewModel.isRunning().observe(this, aBoolean -> {
            Log.e("2393 Connected", " : " + aBoolean);
            Application.isShadowsocks = aBoolean;
        });
    }

    public void setupViewModels() {
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.startListenBroadcast();
        setupViewModelObserver();
    }

    @Override
    public void onPause() {
        // Releases the connector on every pause; the next onResume runs checkVPNData again, which
        // may create a new one.
        if (mConn != null) {
            mConn.stopActiveDialog();
            mConn.unbind();
        }
        super.onPause();
    }


    public final void gotoDashBoard() {
        // Server list is parsed from cache before the dashboard starts.
        Application.getInstance().parseServerList();
        Intent i = new Intent(this, DemoActivity.class);
        i.putExtra("RootPage", "autoConnect");
        // Shortcut launches carry the action (plus server_id for a pinned server) and clear the
        // task so the dashboard becomes its root.
        if (shortcutValue != null) {
            if (shortcutValue.equals(Constants.Shortcut.PINNED_SERVER.getValue())) {
                i.putExtra("server_id", getIntent().getStringExtra("server_id"));
            }
            i.setAction(shortcutValue);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(i);
        finish();
    }

    public final void gotoLogin() {
        Intent mainIntent = null;
        // TV devices get their own login screen; every other device gets LoginActivity.
        if (Application.getInstance().isAndroidTVDevice()) {
            mainIntent = new Intent(this, TVLoginActivity.class);
        } else {
            mainIntent = new Intent(this, LoginActivity.class);
        }

        startActivity(mainIntent);
        finish();
    }

    public final void gotoTos() {
        Intent mainIntent = new Intent(this, TOSActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchasesList) {
    }

    /**
     * The user name is read once and captured for the async callback; a missing key becomes an
     * empty string.
     */
    public void getQuerySubscription(BillingClient billingClient) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                (billingResult, list) -> {
                    handleSubscriptionQueried(billingClient, userName, billingResult, list);
                });
    }

    /**
     * Acknowledges each subscription in PURCHASED state that is not yet acknowledged; pending
     * purchases and non-OK query results are skipped.
     */
    private void handleSubscriptionQueried(BillingClient billingClient, String userName, BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    // You have purchased an item but haven't acknowledged it yet
                    payment(billingClient, userName, purchase.getSignature(), purchase.getOriginalJson(), purchase.getPurchaseToken());
                }
            }
        }
    }

    /**
     * Acknowledges the purchase token; the callback then saves the user name, signature, original
     * JSON (through setPrice) and transaction type "3" and sets purchase-pending, whatever result
     * code the acknowledgement returned.
     */
    private void payment(BillingClient billingClient, String userName, String signature, String OriginalJson, String purchaseToken) {
        AcknowledgePurchaseResponseListener purchaseAcknowledgeListener = billingResult -> {
            userDefaults.setUsernameForPurchase(userName);
            userDefaults.setTransaction_id(signature);
            userDefaults.setPrice(OriginalJson);
            userDefaults.setTransactionType("3");
            userDefaults.setPurchasePending(true);
            userDefaults.save();
        };
        // Acknowledge the purchase
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseAcknowledgeListener);
    }


    private void observeWireguardConnection() {
        // Runs off the main thread; the flag becomes true only when the last-used tunnel is UP,
        // and with no tunnel it keeps its previous value.
        AsyncTask.execute(() -> {
            ObservableTunnel tunnel = WGApp.getTunnelManager().getLastUsedTunnel();
            if (tunnel != null) {
                Application.isWireguardProtocolSelected = tunnel.getState() == Tunnel.State.UP;
            }
        });
    }
}
