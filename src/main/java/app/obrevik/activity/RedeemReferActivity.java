/*
 * Lets a user submit a referral redeem code and, when the server accepts it, refreshes the account
 * and shows a success dialog. A click on the redeem button reads stored credentials from the MMKV
 * store "PREFS_PRIVATE" and sends the code through an RxJava request. On response_code "1" it
 * calls login, which builds a config URL and fetches it on a single-thread executor. login then
 * passes the result back to the UI thread in handleRedeemResponse, which decrypts and parses the
 * JSON, stores account fields and calls showSuccessAlert. The inProgress flag, set by showProgress
 * and cleared by hideProgress, keeps a second submission from starting while one is pending.
 */
package app.obrevik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import alnolia.BundleBuilder;
import alnolia.EditTextReader;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import com.melmeza.vpnsdk.util.TamperingProtection;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityRedeemReferBinding;
import app.obrevik.vpn.databinding.DialogRedeemSuccessBinding;

import com.api.manager.ApiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class RedeemReferActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used to read the referral submit URL when the redeem button is
     * clicked.
     */
    private UserDefaults defaults;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ActivityRedeemReferBinding binding;
    /**
     * Runs the blocking config request in login. It is built in onCreate, so it must exist before
     * any click reaches login.
     */
    private ThreadPoolExecutor executor = null;
    /**
     * Checked only in submitRedeemCodeFromClick. It stays true across both requests because login
     * calls showProgress again after the first response hides it.
     */
    private boolean inProgress = false;
    /**
     * Assigned in showSuccessAlert. Both dialog click handlers dismiss it, and they can only fire
     * after it has been assigned and shown.
     */
    private Dialog showSuccessDialog;

    @Override
    public void onBackPressed() {
        // After the default back handling, goHome starts ReferFriendsActivity and finishes this
        // screen.
        super.onBackPressed();

        goHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRedeemReferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        defaults = new UserDefaults(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The pool has exactly one worker thread and a fair queue holding one task. With
        // CallerRunsPolicy, a third task submitted while one runs and one waits would run on the
        // submitting thread instead of being rejected.
        int corePoolSize = 1;
        int maximumPoolSize = 1;
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                1, TimeUnit.MINUTES, new ArrayBlockingQueue<>(1, true),
                new ThreadPoolExecutor.CallerRunsPolicy());

        binding.ivBack.setOnClickListener(this::openReferFriendsFromClick);
        binding.redeemBtn.setOnClickListener(this::submitRedeemCodeFromClick);

        // The hint is the string resource prefixed with the literal "| ".
        binding.etSubCode.setHint("| " + getString(R.string.enter_refer_code));
    }

    /**
     * Missing credentials become empty strings, so the request still goes out with blank values.
     * An empty code only shows a toast. A non-empty code is sent only when no request is pending,
     * and that send uses the referral submit URL from UserDefaults and the device id from
     * HTTPGenerator.
     */
    private void submitRedeemCodeFromClick(View view) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") != null ? mmkv.decodeString("password") : "";

        // Clears any status message left by a previous rejected code before the new attempt.
        binding.tvStatus.setVisibility(View.GONE);

        String redeemCode = EditTextReader.textOf(binding.etSubCode);

        if (redeemCode.isEmpty()) {
            Toast.makeText(this, "Empty redeem code!", Toast.LENGTH_SHORT).show();
        } else {
            if (!inProgress) {
                redeemReferCodeApi(defaults.getReferSubmitURL(), userName, password, new HTTPGenerator().getUdId(this), redeemCode);
            }
        }
    }

    /**
     * Logs "redeem_code_success" with the code under "redeem_code". It is called only from
     * showSuccessAlert, so the event fires only after the account refresh returns a non-empty
     * ip_bundle.
     */
    private void recordRedeemSubmit(String redeemCode) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");

        Bundle bundle = BundleBuilder.bundleOf("redeem_code", redeemCode);
        mFirebaseAnalytics.logEvent("redeem_code_success", bundle);
    }

    /**
     * Second stage of a redeem: it rebuilds the account state from the config endpoint, using the
     * same credentials that redeemReferCodeApi sent.
     */
    private void login(String configURL, final String userName, final String password, String udid, final String redeemCode) {
        showProgress();

        // This local UserDefaults shadows the field and supplies the push token sent as player_id.
        final UserDefaults defaults = new UserDefaults(getApplicationContext());

        String keyword = "";
        long crc = 0;

        // If getSignatures throws, keyword stays "" and crc stays 0. If only getDexCRC throws, the
        // encrypted keyword is kept and crc stays 0. Either way the request is still sent.
        try {
            String[] signatures = TamperingProtection.getSignatures(this);
            if (signatures.length > 0) {
                String signature = Arrays.toString(signatures);
                keyword = Application.getInstance().getEncryptedResponse(signature);
            }

            crc = TamperingProtection.getDexCRC(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uri.Builder encodes each value, so credentials with characters such as "&" or spaces
        // cannot break the query string.
        String parameter = Uri.parse(configURL)
                .buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("pass", password)
                .appendQueryParameter("countryCode", CountryUtils.getDeviceCountryCode(getApplicationContext()))
                .appendQueryParameter("vpnAppVersion", Application.getInstance().getVersion())
                .appendQueryParameter("brand", Build.MANUFACTURER)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("osName", "Android")
                .appendQueryParameter("bundle2", "1")
                .appendQueryParameter("device_type", "1")
                .appendQueryParameter("app_id", "1")
                .appendQueryParameter("osVersion", Build.VERSION.RELEASE)
                .appendQueryParameter("osPlatform", Build.CPU_ABI)
                .appendQueryParameter("player_id", defaults.getPushToken())
                .appendQueryParameter("crc", crc + "")
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("isRooted", Application.getInstance().getRootedState())
                .build()
                .toString();
        final String requestUrl = parameter;

        // The network call runs off the UI thread. Its result is posted back with runOnUiThread
        // because handleRedeemResponse updates views and shows dialogs.
        executor.execute(() -> {
            final HttpData data = new HTTPGenerator().getCurlResponse(RedeemReferActivity.this, requestUrl);

            runOnUiThread(() -> handleRedeemResponse(data, userName, password, redeemCode));
        });
    }

    /**
     * Branches on the curl code. Code 0 with a non-empty body is parsed. Code 2 shows
     * server_error, and code 1 shows the curl message. Null data or any other code shows
     * invalid_response. Every branch hides the progress bar.
     */
    public void handleRedeemResponse(HttpData data, String userName, String password, String redeemCode) {
        if (data != null && data.getCurlCode() == 0 && !data.getResponse().equalsIgnoreCase("")) {
            String response = data.getResponse();

            UserDefaults defaults = new UserDefaults(Application.getInstance());

            hideProgress();

            if (!response.equalsIgnoreCase("")) {
                try {
                    response = Application.getInstance().getDecryptedResponse(response);

                    JSONObject serverResponse = new JSONObject(response);

                    // response_code is compared as the string "1". Any other value shows the
                    // server's "message" text instead.
                    if (serverResponse.getString("response_code").equals("1")) {
                        hideProgress();

                        // getString throws on a missing key, so a success response lacking any of
                        // these five fields goes straight to the catch block and shows
                        // contact_admin. In that case nothing further is stored.
                        String remainingMinutes = serverResponse.getString("expire_in_days");
                        String user_type = serverResponse.getString("user_type");
                        String userStatus = serverResponse.getString("user_status");
                        String contactEmail = serverResponse.getString("contact_email");
                        String google_purchase_token = serverResponse.getString("google_purchase_token");
                        String lockServersId;

                        // A notice is scheduled only when notice_type is above 0 and no notice
                        // status is stored yet. lock_servers_id is optional and defaults to "".
                        if (serverResponse.has("notice_type")) {
                            int noticeType = serverResponse.getInt("notice_type");
                            if (noticeType > 0) {
                                if (defaults.getNoticeStatus().isEmpty()) {
                                    String notice = serverResponse.getString("notice");
                                    int startAfter = serverResponse.getInt("start_after");
                                    int endAfter = serverResponse.getInt("end_after");

                                    lockServersId = "";
                                    if (serverResponse.has("lock_servers_id"))
                                        lockServersId = serverResponse.getString("lock_servers_id");

                                    Application.getInstance().scheduleNotice(noticeType, notice, startAfter, endAfter, lockServersId);
                                }
                            }
                        }

                        if (serverResponse.has("is_loyal_user")) {
                            defaults.setIsLoyalUser(serverResponse.optInt("is_loyal_user"));
                        }

                        try {
                            Long.parseLong(serverResponse.getString("free_minutes"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The package list is stored only when it is present and non-empty, so an
                        // empty array leaves the previously stored list in place.
                        if (serverResponse.has("in_app_payment_page_data")) {
                            JSONObject inAppPaymentPageData = serverResponse.optJSONObject("in_app_payment_page_data");
                            JSONArray allPackages = inAppPaymentPageData.optJSONArray("iapp_packages");

                            if (allPackages != null && allPackages.length() > 0) {
                                Log.e("allPackages", allPackages.toString());
                                defaults.setAllPackagesList(allPackages.toString());
                            }

                            JSONObject featureImgBlock = inAppPaymentPageData.optJSONObject("features_img_block");

                            // The offer image and link depend on the device's time zone
                            Calendar calendar = Calendar.getInstance();
                            // Pattern "z" formats the default time zone as a short name. For
                            // example, "GMT+04:00" selects img_url and href, while most named
                            // zones such as "CET" fall to img_url_com and href_com.
                            String timeZoneDisplayName = new SimpleDateFormat("z", Locale.getDefault()).format(calendar.getTime());

                            // When the zone matches but img_url is absent, nothing is stored. The
                            // "_com" keys are not used as a fallback in that case.
                            if (!timeZoneDisplayName.isEmpty() && timeZoneDisplayName.contains("+04:00")) {
                                if (featureImgBlock.has("img_url")) {
                                    String featureImgUrl = featureImgBlock.getString("img_url");
                                    String featureUrl = featureImgBlock.getString("href");

                                    defaults.setFeatureImgOffer(featureImgUrl);
                                    defaults.setFeatureUrlOffer(featureUrl);
                                }
                            } else if (featureImgBlock.has("img_url_com")) {
                                String featureImgUrl = featureImgBlock.getString("img_url_com");
                                String featureUrl = featureImgBlock.getString("href_com");

                                defaults.setFeatureImgOffer(featureImgUrl);
                                defaults.setFeatureUrlOffer(featureUrl);
                            }

                            JSONArray premiumFeaturesList = inAppPaymentPageData.optJSONArray("premium_features_list");

                            if (premiumFeaturesList != null) {
                                Log.e("premiumFeaturesList", premiumFeaturesList.toString());
                                defaults.setPremiumFeaturesList(premiumFeaturesList.toString());
                            }
                        }

                        // optString yields "" when validity_date is missing, so the stored
                        // validity is cleared rather than kept.
                        defaults.setValidity(serverResponse.optString("validity_date"));

                        // ip_bundle is required: a missing key throws into the catch block. An
                        // empty array skips every write below and shows no dialog or message.
                        JSONArray ipBundleArray = serverResponse.getJSONArray("ip_bundle");

                        if (ipBundleArray.length() > 0) {
                            MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                            // Credentials and the server list are written to MMKV only here, after
                            // the server has returned servers for them.
                            mmkv.encode("userName", userName);
                            mmkv.encode("password", password);
                            defaults.setContactEmail(contactEmail);
                            mmkv.encode("serverList", ipBundleArray.toString());
                            defaults.setRemainingDays(remainingMinutes);
                            defaults.setUserType(user_type);
                            defaults.setUserStatus(userStatus);
                            defaults.setGoogle_purchase_token(google_purchase_token);
                            defaults.save();
                            showSuccessAlert(redeemCode);
                        }

                    } else {
                        showToast(serverResponse.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.contact_admin));
                }
            } else {
                showToast(getString(R.string.invalid_response));
            }
        } else if (data != null && data.getCurlCode() == 2) {
            hideProgress();
            showToast(getString(R.string.server_error));
        } else if (data != null && data.getCurlCode() == 1) {
            hideProgress();
            showToast(data.getCurlMessage());
        } else {
            hideProgress();
            showToast(getString(R.string.invalid_response));
        }
    }

    private void goHome() {
        startActivity(new Intent(this, ReferFriendsActivity.class));
        finish();
    }

    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Same navigation as goHome: it returns to ReferFriendsActivity and closes this screen so it
     * is not left on the back stack.
     */
    private void openReferFriendsFromClick(View view){
        startActivity(new Intent(this, ReferFriendsActivity.class));
        finish();
    }

    /**
     * "Refer more" leaves the screen, whereas the other dialog button only closes the dialog.
     */
    private void dismissSuccessAndGoHomeFromClick(View view){
        showSuccessDialog.dismiss();

        goHome();
    }

    private void dismissSuccessDialogFromClick(View view){
        showSuccessDialog.dismiss();
    }

    /**
     * baseUrl receives the referral submit endpoint. The stored "configURL_v3" is read before the
     * request starts and is later passed to login as its config URL, or "" when unset.
     */
    private void redeemReferCodeApi(String baseUrl, String userName, String password, String udid, String redeemCode) {
        binding.tvStatus.setVisibility(View.GONE);

        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String configuredUrl = mmkv.decodeString("configURL_v3") == null ? "" : mmkv.decodeString("configURL_v3");

        showProgress();
        // The request is subscribed on the io scheduler and observed on the main thread, so each
        // callback below may touch views directly.
        ApiUtils.getAPIService().redeemReferCode(baseUrl, userName, password, udid, redeemCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        hideProgress();
                        try {
                            // "message" is read before response_code. A response without it throws
                            // a JSONException that is only logged, so the UI shows nothing even if
                            // the code was "1".
                            response = Application.getInstance().getDecryptedResponse(response);
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (jsonObject.getString("response_code").equals("1")) {
                                // Starts the account refresh, which shows the progress bar again
                                // until handleRedeemResponse finishes.
                                login(configuredUrl, userName, password, new HTTPGenerator().getUdId(RedeemReferActivity.this), redeemCode);
                            } else {
                                // A rejected code is reported inline in tvStatus rather than as a
                                // toast, and that status is hidden again on the next submit.
                                binding.tvStatus.setVisibility(View.VISIBLE);
                                binding.tvStatus.setText(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or HTTP error gives the same server_error toast and clears
                        // inProgress, so the user can retry.
                        hideProgress();
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The analytics event is logged before the dialog is built. The dialog has a transparent
     * background and cannot be closed by back or by an outside touch, so only its two buttons can
     * dismiss it.
     */
    private void showSuccessAlert(String redeemCode) {
        recordRedeemSubmit(redeemCode);

        DialogRedeemSuccessBinding layout = DialogRedeemSuccessBinding.inflate(getLayoutInflater());

        showSuccessDialog = new Dialog(this);
        showSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(showSuccessDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showSuccessDialog.setCancelable(false);
        showSuccessDialog.setCanceledOnTouchOutside(false);
        showSuccessDialog.setContentView(layout.getRoot());

        layout.llReferMoreBtn.setOnClickListener(this::dismissSuccessAndGoHomeFromClick);

        // "Not now" keeps the user on this screen with the code still in the field.
        layout.notNowBtn.setOnClickListener(this::dismissSuccessDialogFromClick);

        // Showing is skipped once the activity is finishing, because a dialog needs a live window.
        if (!isFinishing()) {
            showSuccessDialog.show();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
