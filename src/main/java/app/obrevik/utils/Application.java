/*
 * Wraps the running VpnApplication as a context and keeps the state the older screens share:
 * static connection and feature flags, the parsed server list, the UI listeners the screens
 * register, and a lazily built Volley queue. getInstance rebuilds the wrapper whenever the host
 * application changes, so instance fields start fresh while the static flags carry over. Settings
 * live in MMKV "PREFS_PRIVATE" and background steps run as WorkManager unique work. The update
 * methods call whichever listener is registered at the time and do nothing when none is.
 */
package app.obrevik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.obrevik.listener.BaseUIListener;
import app.obrevik.listener.HomeUiListener;
import app.obrevik.listener.NavigationUIListener;
import app.obrevik.listener.NetworkChangeInterface;
import app.obrevik.model.PackageItem;
import app.obrevik.model.Server;
import app.obrevik.vpn.BuildConfig;
import app.obrevik.vpn.R;
import app.obrevik.vpn.presentation.ui.utils.NoticeWorker;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;
import com.melmeza.vpnsdk.VpnApplication;
import com.melmeza.vpnsdk.util.CryptoManager;
import com.melmeza.vpnsdk.util.Encryption;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The process-wide state and helpers of the older screens: connection flags, the parsed server
 * list, the listeners the screens register, notices and scheduled work, and the request/response
 * encoding. It is a ContextWrapper over the application the manifest names (VpnApplication), so
 * getInstance() works wherever the host has started; the members VpnApplication already has are
 * handed to it.
 */
public class Application extends ContextWrapper {
    /**
     * Replaced by getInstance whenever its base context is no longer the current VpnApplication.
     */
    private static Application instance;

    /**
     * The flags are static, so they belong to the class and outlive a rebuilt instance; any screen
     * may read or write them without locking.
     */
    public static boolean isConnected;
    public static boolean isConnecting;
    public static boolean isDisconnecting;
    public static boolean isOpenConnect;
    public static boolean isOpenVpn;
    public static boolean isWireguard;
    public static boolean isWireguardProtocolSelected;
    public static boolean isShadowsocks;
    public static boolean isShadowsocksProtocolSelected;
    public static boolean isSSH;
    public static boolean isStreamingAvailable;
    public static boolean isGamingAvailable;
    public static boolean isSSLPaymentCalled;
    public static boolean showPurchaseAlert;
    public static boolean shouldReconnect;
    public static boolean isForground;

    /**
     * Instance state, lost when getInstance builds a new wrapper; parseServerList swaps in a new
     * list instead of filling this one.
     */
    public ArrayList<Server> allServers = new ArrayList<>();
    public boolean showUpdateAlert = true;
    public boolean isBannerLoaded;
    public boolean connectedUsingHttp;

    private HomeUiListener homeUiListener;
    private NavigationUIListener navigationUIListener;
    private NetworkChangeInterface networkChangeListener;
    /**
     * Holds one listener per listener type: adding a second of the same type replaces the first.
     */
    private final HashMap<Class<? extends BaseUIListener>, BaseUIListener> uiListeners = new HashMap<>();
    /**
     * Built on the first addToRequestQueue call and reused afterwards.
     */
    private RequestQueue requestQueue;

    /**
     * Private, so getInstance is the only way to build one; each build also creates a new
     * app.obrevik.utils.Network with the callback below.
     */
    private Application(Context base) {
        super(base);
        // Network loss stops a running connection (networkChangeListener), its return reconnects
        // (networkReconnectListen); the dashboard registers for both.
        new app.obrevik.utils.Network(base, (wifiConn, mobileConn) -> {
            // Without a registered listener, network changes are dropped. With one, either WiFi or
            // mobile being up counts as a return, and only both down counts as a loss.
            if (networkChangeListener == null) return;
            if (wifiConn || mobileConn) networkChangeListener.networkReconnectListen();
            else networkChangeListener.networkChangeListener();
        });
    }

    public static synchronized Application getInstance() {
        // Follows the application the host started (one per process; a new one per Robolectric test).
        if (instance == null || instance.getBaseContext() != VpnApplication.get()) {
            instance = new Application(VpnApplication.get());
        }
        return instance;
    }

