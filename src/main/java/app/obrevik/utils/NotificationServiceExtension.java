/*
 * Handles push notifications before they are displayed. Each notification with a title is logged
 * to the offer database. Its control word triggers the same config-URL, refresh, logout and notice
 * actions as the foreground handler, and the notification is then shown with a fixed accent color.
 * Each received notification creates a fresh single-thread executor in a field, and
 * refreshLoginData relies on that field, so the executor must be set before any refresh starts.
 * The refresh sends the stored credentials and device details to the config URL and writes the
 * decrypted reply into MMKV and UserDefaults. logout clears the login state.
 */
package app.obrevik.utils;

import com.melmeza.vpnsdk.model.HttpData;
import com.melmeza.vpnsdk.util.TamperingProtection;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.obrevik.db.DBHandlerOfferLog;
import app.obrevik.model.NotificationItem;
import app.obrevik.vpn.R;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Replaced on every remoteNotificationReceived call and null until the first one, so
     * refreshLoginData can only run after that call has set it.
     */
    private ThreadPoolExecutor executor;

    /**
     * Used by the notification extender below; it returns the same builder with its color set.
     */
    public static NotificationCompat.Builder applyColor(Context context, NotificationCompat.Builder notification) {
        return buildColoredBuilder(context, notification);
    }

    private static NotificationCompat.Builder buildColoredBuilder(Context context, NotificationCompat.Builder notification) {
        // setColor takes the color value resolved from resources, not the resource id.
        return notification.setColor(context.getResources().getColor(R.color.colorTextBlack));
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        MMKV mmkvPrivate = null;
        try {
            mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
            final String userName = mmkvPrivate.decodeString("userName") == null ? "" : mmkvPrivate.decodeString("userName");
            final String password = mmkvPrivate.decodeString("password") == null ? "" : mmkvPrivate.decodeString("password");
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "OSRemoteNotificationReceivedHandler fired! with OSNotificationReceived: " + notificationReceivedEvent.toString());

            OSNotification notification = notificationReceivedEvent.getNotification();
            String notificationTitle = notification.getTitle();
            String body = notification.getBody();
            String bigPicture = notification.getBigPicture();
            String url = notification.getLaunchURL();
            String iconUrl = notification.getLaunchURL();
            // A new pool is created for each notification: one thread, one queued task, and any
            // overflow runs on the caller. It must exist before refreshLoginData is called further
            // down.
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new ArrayBlockingQueue(1, true), new ThreadPoolExecutor.CallerRunsPolicy());
            final UserDefaults userDefaults = new UserDefaults(Application.getInstance().getApplicationContext());
            String pageName = "";

            JSONObject data = notification.getAdditionalData();
            try {
                // optString without a default returns an empty string for a missing key. If data
                // is null the call throws, the catch keeps pageName empty, and no case below reads
                // data.
                pageName = data.optString("pageControl");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("onesignal-received", "from background:- pageName: " + pageName);
            // Only notifications with a title are logged. A missing or empty launch URL is
            // replaced by "#:" plus the control word, so pageControl "Refresh" gives "#:Refresh",
            // while a real URL is kept.
            if (notificationTitle != null && !notificationTitle.isEmpty()) {
                DBHandlerOfferLog dbHandlerOfferLog = new DBHandlerOfferLog(Application.getInstance().getApplicationContext());
                NotificationItem notificationItem = new NotificationItem();
                notificationItem.setOfferTitle(notificationTitle);
                notificationItem.setOfferSubtitle("");
                notificationItem.setOfferBigImage(bigPicture);
                notificationItem.setOfferIcon(iconUrl);
                notificationItem.setOfferDescription(body);
                notificationItem.setOfferLunchUrl(url);
                if (url == null) {
                    String lunchUrl = "#:" + pageName;
                    notificationItem.setOfferLunchUrl(lunchUrl);
                } else if (url.equals("")) {
                    String lunchUrl = "#:" + pageName;
                    notificationItem.setOfferLunchUrl(lunchUrl);
                }
                // Each new log entry starts as not pressed, stored as "0".
                notificationItem.setOfferPressed("0");
                dbHandlerOfferLog.add(notificationItem);
                Log.e("onesignal-received", "from background:- title" + notificationTitle + " body" + body + " bigPicture" + bigPicture);
            }
            // A URL control word replaces configURL_v3, the base later used by refreshLoginData.
            if (pageName.startsWith("http://") || pageName.startsWith("https://")) {
                mmkvPrivate.encode("configURL_v3", pageName);
                userDefaults.save();
            } else {
                // Unlike the foreground handler, this switch has no Purchase case and reads the
                // notice fields with opt methods. Missing keys therefore give "" and 0 instead of
                // stopping the notice from being scheduled.
                switch (pageName) {
                    case "Refresh":
                        if (!userName.isEmpty() && !password.isEmpty()) {
                            // Runs only with both credentials stored; the request itself is queued
                            // on the executor created above.
                            refreshLoginData(Application.getInstance().getApplicationContext());
                        }
                        break;
                    case "logout":
                        if (!userName.isEmpty() && !password.isEmpty()) {
                            // Needs both credentials stored, as Refresh does; logout() then resets
                            // the local login state.
                            logout();
                        }
                        break;
                    case "General":
                        // A stored notice status blocks scheduling a new notice; type 1 is used
                        // here, 2 for Maintenance and 3 for AutoLock.
                        if (userDefaults.getNoticeStatus().isEmpty()) {
                            String notice = data.optString("notice");
                            int start_after = data.optInt("start_after");
                            int end_after = data.optInt("end_after");
                            Application.getInstance().scheduleNotice(1, notice, start_after, end_after, "");
                        }
                        break;
                    case "Maintenance":
                        if (userDefaults.getNoticeStatus().isEmpty()) {
                            String noticeMtc = data.optString("notice");
                            int start_afterMtc = data.optInt("start_after");
                            int end_afterMtc = data.optInt("end_after");
                            Application.getInstance().scheduleNotice(2, noticeMtc, start_afterMtc, end_afterMtc, "");
                        }
                        break;
                    case "AutoLock":
                        if(userDefaults.getNoticeStatus().isEmpty()) {
                            String notice2 = data.optString("notice");
                            int start_after2 = data.optInt("start_after");
                            int end_after2 = data.optInt("end_after");
                            String lockServersId = data.optString("lock_servers_id");
                            // AutoLock is the last case and the only one that forwards server ids,
                            // so it needs no break.
                            Application.getInstance().scheduleNotice(3, notice2, start_after2, end_after2, lockServersId);
                        }
                }
            }

            // Action buttons are only logged and left unchanged.
            if (notification.getActionButtons() != null) {
                Iterator<OSNotification.ActionButton> buttonIterator = notification.getActionButtons().iterator();
                while (buttonIterator.hasNext()) {
                    OSNotification.ActionButton button = buttonIterator.next();
                    OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "ActionButton: " + button.toString());
                }
            }

            // The payload is copied into a mutable notification whose extender applies the accent
            // color to the builder used for display. complete() hands that copy back, and it is
            // reached only if no earlier step threw.
            OSMutableNotification mutableNotification = notification.mutableCopy();
            mutableNotification.setExtender(builder -> applyColor(context, builder));

            notificationReceivedEvent.complete(mutableNotification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the refresh URL synchronously and queues the call on the executor field. Called
     * before remoteNotificationReceived has set that field, it would throw NullPointerException.
     */
    private void refreshLoginData(Context context) {
        final UserDefaults userDefaults = new UserDefaults(context);
        String signature = "";
        long dexCRC = 0;
        try {
            // If reading the signatures throws, signature stays empty and the CRC is sent as 0. If
            // only the CRC read throws, the encrypted signature is kept.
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
        // Query pairs are appended, encoded, to the stored config URL after any query it already
        // carries.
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
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String message;
                // The request runs on the executor thread, or on the caller when the pool and its
                // queue are full.
                HttpData loginResponse = new HTTPGenerator().getCurlResponse(context, loginUrl);
                // Only curl code 0 with a non-empty body is parsed; every other outcome is handled
                // in the else branch.
                if (loginResponse != null && loginResponse.getCurlCode() == 0 && !loginResponse.getResponse().equalsIgnoreCase("")) {
                    String response = loginResponse.getResponse();
                    UserDefaults userDefaults = new UserDefaults(context);
                    try {
                        // The body is decrypted before parsing, and any failure from here on is
                        // only printed, leaving stored values as they were.
                        String responseDecrypted = Application.getInstance().getDecryptedResponse(response);
                        JSONObject jsonObject = new JSONObject(responseDecrypted);
                        String response_code = jsonObject.getString("response_code");
                        // Only response_code "1" updates anything. The five required getString
                        // fields throw if absent, which skips the whole update.
                        if (response_code.equals("1")) {
                            String expire_in_days = jsonObject.getString("expire_in_days");
                            String validity_date = jsonObject.optString("validity_date");
                            String user_type = jsonObject.getString("user_type");
                            String show_banner = jsonObject.getString("show_banner");
                            String user_status = jsonObject.getString("user_status");
                            String google_purchase_token = jsonObject.getString("google_purchase_token");
                            if (jsonObject.has("notice_type")) {
                                int noticeType = jsonObject.getInt("notice_type");
                                // A positive notice_type schedules a notice only when no notice
                                // status is stored; lock_servers_id defaults to empty.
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
                                // When banner_data is not a JSON object, optJSONObject gives null
                                // and the stored banner is cleared to "".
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
                            // A required but empty ip_bundle skips saving the server list and
                            // account fields. The notice, loyalty, banner and menu changes above
                            // have already been applied by then.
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
                                // save() persists the account fields before the Application
                                // re-parses the server list and refreshes its views.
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
                    // Code 2 gives the server-error string and code 1 the curl message. Anything
                    // else, including null or code 0 with an empty body, gives the
                    // invalid-response string; the message is only logged.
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

    /**
     * Asks the Application to force a logout. It then sets the recommended type to 4 and the next
     * refresh time to 0, clears the udid, turns off auto-logout and writes isLoggedIn false to
     * MMKV. save() persists only the UserDefaults changes; the MMKV flag is written directly.
     */
    public void logout() {
        MMKV mmkvPrivate = MMKV.mmkvWithID("PREFS_PRIVATE");
        Application.getInstance().updateForceLogout();
        UserDefaults userDefaults = new UserDefaults(Application.getInstance().getApplicationContext());
        userDefaults.setRecommendedType(4);
        userDefaults.setNextRefreshTime(0);
        userDefaults.setUdid("");
        mmkvPrivate.encode("isLoggedIn", false);
        userDefaults.setShouldAutoLogout(false);
        userDefaults.save();
    }

}
