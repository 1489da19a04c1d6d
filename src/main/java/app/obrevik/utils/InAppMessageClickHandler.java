/*
 * Handles taps on OneSignal in-app messages by opening the message's click URL with an ACTION_VIEW
 * intent, after appending an authToken query parameter. The token combines the credentials stored
 * in the PREFS_PRIVATE MMKV store, a device id from the native generator and an expiry 30 minutes
 * ahead. It is serialised with Gson and then encrypted by the Application singleton.
 */
package app.obrevik.utils;

import com.melmeza.vpnsdk.util.HTTPGenerator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.obrevik.model.URLParam;

import com.google.gson.Gson;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OneSignal;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

public class InAppMessageClickHandler implements OneSignal.OSInAppMessageClickHandler {
    public final Context context;

    public InAppMessageClickHandler(Application context) {
        this.context = context;
    }

    private String getUrlWithAuthToken(String inputUrl) {
        // Missing stored values fall back to empty strings, so a token is still built when no user
        // is saved.
        String userName = "";
        String password = "";
        final MMKV storeAndroid = MMKV.mmkvWithID("PREFS_PRIVATE");
        if (storeAndroid.decodeString("userName") != null) {
            userName = storeAndroid.decodeString("userName");
        }
        if (storeAndroid.decodeString("password") != null) {
            password = storeAndroid.decodeString("password");
        }
        UserDefaults userDefaults = new UserDefaults(context);

        URLParam param = new URLParam();
        param.setUsername(userName);
        param.setPassword(password);
        HTTPGenerator generator = new HTTPGenerator();
        String udid = generator.getUdId(context);
        param.setUdid(udid);
        long timeStamp = System.currentTimeMillis();
        // The value sent is an expiry, not the current time. A click at 1,000,000 ms yields
        // 2,800,000, because 30 minutes is 1,800,000 ms.
        String expireTime = String.valueOf(timeStamp + TimeUnit.MINUTES.toMillis(30));
        param.setTimeStamp(expireTime);
        String urlParamString = new Gson().toJson(param);
        String encryptedParamString = Application.getInstance().getEncryptedUrlParamString(urlParamString);
        return Uri.parse(inputUrl).buildUpon().appendQueryParameter("authToken", encryptedParamString).build().toString();
    }

    public void goAddClickedStage(String action) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            // NEW_TASK is required because the context is the Application, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inAppMessageClicked(OSInAppMessageAction action) {
        try {
            String actionClickUrl = action.getClickUrl();
            if (actionClickUrl != null) {
                goAddClickedStage(getUrlWithAuthToken(actionClickUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