    /**
     * Copies through a Gson round trip. The result has the argument's runtime class but only the
     * fields Gson writes, so transient fields come back at their defaults.
     */
    public static Object copyObject(Object object) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(object), object.getClass());
    }

    public static String getByteCount(long count, boolean speed) {
        return VpnApplication.get().getByteCount(count, speed);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return isInternetAvailable(this);
    }

    /** True while any network of the device carries a VPN. */
    public boolean vpnActive() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks every network, not only the active one. A network whose capabilities come back
        // null, as when it vanished during the loop, is skipped.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        return false;
    }

    public boolean isAndroidTVDevice() {
        // The mask isolates the UI type bits of uiMode, so night-mode bits don't affect the test.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** "1" when an su binary is found in the usual places, else "0". */
    public String getRootedState() {
        // Returns at the first path that exists; the Superuser.apk path counts the same as an su
        // binary.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"}) {
            if (new File(path).exists()) return "1";
        }
        return "0";
    }

    /** A device id made once from the given name and a random UUID, kept in MMKV "uniqueDeviceId". */
    public String UniqueDeviceId(String name) {
        // MMKV "PREFS_PRIVATE" is opened without a mode, so it uses MMKV's single-process default;
        // the notice, server list and rating keys live in it too.
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String id = mmkv.decodeString("uniqueDeviceId");
        if (id == null) {
            // Hashing the name with a fresh random UUID gives a different id on every install,
            // even for the same name. Once stored, later calls return it and ignore their name.
            id = UUID.nameUUIDFromBytes((name + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)).toString();
            mmkv.encode("uniqueDeviceId", id);
        }
        return id;
    }

    /** The store the app was installed from: "Amazon", "Huawei" or "Google" (also for any other). */
    public String getStoreName() {
        // An install with no known installer gives null, which, like any unlisted store, falls
        // through to "Google".
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        if ("com.amazon.venezia".equals(installer)) return "Amazon";
        if ("com.huawei.appmarket".equals(installer)) return "Huawei";
        return "Google";
    }

    public String getSkuIDForCurrentStore(PackageItem item) {
        String store = getStoreName();
        // Matches the names getStoreName returns; each store has its own SKU field on the package
        // item.
        if (store.equalsIgnoreCase("Amazon")) return item.getSku_id_aws();
        if (store.equalsIgnoreCase("Huawei")) return item.getSku_id_huawei();
        return item.getSku_id_google();
    }

    public String getDecryptedResponse(String response) {
        return CryptoManager.INSTANCE.getDecryptedResponse(response);
    }

    public String getEncryptedResponse(String response) {
        return CryptoManager.INSTANCE.getEncryptedResponse(response);
    }

    /** Config values arrive as Base64 of the key1 cipher text, as the SDK store's URL setters take them. */
    public String getDecryptedValue(String value) {
        try {
            // Decodes the Base64 to text, then runs encryptOrDecrypt with key1. Bad Base64 or any
            // failure of the cipher gives "" instead of throwing.
            String decoded = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
            return Encryption.Companion.encryptOrDecrypt(decoded, new HTTPGenerator().getKey1());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The authToken query value of links opened with the user's credentials: Base64 of the key3 cipher text. */
    public String getEncryptedUrlParamString(String json) {
        try {
            // The reverse order of getDecryptedValue: the cipher with key3 runs first, then
            // Base64, with "" on any failure.
            String cipher = Encryption.Companion.encryptOrDecrypt(json, new HTTPGenerator().getKey3());
            return Base64.encodeToString(cipher.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Parses the stored server list (MMKV "serverList", the login reply's ip_bundle) into allServers. */
    public void parseServerList() {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // A missing key becomes "", which JSONArray rejects, so allServers ends up empty.
        String jsonData = mmkv.decodeString("serverList") == null ? "" : mmkv.decodeString("serverList");
        ArrayList<Server> servers = new ArrayList<>();
        // One bad entry ends the loop. Entries parsed before it are kept and the rest are dropped,
        // since servers is assigned after the catch: with five entries and the third lacking "ip",
        // allServers holds two.
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Server server = new Server();
                server.ipId = object.getString("ip_id");
                server.id = object.getString("vpn_server_id");
                server.ip = object.getString("ip");
                server.bundleName = object.getString("bundleName");
                server.ipName = object.getString("ipName");
                server.note = object.getString("note");
                server.typeTxt = object.getString("typeTxt");
                server.priority = object.getString("priority");
                server.countryName = object.getString("countryName");
                server.countryCode = object.getString("countryCode");
                server.config = object.getString("config");
                server.type = object.getInt("type");
                server.network = object.getInt("network");
                server.connectType = object.getInt("connection_type");
                server.sslIP = object.getString("ssl_ip");
                // The getString and getInt fields must be present; the opt fields may be missing
                // and then give "" or 0.
                server.transmissionType = object.optString("transmission_protocol");
                server.platform = object.getString("platform");
                // site is null when missing or when the server sends the text "null" in any case.
                server.site = object.has("site") && !object.getString("site").equalsIgnoreCase("null") ? object.getString("site") : null;
                // A flag is set only for the value 1. A value of 0 or 2, or a missing optInt field
                // that reads as 0, gives false.
                server.isStreaming = object.getInt("is_online_stream") == 1;
                server.isGaming = object.getInt("is_gaming") == 1;
                server.isFree = object.getInt("is_free") == 1;
                server.isAdBlocker = object.optInt("is_adblocker") == 1;
                server.isFastServer = object.optInt("is_fast_server") == 1;
                server.isLoyalServer = object.optInt("is_loyal_user_server") == 1;
                server.sortingType = "";
                servers.add(server);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is swapped whole, so a caller still holding the old list keeps seeing the old
        // servers.
        allServers = servers;
    }

    /** The TV login's name for parseServerList: the stored lists are read again after a login. */
    public void parseAllPackageList() {
        // Only parseServerList runs, so allServers is the only state refreshed.
        parseServerList();
    }

    public boolean isFavServer(String ipId) {
        UserDefaults defaults = new UserDefaults(this);
        // Favourites are stored per user name and user type, so the same ip id may be a favourite
        // for one login and not for another.
        for (Server server : defaults.getFavouriteList(defaults.getUserName(), defaults.getUserType())) {
            // Compared as text, so the id passed in must match the stored ip id exactly, case
            // included.
            if (String.valueOf(server.ipId).equals(ipId)) return true;
        }
        return false;
    }

    /*
     * Notices keep the keys, states and work names of the current program's alnolia.NoticeScheduler
     * (its saveNotice and isServerLocked), which can't be built without the current program's
     * AutoLogout chain; the start and end steps run the current program's NoticeWorker.
     */

    /** A server is locked while a notice is "Active" and its id is in lockServerIds (comma-separated). */
    public boolean isNoticeBlocked(String serverId) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Missing keys read as "", so with nothing stored no server is locked.
        String lockIds = mmkv.decodeString("lockServerIds", "");
        // A "Pending" notice locks nothing yet; its ids take effect once the status reads
        // "Active", in any case.
        if (lockIds.isEmpty() || !"Active".equalsIgnoreCase(mmkv.decodeString("noticeStatus", ""))) return false;
        // Ids are matched case-insensitively after trimming, so "12, 15" locks server "15".
        for (String id : lockIds.split(",")) {
            if (id.trim().equalsIgnoreCase(serverId)) return true;
        }
        return false;
    }

    /**
     * Stores a notice; with a start offset it is "Pending" until NoticeWorker activates it, else
     * "Active" until its end; with neither it is cleared. Offsets are minutes from now.
     */
    public void scheduleNotice(int type, String notice, int startAfter, int endAfter, String lockServerIds) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        mmkv.encode("noticeType", type);
        mmkv.encode("notice", notice == null ? "" : notice);
        mmkv.encode("lockServerIds", lockServerIds == null ? "" : lockServerIds);
        // Index 0 is blank so type numbers index the names directly. A type outside 1 to 4 gives
        // an empty name and work tagged just "-Start" and "-End".
        String[] names = {"", "General", "Maintenance", "AutoLock", "Purchase"};
        String typeName = type >= 1 && type <= 4 ? names[type] : "";
        // Both offsets count from now. startAfter 10 and endAfter 60 make the notice Pending, with
        // start work in 10 minutes and end work in 60, not 70.
        if (startAfter > 0) {
            mmkv.encode("noticeStatus", "Pending");
            scheduleNoticeWorker(startAfter, typeName + "-Start");
            scheduleNoticeWorker(endAfter, typeName + "-End");
        } else if (endAfter > 0) {
            // With no start offset the notice is active at once and only the end work is queued.
            mmkv.encode("noticeStatus", "Active");
            scheduleNoticeWorker(endAfter, typeName + "-End");
        } else {
            // With neither offset positive, the values written just above are cleared again,
            // leaving no notice and no locked server; work already queued is not cancelled here.
            mmkv.encode("noticeStatus", "");
            mmkv.encode("noticeType", 0);
            mmkv.encode("notice", "");
            mmkv.encode("lockServerIds", "");
        }
    }

    private void scheduleNoticeWorker(int minutes, String tag) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NoticeWorker.class)
                .setInitialDelay(minutes, TimeUnit.MINUTES).addTag(tag).build();
        // REPLACE makes a new schedule for the same type and step drop the pending one, while
        // different types keep separate timers.
        WorkManager.getInstance(this).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request);
    }

    /** Cancels the pending start and end work of every notice type. */
    public void cancelNoticeWorker() {
        WorkManager workManager = WorkManager.getInstance(this);
        // The names match those of scheduleNotice, so each cancel hits the unique work that method
        // enqueued.
        for (String type : new String[]{"General", "Maintenance", "AutoLock", "Purchase"}) {
            workManager.cancelUniqueWork(type + "-Start");
            workManager.cancelUniqueWork(type + "-End");
        }
    }

    public void scheduleAutoLogout() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AutoLogout.class)
                .setInitialDelay(24, TimeUnit.HOURS).addTag("AutoLogout").build();
        // KEEP leaves an already pending auto logout alone, so repeated calls never push its 24
        // hours back.
        WorkManager.getInstance(this).enqueueUniqueWork("AutoLogout", ExistingWorkPolicy.KEEP, request);
    }

    public void scheduleFeedBackWork() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FeedbackWorker.class)
                .setInitialDelay(24, TimeUnit.HOURS).addTag("FeedbackWorker").build();
        // Also KEEP: the first pending feedback reminder keeps its timer.
        WorkManager.getInstance(this).enqueueUniqueWork("FeedbackWorker", ExistingWorkPolicy.KEEP, request);
    }

    /** Keeps the OneSignal player id as the push token the login sends. */
    public void updatePlayerID() {
        OSDeviceState deviceState = OneSignal.getDeviceState();
        // The device state or its user id can be null before OneSignal has registered the device;
        // nothing is saved then.
        if (deviceState != null && deviceState.getUserId() != null) {
            UserDefaults defaults = new UserDefaults(this);
            defaults.setPushToken(deviceState.getUserId());
            defaults.save();
        }
    }

    /** Starts OneSignal with the older screens' handlers for foreground pushes and in-app message clicks. */
    public void initializeOneSignal() {
        OneSignal.initWithContext(this);
        OneSignal.setAppId(BuildConfig.onesignal_app_id);
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceivedInForgroundHandler(this));
        OneSignal.setInAppMessageClickHandler(new InAppMessageClickHandler(this));
    }

    public void setHomeUIListener(HomeUiListener listener) {
        // Each listener has one slot: a later registration replaces the earlier one, and passing
        // null turns the matching update calls into no-ops.
        homeUiListener = listener;
    }

    public void setNavigationUIListener(NavigationUIListener listener) {
        navigationUIListener = listener;
    }

    public void setNetworkChangeListener(NetworkChangeInterface listener) {
        networkChangeListener = listener;
    }

    public void addUIListener(Class<? extends BaseUIListener> type, BaseUIListener listener) {
        uiListeners.put(type, listener);
    }

    public void updateNavigationView() {
        // The update calls reach only the listener registered at that moment and do nothing when
        // none is.
        if (navigationUIListener != null) navigationUIListener.updateNavigationUI();
    }

    public void updateForceLogout() {
        if (homeUiListener != null) homeUiListener.onForceLogout();
    }

    public void updateWGDisconnect() {
        if (homeUiListener != null) homeUiListener.onDisconnectWG();
    }

    public void updateBannerView() {
        if (homeUiListener != null) homeUiListener.onApiBannerChange();
    }

    public int getCurrentConncetdServerType() {
        // The server type is kept on VpnApplication, so this wrapper and the SDK side read the
        // same value.
        return VpnApplication.get().getCurrentConncetdServerType();
    }

    public void setCurrentConnectedServerType(int type) {
        VpnApplication.get().setCurrentConnectedServerType(type);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created once per wrapper; a rebuilt wrapper starts a new queue over the same
        // cacheDir/volley directory.
        if (requestQueue == null) {
            // Built from its parts on HurlStack (HttpURLConnection), as Volley does on every current Android.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            // The queue must be started before the requests added to it are dispatched.
            requestQueue.start();
        }
        // Volley delivers the responses of queued requests on the main thread.
        requestQueue.add(request);
    }

    public void showToast(String message) {
        // Toasts use the application context, so they can be shown without an activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view of the window works, since only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openKeyBoard(View view) {
        // Focus comes first so the keyboard opens for this view; SHOW_IMPLICIT makes it a soft
        // request the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Screens slide in from the right and out to the left. */
    public void createTransitionAnimation(Activity activity) {
        // Applies to the transition of the startActivity or finish call just made.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /** On a TV the given view takes the remote's focus. */
    public void tvViewToFocus(Activity activity, View view) {
        if (view != null && isAndroidTVDevice()) {
            // Touch-mode focusability lets requestFocus succeed even when the device is in touch
            // mode.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /** Once RateWorker has set the flag, the rating screen of the store opens once. */
    public void showRatingPopUp(Activity activity) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        if (mmkv.decodeBool("showRatingPopUp", false)) {
            // The flag is cleared before the store opens, so the screen is offered once even if
            // the launch fails.
            mmkv.encode("showRatingPopUp", false);
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + getPackageName())));
        }
    }
}
