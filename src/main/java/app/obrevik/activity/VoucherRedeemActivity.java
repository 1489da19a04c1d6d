/*
 * Redeems a subscription code for the stored account and, on success, logs in again so refreshed
 * account state is stored before returning to DemoActivity. The proceed button sends saved
 * credentials and the code through redeemCode on an IO thread; a response_code of "1" leads to
 * showSuccessAlert, which calls login. login fetches a config URL carrying device and integrity
 * details on the executor, and handleRedeemResponse then parses it on the UI thread into
 * UserDefaults and MMKV. The inProgress flag, set by showProgress and cleared by hideProgress,
 * blocks a second submission while either request is pending.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import alnolia.EditTextReader;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import com.melmeza.vpnsdk.util.TamperingProtection;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityVoucherRedeemBinding;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherRedeemActivity extends AppCompatActivity {

    private ActivityVoucherRedeemBinding binding;
    /**
     * Created in onCreate with one worker and a one-slot fair queue. When both are occupied,
     * CallerRunsPolicy runs the extra task on the submitting thread, here the UI thread.
     */
    private ThreadPoolExecutor executor = null;
    private UserDefaults defaults;
    /**
     * True between showProgress and hideProgress. The proceed handler checks it so repeated taps
     * do not start overlapping redeem requests.
     */
    private boolean inProgress;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the back icon start DemoActivity explicitly and finish
        // this activity, rather than relying on the previous back-stack entry.
        super.onBackPressed();
        Intent intent = new Intent(this, DemoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVoucherRedeemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES,
                new ArrayBlockingQueue<>(1, true), new ThreadPoolExecutor.CallerRunsPolicy());

        defaults = new UserDefaults(this);

        binding.ivBack.setOnClickListener(view -> {
            Intent intent = new Intent(this, DemoActivity.class);
            startActivity(intent);
            finish();
        });

        binding.btnProceed.setOnClickListener(view -> {

            // Credentials come from the "PREFS_PRIVATE" MMKV store. A missing key becomes an empty
            // string, so the request parameters are never null.
            MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
            String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
            String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
            binding.tvStatus.setVisibility(View.GONE);
            String subCode = EditTextReader.getText(binding.etSubCode);

            // Only an empty code is rejected locally; any other text is sent to the server, which
            // decides whether it is valid.
            if (subCode.isEmpty()) {
                Toast.makeText(this, "Empty subscription code!", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!inProgress) {
                redeemCode(subCode, defaults.getVoucherRedeemUrl(), userName, password, new HTTPGenerator().getUdId(this));
            }

        });
    }

    private void redeemCode(String subCode, String url, String userName, String password, String udId) {

        // Progress is shown before subscribing, so inProgress is already true if the user taps
        // again while the request runs.
        showProgress();
        // subscribeOn moves the network call to the IO scheduler. observeOn delivers onNext and
        // onError on the main thread, which the view updates below need.
        ApiUtils.getAPIService().getRedeemInfo(url, userName, password, udId, subCode, "1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {

                        hideProgress();

                        // This response is parsed as plain JSON, unlike the login response, which
                        // is decrypted first. An empty body just hides the progress bar. A missing
                        // "response_code" or "message" key throws and falls into the contact-admin
                        // status below.
                        if (!response.equalsIgnoreCase("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String responseCode = jsonObject.getString("response_code");
                                String msg = jsonObject.getString("message");

                                // Only the exact string "1" counts as success. Any other code
                                // shows the server's message in tvStatus behind an asterisk, so
                                // "expired" is shown as "*expired".
                                if (responseCode.equals("1")) {
                                    showSuccessAlert(msg);
                                } else {
                                    binding.tvStatus.setVisibility(View.VISIBLE);
                                    binding.tvStatus.setText("*" + msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.tvStatus.setVisibility(View.VISIBLE);
                                binding.tvStatus.setText("*" + getString(R.string.contact_admin));
                                Toast.makeText(VoucherRedeemActivity.this.getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error reported by the observable ends the wait and shows the generic
                        // server-error toast; tvStatus is left hidden.
                        hideProgress();
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSuccessAlert(String msg) {
        String baseUrl;
        // Reads the same stored credentials again, plus the "configURL_v3" base address, each
        // defaulting to an empty string when absent.
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");

        baseUrl = mmkv.decodeString("configURL_v3") != null ? mmkv.decodeString("configURL_v3") : "";

        showToast(msg);
        // Progress is turned on again because redeemCode's onNext already cleared it. This keeps
        // inProgress true until handleRedeemResponse finishes.
        showProgress();
        String udId = new HTTPGenerator().getUdId(this);
        login(baseUrl, userName, password, udId);

    }

    private void login(String configURL, String userName, String password, String udId) {

        UserDefaults userDefaults = new UserDefaults(this.getApplicationContext());
        String encryptSignature = "";
        long dexCracValue = 0;

        // If getSignatures throws, getDexCRC is skipped, so the request still goes out with an
        // empty keyword and a crc of 0. The signatures are joined with Arrays.toString before
        // encryption and left out when the array is empty.
        try {
            final String[] signatures = TamperingProtection.getSignatures(this);
            if (signatures.length > 0)
                encryptSignature = Application.getInstance().getEncryptedResponse(Arrays.toString(signatures));

            dexCracValue = TamperingProtection.getDexCRC(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // appendQueryParameter percent-encodes each value, so credentials containing characters
        // such as "&" or "=" keep the query string intact.
        Uri.Builder b = Uri.parse(configURL)
                .buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("pass", password)
                .appendQueryParameter("countryCode", CountryUtils.getDeviceCountryCode(this.getApplicationContext()))
                .appendQueryParameter("vpnAppVersion", Application.getInstance().getVersion())
                .appendQueryParameter("brand", Build.MANUFACTURER)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("osName", "Android")
                .appendQueryParameter("bundle2", "1")
                .appendQueryParameter("device_type", "1")
                .appendQueryParameter("app_id", "1")
                .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                .appendQueryParameter("osPlatform", Build.CPU_ABI)
                .appendQueryParameter("player_id", userDefaults.getPushToken())
                .appendQueryParameter("crc", "" + dexCracValue)
                .appendQueryParameter("keyword", encryptSignature)
                .appendQueryParameter("isRooted", Application.getInstance().getRootedState())
                ;

        String url = b.build().toString();

        // The blocking fetch runs on the executor instead of the UI thread. runOnUiThread then
        // hands its result back so handleRedeemResponse can touch views and start activities.
        executor.execute(new Runnable() {

            @Override
            public void run() {

                HttpData curlResponse = new HTTPGenerator().getCurlResponse(VoucherRedeemActivity.this, url);
                runOnUiThread(new Runnable() {
                    public void run() {
                        handleRedeemResponse(curlResponse, userName, password);
                    }
                });
            }
        });
    }


    /**
     * Transport failures and empty bodies become toasts; otherwise the body is decrypted, parsed
     * and its account fields stored. Navigation to DemoActivity happens only when a non-empty
     * "ip_bundle" is returned.
     */
    public final void handleRedeemResponse(HttpData data, String userName, String password) {

        if (data == null || data.getCurlCode() != 0 || data.getResponse().equalsIgnoreCase("")) {

            String toastMsg;
            // A curlCode of 2 gives the server-error string and 1 gives the message carried in
            // data. Null data or any other code, such as 0 with an empty body or 3, gives the
            // invalid-response string.
            if (data == null || data.getCurlCode() != 2) {
                if (data == null || data.getCurlCode() != 1) {
                    toastMsg = getString(R.string.invalid_response);
                } else {
                    toastMsg = data.getCurlMessage();
                }
            } else {
                hideProgress();
                toastMsg = getString(R.string.server_error);
            }
            hideProgress();
            showToast(toastMsg);
            return;
        }

        String response = data.getResponse();

        UserDefaults defaults = new UserDefaults(Application.getInstance());
        String errorMsg = null;

        hideProgress();

        if (!response.equalsIgnoreCase("")) {

            try {

                // A decryption result that is not valid JSON throws here and ends in the
                // contact-admin toast.
                JSONObject jsonObject = new JSONObject(Application.getInstance().getDecryptedResponse(response));

                // On any code other than "1", the server's "message" is shown and nothing is
                // stored. The five getString calls below throw on a missing key, which aborts
                // before anything is written.
                if (jsonObject.getString("response_code").equals("1")) {
                    String remainingDays = jsonObject.getString("expire_in_days");
                    String userType = jsonObject.getString("user_type");
                    String userStatus = jsonObject.getString("user_status");
                    String contactEmail = jsonObject.getString("contact_email");
                    String google_purchase_token = jsonObject.getString("google_purchase_token");
                    String notice;
                    String lockServers = "";
                    if (jsonObject.has("notice_type")){
                        int noticeType = jsonObject.getInt("notice_type");

                        // A notice is scheduled only when notice_type is positive and no notice
                        // status is stored yet. The start and end values and the optional
                        // lock_servers_id are passed to scheduleNotice unchanged.
                        if (noticeType > 0 && defaults.getNoticeStatus().isEmpty()) {
                            notice = jsonObject.getString("notice");
                            int startAfter = jsonObject.getInt("start_after");
                            int endAfter = jsonObject.getInt("end_after");

                            if (jsonObject.has("lock_servers_id")) {
                                lockServers = jsonObject.getString("lock_servers_id");
                            }

                            Application.getInstance().scheduleNotice(noticeType, notice, startAfter, endAfter, lockServers);
                        }
                    }

                    if (jsonObject.has("is_loyal_user")){
                        defaults.setIsLoyalUser(jsonObject.optInt("is_loyal_user"));
                    }

                    try {
                        if (!jsonObject.optString("free_minutes").isEmpty()){
                            Long minutes = Long.parseLong(jsonObject.optString("free_minutes"));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Optional fields are guarded by has(), so an absent key leaves the stored
                    // value untouched.
                    if (jsonObject.has("expired_at")){
                        defaults.setExpiredAt(jsonObject.optString("expired_at"));
                    }

                    if (jsonObject.has("allow_referrence_feature")){
                        defaults.setAllowReferrenceFeature(jsonObject.getBoolean("allow_referrence_feature"));
                    }

                    // When present, referral_data must contain all five keys, or the typed getters
                    // throw and nothing after this point is stored.
                    if(jsonObject.has("referral_data")){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("referral_data");

                        String code = jsonObject1.getString("referral_code");
                        String usedCode = jsonObject1.getString("used_referral_code");
                        int balance = jsonObject1.getInt("available_balance");
                        Boolean pendingRequest = jsonObject1.getBoolean("pending_withdraw_request");
                        int minAmount = jsonObject1.getInt("minimum_withdrawal_amount");

                        defaults.setReferralCode(code);
                        defaults.setUsedReferralCode(usedCode);
                        defaults.setAvailableBalance(balance);
                        defaults.setPendingWithdrawRequest(pendingRequest);
                        defaults.setMinimumWithdrawalAmount(minAmount);
                    }

                    // Each package array is stored as JSON text only when present and non-empty,
                    // so an empty array keeps the previously stored list.
                    if (jsonObject.has("in_app_payment_page_data")){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("in_app_payment_page_data");
                        JSONArray inAppArray = jsonObject1.optJSONArray("iapp_android_packages");
                        if (inAppArray != null && inAppArray.length() > 0) {
                            defaults.setInAppPackagesList(inAppArray.toString());
                        }

                        inAppArray = jsonObject1.optJSONArray("iapp_huawei_packages");
                        if (inAppArray != null && inAppArray.length() > 0) {
                            defaults.setInAppHuaweiPackagesList(inAppArray.toString());
                        }

                        inAppArray = jsonObject1.optJSONArray("iapp_amazon_packages");
                        if (inAppArray != null && inAppArray.length() > 0) {
                            defaults.setAmazonPackagesList(inAppArray.toString());
                        }

                        inAppArray = jsonObject1.optJSONArray("card_payment_packages");
                        if (inAppArray != null && inAppArray.length() > 0) {
                            defaults.setCardPaymentsList(inAppArray.toString());
                        }

                        // From here on jsonObject1 is the nested features_img_block, which is why
                        // the premium features list is read again from in_app_payment_page_data
                        // below.
                        jsonObject1 = jsonObject1.optJSONObject("features_img_block");

                        // The "z" pattern formats the current time-zone name. When it contains
                        // "+04:00", the img_url/href pair is stored; otherwise the
                        // img_url_com/href_com pair is stored.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat tzFormat = new SimpleDateFormat("z", Locale.getDefault());
                        String value = tzFormat.format(calendar.getTime());
                        if (!value.isEmpty() && value.contains("+04:00")) {
                            if (jsonObject1.has("img_url")) {
                                String imgUrl = jsonObject1.getString("img_url");
                                String href = jsonObject1.getString("href");
                                defaults.setFeatureImgOffer(imgUrl);
                                defaults.setFeatureUrlOffer(href);
                            }
                        } else {
                            if (jsonObject1.has("img_url_com")) {
                                String imgUrlCom = jsonObject1.getString("img_url_com");
                                String hrefCom = jsonObject1.getString("href_com");

                                defaults.setFeatureImgOffer(imgUrlCom);
                                defaults.setFeatureUrlOffer(hrefCom);
                            }
                        }

                        JSONArray featuresListArray = jsonObject.optJSONObject("in_app_payment_page_data").optJSONArray("premium_features_list");
                        if ( featuresListArray != null){
                            defaults.setPremiumFeaturesList(featuresListArray.toString());
                        }
                    }

                    // When the value is not a JSON object, optJSONObject returns null and an empty
                    // string is stored instead.
                    if (jsonObject.has("banner_data")){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("banner_data");

                        if (jsonObject1 != null && !jsonObject1.equals("")){
                            defaults.setBannerData(jsonObject1.toString());
                        }else{
                            defaults.setBannerData("");
                        }
                    }
                    if (jsonObject.has("dynamic_menu_data")){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("dynamic_menu_data");

                        if (jsonObject1 != null && !jsonObject1.equals("")){
                            defaults.setDynamicMenuData(jsonObject1.toString());
                        }else{
                            defaults.setDynamicMenuData("");
                        }

                    }

                    // optString yields an empty string when validity_date is absent, so the stored
                    // validity is overwritten on every successful response.
                    defaults.setValidity(jsonObject.optString("validity_date"));

                    // getJSONArray throws when ip_bundle is missing, which sends control to the
                    // contact-admin toast.
                    JSONArray serverArr = jsonObject.getJSONArray("ip_bundle");

                    // Credentials, the server list and the account fields are stored, and
                    // defaults.save() is called, only when at least one server is returned. With
                    // an empty array the screen stays open, with progress hidden and no message.
                    if (serverArr.length() > 0) {

                        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                        mmkv.encode("userName", userName);
                        mmkv.encode("password", password);
                        defaults.setContactEmail(contactEmail);
                        mmkv.encode("serverList", serverArr.toString());
                        defaults.setRemainingDays(remainingDays);
                        defaults.setUserType(userType);
                        defaults.setUserStatus(userStatus);
                        defaults.setGoogle_purchase_token(google_purchase_token);
                        defaults.save();
                        Intent intent = new Intent(this, DemoActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                } else {
                    showToast(jsonObject.getString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = getString(R.string.contact_admin);
            }

        } else {
            errorMsg = getString(R.string.invalid_response);
        }

        // errorMsg stays null on success and on a non-"1" code, whose message was already shown,
        // so only one toast comes from a single response.
        if (errorMsg != null) {
            showToast(errorMsg);
        }

    }
}
