/*
 * Reacts to push notifications that arrive while the app is in the foreground, reading a control
 * word from the payload's additional data and acting on it. A control word that is an http or
 * https URL replaces the stored config URL. Other control words trigger a login refresh, a forced
 * logout, or the scheduling of a notice of a given type. The refresh builds a request URL from the
 * stored credentials and device details and fetches it on a single-thread executor. It then
 * decrypts the JSON reply and writes account, banner and server data back to MMKV and
 * UserDefaults, before asking the Application to refresh its views.
 */
package app.obrevik.utils;

import com.melmeza.vpnsdk.model.HttpData;
import com.melmeza.vpnsdk.util.TamperingProtection;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.obrevik.vpn.R;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationReceivedInForgroundHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    public final Context appContext;
    private ThreadPoolExecutor executor;

    public NotificationReceivedInForgroundHandler(Application app) {
        this.appContext = app;
        // The pool has one worker thread and a fair queue that holds at most one waiting task.
        // With CallerRunsPolicy, a third refresh that arrives while one task runs and another
        // waits executes on the calling thread instead of being rejected.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new ArrayBlockingQueue(1, true), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @Override
    public void notificationWillShowInForeground(final OSNotificationReceivedEvent osNotificationReceivedEvent) {
        Context context = appContext;
        Log.e("Foreground", "Foreground push");
        try {
            MMKV mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
            // Missing credentials become empty strings, so the Refresh and logout cases below act
            // only when both a user name and a password are stored.
            final String userName = mmkvPrivate.decodeString("userName") == null ? "" : mmkvPrivate.decodeString("userName");
            final String password = mmkvPrivate.decodeString("password") == null ? "" : mmkvPrivate.decodeString("password");
            final OSNotification notification = osNotificationReceivedEvent.getNotification();
            final UserDefaults userDefaults = new UserDefaults(context);
            final String title = notification.getTitle();
            final String body = notification.getBody();
            final String bigPicture = notification.getBigPicture();
            final String launchURL = notification.getLaunchURL();
            JSONObject data = notification.getAdditionalData();
            // optString with a default gives an empty pageName when pageControl is absent, and an
            // empty word matches no case. A null additional-data object throws here instead and
            // ends in the catch below.
            String pageName = data.optString("pageControl", "");
            Log.e("Push Data : ", data.toString());
            if (pageName.startsWith("http://") || pageName.startsWith("https://")) {
                mmkvPrivate.encode("configURL_v3", pageName);
                userDefaults.save();
            } else {
                // The switch matches exact, case-sensitive strings, and any word not listed does
                // nothing.
                switch (pageName) {
                    case "Refresh":
                        if (!userName.isEmpty() && !password.isEmpty()) {
                            refreshLoginData(context);
                        }
                        break;
                    case "logout":
                        if (!userName.isEmpty() && !password.isEmpty()) {
                            Application.getInstance().updateForceLogout();
                        }
                        break;
                    case "General":
                        // A non-empty notice status blocks scheduling a new notice; every notice
                        // case checks the same guard.
                        if (!userDefaults.getNoticeStatus().isEmpty()) return;
                        // getString and getInt throw when a key is missing or cannot be converted,
                        // so an incomplete notice payload schedules nothing and is only printed by
                        // the catch.
                        String notice = data.getString("notice");
                        int start_after = data.getInt("start_after");
                        int end_after = data.getInt("end_after");
                        // The notice type is 1 here, 2 for Maintenance, 3 for AutoLock (the only
                        // case that passes server ids) and 4 for Purchase.
                        Application.getInstance().scheduleNotice(1, notice, start_after, end_after, "");
                        break;
                    case "Maintenance":
                        if (!userDefaults.getNoticeStatus().isEmpty()) return;
                        String noticeMtc = data.getString("notice");
                        int start_afterMtc = data.getInt("start_after");
                        int end_afterMtc = data.getInt("end_after");
                        Application.getInstance().scheduleNotice(2, noticeMtc, start_afterMtc, end_afterMtc, "");
                        break;
                    case "AutoLock":
                        if(userDefaults.getNoticeStatus().isEmpty()) {
                            String notice2 = data.getString("notice");
                            int start_after2 = data.getInt("start_after");
                            int end_after2 = data.getInt("end_after");
                            String lockServersId = data.getString("lock_servers_id");
                            Application.getInstance().scheduleNotice(3, notice2, start_after2, end_after2, lockServersId);
                        }
                        // return and break end the handler in the same way here, because nothing
                        // follows the switch.
                        return;
                    case "Purchase":
                        if (!userDefaults.getNoticeStatus().isEmpty()) return;
                        String noticePrch = data.getString("notice");
                        int start_afterPrch= data.getInt("start_after");
                        int end_afterPrch = data.getInt("end_after");
                        Application.getInstance().scheduleNotice(4, noticePrch, start_afterPrch, end_afterPrch, "");
                        return;
                }
            }
        } catch (Exception e) {
            // Any failure, including a null additional-data object or a missing notice key, is
            // only printed.
            e.printStackTrace();
        }

    }

    /**
     * Builds the refresh URL on the calling thread and hands the network call and the reply
     * handling to the executor, so it returns before the request finishes.
     */
    private void refreshLoginData(Context context) {
        final UserDefaults userDefaults = new UserDefaults(context);
        String signature = "";
        long dexCRC = 0;
        try {
            // Reading the signature and the dex CRC is best effort. If reading the signatures
            // throws, signature stays empty and crc is sent as 0. If only the CRC read throws, the
            // encrypted signature is kept and crc is 0.
            String[] sign = TamperingProtection.getSignatures(context);
            if (sign.length > 0)
                signature = Application.getInstance().getEncryptedResponse(Arrays.toString(sign));
            dexCRC = TamperingProtection.getDexCRC(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MMKV mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkvPrivate.decodeString("userName") == null ? "" : mmkvPrivate.decodeString("userName");
        String password = mmkvPrivate.decodeString("password") == null ? "" : mmkvPrivate.decodeString("password");
        String originalUrl = mmkvPrivate.decodeString("configURL_v3") == null ? "" : mmkvPrivate.decodeString("configURL_v3");
        Uri uri = Uri.parse(originalUrl);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("username", userName);
        builder.appendQueryParameter("pass", password);

        String countryCode = CountryUtils.getDeviceCountryCode(context);
        builder.appendQueryParameter("countryCode", countryCode);
        builder.appendQueryParameter("vpnAppVersion", Application.getInstance().getVersion());
        builder.appendQueryParameter("brand", Build.MANUFACTURER);
        builder.appendQueryParameter("model", Build.MODEL);
        builder.appendQueryParameter("osName", "Android");
        builder.appendQueryParameter("bundle2", "1");
        builder.appendQueryParameter("device_type", "1");
        builder.appendQueryParameter("app_id", "1");
        builder.appendQueryParameter("osVersion", Build.VERSION.RELEASE);
        builder.appendQueryParameter("osPlatform", Build.CPU_ABI);
        builder.appendQueryParameter("player_id", userDefaults.getPushToken());
        builder.appendQueryParameter("crc", "" + dexCRC);
        builder.appendQueryParameter("keyword", signature);
        builder.appendQueryParameter("isRooted", Application.getInstance().getRootedState());

        String loginUrl = builder.build().toString();
        // The Runnable captures context and loginUrl. The network call runs on the executor
        // thread, or on the caller when both the pool and its queue are busy.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String message;
                HttpData loginResponse = new HTTPGenerator().getCurlResponse(context, loginUrl);
                // Only curl code 0 with a non-empty body counts as a reply. A null result, any
                // other code or an empty body goes to the error branch.
                if (loginResponse != null && loginResponse.getCurlCode() == 0 && !loginResponse.getResponse().equalsIgnoreCase("")) {
                    String response = loginResponse.getResponse();
                    UserDefaults userDefaults = new UserDefaults(context);
                    try {
                        // The body is decrypted before JSON parsing. A decryption or parse failure
                        // lands in the catch and leaves the stored data untouched.
                        String responseDecrypted = Application.getInstance().getDecryptedResponse(response);
                        JSONObject jsonObject = new JSONObject(responseDecrypted);
                        String response_code = jsonObject.getString("response_code");
                        // Only response_code "1" updates anything. If any of the five fields read
                        // with getString is missing, getString throws and the whole update is
                        // skipped, while validity_date defaults to empty.
                        if (response_code.equals("1")) {
                            String expire_in_days = jsonObject.getString("expire_in_days");
                            String validity_date = jsonObject.optString("validity_date");
                            String user_type = jsonObject.getString("user_type");
                            String show_banner = jsonObject.getString("show_banner");
                            String user_status = jsonObject.getString("user_status");
                            String google_purchase_token = jsonObject.getString("google_purchase_token");
                            if (jsonObject.has("notice_type")) {
                                int noticeType = jsonObject.getInt("notice_type");
                                // A notice sent by the server is scheduled only for a positive
                                // type and only when no notice status is stored. lock_servers_id
                                // is optional and defaults to empty.
                                if (noticeType > 0 && userDefaults.getNoticeStatus().isEmpty()) {
                                    String notice = jsonObject.getString("notice");
                                    int start_after = jsonObject.getInt("start_after");
                                    int end_after = jsonObject.getInt("end_after");
                                    String lockServers = "";
                                    if(jsonObject.has("lock_servers_id"))
                                        lockServers = jsonObject.getString("lock_servers_id");
                                    Application.getInstance().scheduleNotice(noticeType, notice, start_after, end_after, lockServers);
                                }
                            }
                            if (jsonObject.has("is_loyal_user")) {
                                userDefaults.setIsLoyalUser(jsonObject.optInt("is_loyal_user"));
                            }
                            if (jsonObject.has("banner_data")) {
                                // optJSONObject yields null when banner_data is not an object, and
                                // that clears the stored banner to an empty string.
                                JSONObject bannerData = jsonObject.optJSONObject("banner_data");
                                if (bannerData != null && !bannerData.equals("")) {
                                    userDefaults.setBannerData(bannerData.toString());
                                } else userDefaults.setBannerData("");
                            }
                            if (jsonObject.has("dynamic_menu_data")) {
                                JSONObject dynamicMenuData = jsonObject.optJSONObject("dynamic_menu_data");
                                if (dynamicMenuData != null && !dynamicMenuData.equals(""))
                                    userDefaults.setDynamicMenuData(dynamicMenuData.toString());
                                else userDefaults.setDynamicMenuData("");
                            }
                            // ip_bundle is required. When it is present but empty, the server list
                            // and account fields from this reply are not saved, although the
                            // notice, loyalty, banner and menu updates above have already been
                            // applied.
                            JSONArray tempJsonArray = jsonObject.getJSONArray("ip_bundle");
                            if (tempJsonArray.length() > 0) {
                                MMKV mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
                                mmkvPrivate.encode("serverList", tempJsonArray.toString());
                                userDefaults.setRemainingDays(expire_in_days);
                                userDefaults.setValidity(validity_date);
                                userDefaults.setUserType(user_type);
                                userDefaults.setShowBannerToResellerUser(show_banner);
                                userDefaults.setUserStatus(user_status);
                                userDefaults.setGoogle_purchase_token(google_purchase_token);
                                // save() persists the setters above before the Application is
                                // asked to re-parse the server list and refresh its navigation and
                                // banner views.
                                userDefaults.save();
                                Application.getInstance().parseServerList();
                                Application.getInstance().updateNavigationView();
                                Application.getInstance().updateBannerView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Curl code 2 maps to the server-error string and code 1 to the curl message.
                    // Anything else maps to the invalid-response string, including a null result
                    // or code 0 with an empty body. The message is only logged.
                    if (loginResponse != null && loginResponse.getCurlCode() == 2)
                        message = context.getString(R.string.server_error);
                    else if (loginResponse != null && loginResponse.getCurlCode() == 1)
                        message = loginResponse.getCurlMessage();
                    else message = context.getString(R.string.invalid_response);
                    Log.e("Notify", message);
                }
            }
        });

    }

}
