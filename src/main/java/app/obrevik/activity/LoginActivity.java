/*
 * Signs a user in from a username and password form, stores the returned account and server data,
 * and opens the dashboard. After validation, a reachability check picks the target: the configured
 * URL, a local proxy address, or a config fetched from a fallback link. login2 sends the
 * credentials as query parameters on a one-thread executor and passes the reply to
 * handleLoginResponse on the UI thread. inProgress, set by showProgress and cleared by
 * hideProgress, blocks repeat taps. At startup the form is prefilled and a pending purchase is
 * retried, ending in a fresh login.
 */
package app.obrevik.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alnolia.BundleBuilder;
import alnolia.EditTextReader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.obrevik.model.OurUtility;
import app.obrevik.utils.Application;
import app.obrevik.utils.CountryUtils;
import com.melmeza.vpnsdk.util.Encryption;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityLoginBinding;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.api.manager.APIManager;
import com.api.manager.ApiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listeners reach the private instance methods through static bridge methods that take the
 * activity as their first argument, so all view and dialog state below belongs to the one activity
 * instance passed in.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; every UI update reads it, so it must be set before any listener or
     * network callback fires.
     */
    private ActivityLoginBinding binding;

    /**
     * Created only in showPurchaseDialogForResellerPin; the close, cancel and confirm handlers
     * dismiss it, so they can run only after that dialog has been built.
     */
    private Dialog purchaseDialog;
    /**
     * True between showProgress and hideProgress; attemptLogin ignores taps while it is set, so
     * every path that ends a request must call hideProgress or the login button stays inert.
     */
    private boolean inProgress = false;
    /**
     * Device id for this login; first read in checkLoginCredentials and, when still null or empty,
     * filled in by checkLogin before it is saved to UserDefaults.
     */
    private String UDID;
    /**
     * Set from a status-426 login reply; while true the support link sends a verification mail
     * instead of opening the support page, and a successful send clears it.
     */
    private boolean isRequiredEmailVerified;
    private Handler wgDisconnectHandler;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built in onCreate with one core and one maximum thread, so login requests run one at a time.
     */
    private ThreadPoolExecutor executor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // One worker and a fair queue of capacity one: a second login waits in the queue, and a
        // third arriving while both slots are taken runs on the calling thread through
        // CallerRunsPolicy, which here is the UI thread.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new ArrayBlockingQueue<>(1, true), new ThreadPoolExecutor.CallerRunsPolicy());

        Application.getInstance().createTransitionAnimation(this);

        UserDefaults defaults = new UserDefaults(this);
        // Skips the permission prompt when notifications are flagged off or a push token is
        // already stored, and sets the flag so later launches skip the prompt too.
        if (defaults.shouldNotificationDesable() || !Objects.equals(defaults.getPushToken(), ""))
        {
            defaults.setNotificationDesable(true);
            defaults.save();
        } else {
            // The callback stores the OneSignal user id only when permission was granted and a
            // device state exists, and writes it only when it differs from the saved token,
            // compared ignoring case.
            OneSignal.promptForPushNotifications(true, response -> {
                if (response) {
                    OSDeviceState device = OneSignal.getDeviceState();
                    if (device != null)
                    {
                        String androidToken = device.getUserId();
                        UserDefaults defaults1 = new UserDefaults(LoginActivity.this);
                        if (!defaults1.getPushToken().equalsIgnoreCase(androidToken)) {
                            defaults1.setPushToken(androidToken);
                            defaults1.save();
                        }
                    }
                }
            });
        }

        // Status Bar Color
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //initialize views
        try {

            // underline
            binding.tvForgotPass.setPaintFlags(binding.tvForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.tvSignUpNow.setPaintFlags(binding.tvSignUpNow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // version name
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // Label is the localized version word, a colon, the package version name and the
            // suffix "-CN"; for version name 2.4 it reads "<label>: 2.4-CN".
            String versionName = getString(R.string.version) + ": " + info.versionName + "-CN";
            binding.tvVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.llPassRight.setOnClickListener(v -> LoginActivity.onPasswordVisibilityClick(LoginActivity.this, v));
        binding.btnLogin.setOnClickListener(v -> LoginActivity.onLoginClick(LoginActivity.this, v));
        binding.btnSignUp.setOnClickListener(v -> LoginActivity.onSignUpClick(LoginActivity.this, v));
        binding.tvForgotPass.setOnClickListener(v -> LoginActivity.onForgotPasswordClick(LoginActivity.this, v));

        UserDefaults userDefaults = new UserDefaults(this);
        // The lambda captures this UserDefaults instance, so the support handler reads the verify
        // URL from it rather than from a fresh one.
        binding.tvGetSupport.setOnClickListener(v -> LoginActivity.onGetSupportClick(LoginActivity.this, userDefaults, v));

        // Runs before the form is shown, so the sign-up and forgot-password links are hidden from
        // the start when the time-zone rule applies.
        checkSignUpInUAE();

        // Prefills the form from storage; a later login reads these same fields.
        checkLoginCredentials();

        // stop any running service
        try {
            // An exception from OurUtility.stop() is only logged, so the screen still finishes
            // opening.
            OurUtility.stop();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored username, password and payment URL default to empty strings when missing, so
        // payment never receives null for them.
        MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = prefs_private.decodeString("userName") == null ? "" : prefs_private.decodeString("userName");
        String pass = prefs_private.decodeString("password") == null ? "" : prefs_private.decodeString("password");
        String paymentURL = prefs_private.decodeString("paymentURL") != null ? prefs_private.decodeString("paymentURL") : "";
        // The purchase flag and transaction details were saved earlier; payment sends them and, on
        // success, clears them and logs in again.
        if (userDefaults.isPurchasePending()) {

            String udid = new HTTPGenerator().getUdId(this);
            payment(paymentURL, userName, pass, udid,
                    userDefaults.getTransaction_id(),
                    userDefaults.getPrice(),
                    userDefaults.getTransactionType(),
                    userDefaults.getContactEmail()
            );
        }
    }

    /**
     * Thin static forwarders used by the click lambdas; each hands the view on unchanged, and the
     * private targets do not use it.
     */
    public static void onPurchaseConfirmClick(LoginActivity activity, String userName, String pass, View v) {
        activity.confirmPurchase(userName, pass, v);
    }

    public static void onForgotPasswordClick(LoginActivity activity, View v) {
        activity.navigateToForgotPassword(v);
    }

    public static void onSignUpClick(LoginActivity activity, View v) {
        activity.navigateToSignUp(v);
    }

    public static void onPurchaseCloseClick(LoginActivity activity, View v) {
        activity.closePurchaseDialog(v);
    }

    public static void onPurchaseCancelClick(LoginActivity activity, View v) {
        activity.dismissPurchaseDialog(v);
    }

    public static void onGetSupportClick(LoginActivity activity, UserDefaults userDefaults, View v) {
        activity.handleGetSupport(userDefaults, v);
    }

    public static void onPasswordVisibilityClick(LoginActivity activity, View v) {
        activity.togglePasswordVisibility(v);
    }

    public static void onLoginClick(LoginActivity activity, View v) {
        activity.attemptLogin(v);
    }

    /**
     * Lets the anonymous observer in sendVerificationMail reset verification mode without touching
     * the field directly.
     */
    public static void clearEmailVerifiedFlag(LoginActivity activity) {
        activity.isRequiredEmailVerified = false;
    }

    /**
     * Gives callbacks access to the activity's binding; it stays null until onCreate has inflated
     * it.
     */
    public static ActivityLoginBinding getBinding(LoginActivity activity) {
        return activity.binding;
    }

    /**
     * Matches any code point from U+1F600 to U+1F64F. Other emoji are not matched here, but
     * containsNonEnglishLetter rejects them anyway because they fall outside its ASCII set. The
     * case flags have no effect on this range.
     */
    public static boolean containsEmoji(String text) {
        String emojiRegex = "[\\x{1F600}-\\x{1F64F}]";
        Pattern pattern = Pattern.compile(emojiRegex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return pattern.matcher(text).find();
    }

    // Method to check for non-English letters
    public static boolean containsNonEnglishLetter(String text) {
        // Finds the first character outside ASCII letters, digits and @.#!$%^&*()_+=-, where the
        // trailing hyphen is literal. For "john doe" the space matches and the name is rejected;
        // "john.doe@x" passes.
        String regex = "[^A-Za-z0-9@.#!$%^&*()_+=-]";
        Pattern pattern = Pattern.compile(regex);

        // Check if the pattern matches the text
        return pattern.matcher(text).find();
    }

    /**
     * Dual-purpose link: after a 426 verification reply it resends the verification mail with the
     * current form values and the stored verify URL; otherwise it opens the support page.
     */
    private void handleGetSupport(UserDefaults userDefaults, View v)
    {
        if(isRequiredEmailVerified)
        {
            String username = EditTextReader.read(binding.etUsername);
            String password = EditTextReader.read(binding.etPassword);
            sendVerificationMail(username, password, userDefaults.getMailVerifyUrl());
        }
        else
        {
            // Passes RootPage "LoginActivity" and finishes this activity, so it is no longer on
            // the back stack.
            Intent getSupport= new Intent(this, GetSupportActivity.class);
            getSupport.putExtra("RootPage", "LoginActivity");
            startActivity(getSupport);
            finish();
        }
    }

    private void closePurchaseDialog(View v) {
        purchaseDialog.dismiss();
    }

    private void confirmPurchase(String userName, String password, View v) {
        // Dismisses first because showPurchasePage finishes the activity, so the dialog is not
        // left attached to a finishing screen.
        purchaseDialog.dismiss();
        showPurchasePage(userName, password);
    }

    private void dismissPurchaseDialog(View v) {
        purchaseDialog.dismiss();
    }

    /**
     * Forgot-password keeps this activity on the back stack, unlike sign-up, which finishes it.
     */
    private void navigateToForgotPassword(View v) {
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    private void navigateToSignUp(View v) {
        Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The analytics event is logged on every tap, before the in-progress check, so repeated or
     * invalid taps are counted too.
     */
    private void attemptLogin(View v) {
        recordLogin();
        if (!inProgress) {
            String userName = EditTextReader.read(binding.etUsername);
            String password = EditTextReader.read(binding.etPassword);
            String message = null;
            // Checks run in order: empty fields first, then username characters. Only input that
            // passes both reaches checkLogin, and a failure shows a short toast without touching
            // the status view.
            if (userName.isEmpty() || password.isEmpty()) {
                message = getString(R.string.username_pass_required_);
            } else if (containsEmoji(userName) || containsNonEnglishLetter(userName)) {
                message = "Username contains invalid character";
            } else {
                checkLogin();
            }

            if (message != null) {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares against the shared PasswordTransformationMethod instance to find the current mode
     * and swaps mode and icon. It then re-sets the text and moves the cursor to the end; for "abc"
     * the selection becomes 3.
     */
    private void togglePasswordVisibility(View v) {
        if (binding.etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            binding.ivVision.setImageResource(R.drawable.ic_hide_pass);
            binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.ivVision.setImageResource(R.drawable.ic_show_pass);
            binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String pass = EditTextReader.read(binding.etPassword);
        binding.etPassword.setText(pass);
        binding.etPassword.setSelection(pass.length());
    }

    // LOGIN LOGIC
    private void checkLoginCredentials() {
        // Null entries become empty strings, so setText always receives a value. UDID comes from
        // HTTPGenerator here, and checkLogin supplies a fallback if this returns nothing.
        MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = prefs_private.decodeString("userName") == null ? "" : prefs_private.decodeString("userName");
        String password = prefs_private.decodeString("password") != null ? prefs_private.decodeString("password") : "";

        binding.etUsername.setText(userName);
        binding.etPassword.setText(password);
        UDID = new HTTPGenerator().getUdId(this);
    }

    @SuppressLint("HardwareIds")
    private void checkLogin() {
        // When offline it only shows the no-internet status and never calls showProgress, so
        // inProgress stays false.
        if (Application.isInternetAvailable(this)) {
            MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
            String url = prefs_private.decodeString("configURL_v3") == null ? "" : prefs_private.decodeString("configURL_v3");
            // Resets status and support views from any earlier attempt, including the
            // verification-mail label set by a 426 reply.
            binding.tvStatus.setVisibility(View.GONE);
            binding.tvGetSupport.setText(getString(R.string.get_support));
            binding.tvGetSupport.setVisibility(View.GONE);
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            UserDefaults userDefaults = new UserDefaults(LoginActivity.this);
            String userName = EditTextReader.read(binding.etUsername);
            String pass = EditTextReader.read(binding.etPassword);
            // Fallback order for the device id: HTTPGenerator's value, then ANDROID_ID, then
            // Application.UniqueDeviceId keyed by an app name string.
            if (UDID == null || UDID.length() == 0) {
                UDID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (UDID == null)
                    UDID = Application.getInstance().UniqueDeviceId(getString(com.onesignal.R.string.app_name));
            }
            // Saved on every attempt, so UserDefaults holds the id chosen for this attempt.
            userDefaults.setUdid(UDID);
            userDefaults.save();

            // The URL comes from "configURL_v3" and is empty when unset; login tests that address
            // before choosing where to send the request.
            login(url, userName, pass);
        } else {
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(getString(R.string.no_internet_connection));
        }
    }

    private void checkSignUpInUAE() {
        UserDefaults userDefaults = new UserDefaults(this);
        // Formats the current zone with pattern "z" in the default locale. When that text contains
        // "+04:00", as "GMT+04:00" would, and the stored setting does not enable sign-up there,
        // both links are hidden; otherwise both are shown.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeZone = new SimpleDateFormat("z", Locale.getDefault());
        String timeZoneOffset = timeZone.format(calendar.getTime());
        if (timeZoneOffset.contains("+04:00") && !userDefaults.isEnableSignUpInUAE()) {
            binding.btnSignUp.setVisibility(View.GONE);
            binding.tvForgotPass.setVisibility(View.GONE);

        } else {
            binding.btnSignUp.setVisibility(View.VISIBLE);
            binding.tvForgotPass.setVisibility(View.VISIBLE);
        }
    }

    //===========login start=============


    private void observerCloudApi(String userName, String password) {
        // Reached from login when neither the config URL nor the proxy link answered. Status shows
        // "couldn't reach api", followed by the first three characters of the stored document name
        // when it has at least three; for "abcdef" it reads "couldn't reach api : abc...".
        UserDefaults userDefaults = new UserDefaults(this);
        binding.tvStatus.setVisibility(View.VISIBLE);
        String documentName = userDefaults.getDocumentName();
        if (documentName.length() >= 3) {
            String firstThree = documentName.substring(0, 3);
            String cloudAPI = "couldn't reach api : " + firstThree + "...";
            binding.tvStatus.setText(cloudAPI);
        }else {
            binding.tvStatus.setText("couldn't reach api");
        }

        // Despite the names, countryCode holds the time-zone id and timeZone the country code
        // CountryUtils maps it to. Only the code "CN" continues; every other result just hides
        // progress.
        String countryCode = TimeZone.getDefault().getID();
        String timeZone = CountryUtils.getCountryCodeForTimeZone(countryCode);
        HTTPGenerator httpGenerator = new HTTPGenerator();
        // The stored document name goes through Encryption with key1 and is Base64-encoded. trim
        // removes the line break that Base64.DEFAULT appends, so the equality tests below can
        // match.
        byte[] data = Encryption.Companion.encryptOrDecrypt(userDefaults.getDocumentName(), httpGenerator.getKey1()).getBytes(StandardCharsets.UTF_8);
        String dynamicID = Base64.encodeToString(data, Base64.DEFAULT).trim();
        if (timeZone.equals("CN")){
            String configUrl;
            // Each known value stores a new document id and name and picks a link: the first match
            // uses the direct link, the second the proxy link. Any other value shows a toast,
            // clears progress and stops.
            if (dynamicID.equals("Mx9HNhMG")){
                userDefaults.setDocumentID("OzBhJR89GC8nNjsZeQUCPQdcDDY=");
                userDefaults.setDocumentName("JAFHLAsGFh8S");
                userDefaults.save();
                configUrl = userDefaults.getDirectLink();
            }else if (dynamicID.equals("JAFHLAsGFh8S")){
                userDefaults.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=");
                userDefaults.setDocumentName("Mx9HNhMG");
                userDefaults.save();
                configUrl = userDefaults.getProxyLink();
            }else {
                Toast.makeText(this, "Couldn't resolve api!", Toast.LENGTH_SHORT).show();
                hideProgress();
                return;
            }
            // Progress stays shown until RestoreApiConfig either starts a login or reports an
            // error.
            RestoreApiConfig(configUrl, userName, password);
        } else {
            hideProgress();
        }
    }
    /**
     * Fetches configUrl on an IO thread and handles it on the main thread. The body is saved
     * through APIManager, and only afterwards is the config URL read from UserDefaults and passed
     * to login2, skipping the reachability check in login.
     */
    private void RestoreApiConfig(String configUrl, String userName, String pass) {
        ApiUtils.getAPIService().getCUrl(configUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String strings) {
                        APIManager.getInstance().saveConfig(strings);
                        UserDefaults userDefaults = new UserDefaults(LoginActivity.this);
                        String url = userDefaults.getConfigURL();
                        startLoginRequest(LoginActivity.this, url, userName, pass);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch ends the attempt: progress is cleared so the button works
                        // again, and the error text is toasted.
                        hideProgress();
                        try {
                            Toast.makeText(LoginActivity.this, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



    /**
     * Shows progress, then asks APIManager whether configURL and the proxy link respond. A
     * reachable configURL is used as is; otherwise a reachable proxy starts SSLHelper if needed
     * and targets a local address; if neither responds, observerCloudApi tries a fresh config.
     */
    public final void login(String configURL, String userName, String pass) {
        showProgress();

        APIManager.getInstance().checkHost(new APIManager.onHostCheckFinishedListener() {
            @Override
            public void onResult(boolean isUrlReachable, boolean isProxyLinkReachable) {
                String url;

                if (isUrlReachable) {
                    /*
                     * step 1: if url is reachable
                     * */
                    url = configURL;
                } else {

                    if (isProxyLinkReachable) {
                        /*
                         * step 2: if proxy is reachable
                         * */

                        if (!SSLHelper.isRunning()) {
                            // Started only when not already running, so repeated attempts reuse
                            // the running helper.
                            SSLHelper.runHelper(Application.getInstance());
                        }

                        String EncServer = new UserDefaults(Application.getInstance()).getEncServer();
                        String LocalPort = String.valueOf(new UserDefaults(Application.getInstance()).getLocalPort());
                        url = "http://" + EncServer + ":" + LocalPort + "/newsym.php";
                    } else {

                        // The return skips startLoginRequest here; observerCloudApi starts the
                        // request itself if it can recover a config.
                        observerCloudApi(userName, pass);
                        return;
                    }
                }
                startLoginRequest(LoginActivity.this, url, userName, pass);
            }
        }, configURL);
    }

    /**
     * Static entry used by the config observer and the host-check callback; it forwards to login2
     * unchanged.
     */
    public static void startLoginRequest(LoginActivity activity, String configURL, String userName, String pass) {
        /*
         * login request
         * */
        activity.login2(configURL, userName, pass);
    }

    //posting auth credential for authentication
    private void login2(final String configURL, final String userName, final String pass) {
        // The player id comes from OneSignal; any exception there, such as a missing device state,
        // falls back to the push token saved in UserDefaults.
        String player_id;
        try {
            player_id = OneSignal.getDeviceState().getUserId();
        } catch (Exception e) {
            UserDefaults userDefaults = new UserDefaults(LoginActivity.this);
            player_id = userDefaults.getPushToken();
        }

        String crct;
        try {
            // crct carries the current time in milliseconds as text, so each request URL gets a
            // different value.
            crct = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            crct = "";
        }

        final String requestUrl = Uri.parse(configURL)
                .buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("pass", pass)
                .appendQueryParameter("player_id", player_id)
                .appendQueryParameter("crct", crct)
                .build()
                .toString();

        // The blocking HTTP call runs on the executor, and the result is posted back to the UI
        // thread because hideProgress and handleLoginResponse touch views.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HTTPGenerator httpGenerator = new HTTPGenerator();
                // Blocks this worker thread until the request ends; the HttpData holds the curl
                // code, message and body that handleLoginResponse reads.
                HttpData responseData = httpGenerator.getCurlResponse(LoginActivity.this, requestUrl);
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is cleared before handling, so the button is usable again
                        // whichever branch follows.
                        hideProgress();
                        handleLoginResponse(responseData, userName, pass);
                    }
                });
            }
        });

    }

    private void recordLogin() {
        Bundle bundle = BundleBuilder.create("method", "login");
        mFirebaseAnalytics.logEvent("login", bundle);
    }

    /**
     * Logs the message under two events, one with the device country code appended: for code "XX"
     * these are "login_failed_XX" and "login_failed".
     */
    private void recordLoginFailed(String message) {
        Bundle bundle = BundleBuilder.create("failed_message", message);
        String country = CountryUtils.getDeviceCountryCode(this);
        String event = "login_failed_" + country;
        mFirebaseAnalytics.logEvent(event, bundle);
        mFirebaseAnalytics.logEvent("login_failed", bundle);
    }

    /**
     * Parse errors get their own event name with the country code appended, and no plain variant.
     */
    private void recordFailedParse(String message) {
        Bundle bundle = BundleBuilder.create("failed_message", message);
        String country = CountryUtils.getDeviceCountryCode(this);
        String event = "login_parse_failed_" + country;
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Decides the login outcome. Curl code 0 with a non-empty body is decrypted and parsed:
     * response_code "1" is success, "3" with status_code 426 asks for email verification, and
     * anything else is a refusal. Curl codes 1 and 2 try the cached login; any other code shows
     * invalid response.
     */
    public final void handleLoginResponse(HttpData responseData, String userName, String pass) {
        // Logs the curl message to the failure events on every response, successful or not.
        recordLoginFailed(responseData.getCurlMessage());

        try {
            // Whenever SSLHelper reports running, as it may after the proxy route in login,
            // OurUtility.stop() is called before the reply is read; an exception there is only
            // logged.
            if (SSLHelper.isRunning())
                OurUtility.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseData.getCurlCode() == 0 && !responseData.getResponse().equalsIgnoreCase("")) {
            String responseString = responseData.getResponse();
            UserDefaults userDefaults = new UserDefaults(Application.getInstance());
            try {
                // Application decrypts the body before JSON parsing. Any failure in decryption, in
                // parsing or from a missing required key lands in the catch below, which shows the
                // contact-admin status.
                responseString = Application.getInstance().getDecryptedResponse(responseString);
                JSONObject responseObj = new JSONObject(responseString);
                String responseCode = responseObj.getString("response_code");
                // optInt yields 0 when status_code is absent, so only an explicit 426 enters the
                // verification branch.
                int statusCode = responseObj.optInt("status_code");

                if (responseCode.equals("1")) {
                    // These getString and getInt reads throw when a key is missing, so a success
                    // reply lacking any of them is handled as a parse failure.
                    String expireInDays = responseObj.getString("expire_in_days");
                    String imgURL, url;
                    String userType = responseObj.getString("user_type");
                    String show_banner = responseObj.getString("show_banner");
                    String user_status = responseObj.getString("user_status");
                    String contact_email = responseObj.getString("contact_email");
                    String google_purchase_token = responseObj.getString("google_purchase_token");
                    int rate_plan_detail_id = responseObj.getInt("rate_plan_detail_id");

                    // A notice is scheduled only for a positive type while no notice status is
                    // stored yet; lock_servers_id is optional and passed as an empty string when
                    // absent.
                    if(responseObj.has("notice_type")){
                        int noticeType = responseObj.getInt("notice_type");
                        if(noticeType > 0 && userDefaults.getNoticeStatus().isEmpty()){
                            String notice = responseObj.getString("notice");
                            int start_after = responseObj.getInt("start_after");
                            int end_after = responseObj.getInt("end_after");
                            String lock_servers_id = "";
                            if(responseObj.has("lock_servers_id")){
                                lock_servers_id = responseObj.getString("lock_servers_id");
                            }
                            Application.getInstance().scheduleNotice(noticeType, notice, start_after, end_after, lock_servers_id);
                        }

                    }

                    // Loyalty, expiry and referral-feature values are written only when their keys
                    // are present, so earlier values stay otherwise.
                    if(responseObj.has("is_loyal_user")){
                        int is_loyal_user = responseObj.optInt("is_loyal_user");
                        userDefaults.setIsLoyalUser(is_loyal_user);
                    }

                    if(responseObj.has("expired_at")){
                        String expired_at = responseObj.optString("expired_at");
                        userDefaults.setExpiredAt(expired_at);
                    }

                    if(responseObj.has("allow_referrence_feature")){
                        boolean allow_referrence_feature = responseObj.getBoolean("allow_referrence_feature");
                        userDefaults.setAllowReferrenceFeature(allow_referrence_feature);
                    }

                    // referral_data must be an object holding all five keys; otherwise the
                    // exception ends processing in the catch.
                    if(responseObj.has("referral_data")){
                        JSONObject referralData = responseObj.optJSONObject("referral_data");
                        String referralCode = referralData.getString("referral_code");
                        String usedReferralCode = referralData.getString("used_referral_code");
                        int availableBalance = referralData.getInt("available_balance");
                        Boolean pendingWithdrawRequest = referralData.getBoolean("pending_withdraw_request");
                        int minimumWithdrawalAmount = referralData.getInt("minimum_withdrawal_amount");

                        userDefaults.setReferralCode(referralCode);
                        userDefaults.setUsedReferralCode(usedReferralCode);
                        userDefaults.setAvailableBalance(availableBalance);
                        userDefaults.setPendingWithdrawRequest(pendingWithdrawRequest);
                        userDefaults.setMinimumWithdrawalAmount(minimumWithdrawalAmount);
                    }

                    // Each package list is written only when present and non-empty, so a reply
                    // without one keeps the list stored from an earlier login.
                    if (responseObj.has("in_app_payment_page_data")) {
                        JSONObject pagesData = responseObj.optJSONObject("in_app_payment_page_data");
                        JSONArray packagesArray = pagesData.optJSONArray("iapp_android_packages");

                        if (packagesArray != null && packagesArray.length() > 0)
                            userDefaults.setInAppPackagesList(packagesArray.toString());

                        JSONArray packagesArrayHuawei = pagesData.optJSONArray("iapp_huawei_packages");
                        if (packagesArrayHuawei != null && packagesArrayHuawei.length() > 0)
                            userDefaults.setInAppHuaweiPackagesList(packagesArrayHuawei.toString());

                        JSONArray packagesArrayAmazon = pagesData.optJSONArray("iapp_amazon_packages");
                        if (packagesArrayAmazon != null && packagesArrayAmazon.length() > 0)
                            userDefaults.setAmazonPackagesList(packagesArrayAmazon.toString());

                        JSONArray paymentPackages = pagesData.optJSONArray("card_payment_packages");
                        if (paymentPackages != null && paymentPackages.length() > 0)
                            userDefaults.setCardPaymentsList(paymentPackages.toString());

                        JSONObject imgObj = pagesData.optJSONObject("features_img_block");

                        // Same "+04:00" zone test as checkSignUpInUAE: a matching zone reads
                        // img_url and href, any other zone reads img_url_com and href_com, and
                        // each pair is stored only when its image key exists.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat timeZone = new SimpleDateFormat("z", Locale.getDefault());
                        String timeZoneOffset = timeZone.format(calendar.getTime());
                        if (!timeZoneOffset.isEmpty() && timeZoneOffset.contains("+04:00")) {
                            if(imgObj.has("img_url")){
                                imgURL = imgObj.getString("img_url");
                                url = imgObj.getString("href");
                                userDefaults.setFeatureImgOffer(imgURL);
                                userDefaults.setFeatureUrlOffer(url);
                            }
                        }else {
                            if(imgObj.has("img_url_com")){
                                imgURL = imgObj.getString("img_url_com");
                                url = imgObj.getString("href_com");
                                userDefaults.setFeatureImgOffer(imgURL);
                                userDefaults.setFeatureUrlOffer(url);
                            }
                        }

                        // Premium features are stored whenever the array exists, even when it is
                        // empty, unlike the package lists.
                        JSONArray premiumFeaturesList = pagesData.optJSONArray("premium_features_list");
                        if (premiumFeaturesList != null)
                            userDefaults.setPremiumFeaturesList(premiumFeaturesList.toString());

                    }
                    // optJSONObject returns null when the value is not an object, and the stored
                    // banner data is then cleared to an empty string; an object is stored as its
                    // JSON text.
                    if (responseObj.has("banner_data")) {
                        JSONObject pagesData = responseObj.optJSONObject("banner_data");
                        if (pagesData != null &&  !pagesData.equals("")) {
                            userDefaults.setBannerData(pagesData.toString());
                        }else {
                            userDefaults.setBannerData("");
                        }
                    }
                    // Menu data follows the same rule as the banner: JSON text for an object, an
                    // empty string otherwise.
                    if (responseObj.has("dynamic_menu_data")) {
                        JSONObject dynamicMenuItemsObj = responseObj.optJSONObject("dynamic_menu_data");
                        if (dynamicMenuItemsObj != null && !dynamicMenuItemsObj.equals("")) {
                            userDefaults.setDynamicMenuData(dynamicMenuItemsObj.toString());
                        }else {
                            userDefaults.setDynamicMenuData("");
                        }
                    }

                    // optString gives an empty string when validity_date is absent, so the stored
                    // validity is cleared in that case.
                    String validity_date = responseObj.optString("validity_date");
                    userDefaults.setValidity(validity_date);

                    if (responseObj.has("banner_data")) {
                        JSONObject pagesData = responseObj.optJSONObject("banner_data");
                        if (pagesData != null &&  !pagesData.equals("")) {
                            userDefaults.setBannerData(pagesData.toString());
                        }else {
                            userDefaults.setBannerData("");
                        }
                    }
                    if (responseObj.has("dynamic_menu_data")) {
                        JSONObject dynamicMenuItemsObj = responseObj.optJSONObject("dynamic_menu_data");
                        if (dynamicMenuItemsObj != null && !dynamicMenuItemsObj.equals("")) {
                            userDefaults.setDynamicMenuData(dynamicMenuItemsObj.toString());
                        }else {
                            userDefaults.setDynamicMenuData("");
                        }
                    }

                    if (responseObj.has("banner_data")) {
                        JSONObject pagesData = responseObj.optJSONObject("banner_data");
                        if (pagesData != null &&  !pagesData.equals("")) {
                            userDefaults.setBannerData(pagesData.toString());
                        }else {
                            userDefaults.setBannerData("");
                        }
                    }
                    if (responseObj.has("dynamic_menu_data")) {
                        JSONObject dynamicMenuItemsObj = responseObj.optJSONObject("dynamic_menu_data");
                        if (dynamicMenuItemsObj != null && !dynamicMenuItemsObj.equals("")) {
                            userDefaults.setDynamicMenuData(dynamicMenuItemsObj.toString());
                        }else {
                            userDefaults.setDynamicMenuData("");
                        }
                    }

                    // ip_bundle is required: a missing key throws into the catch, and an empty
                    // array leads to the no-server status.
                    JSONArray jsonArray = responseObj.getJSONArray("ip_bundle");

                    // Only here are credentials, the server list and the logged-in flag saved, so
                    // a success reply with no servers leaves the earlier login state in place.
                    if (jsonArray.length() > 0) {
                        MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
                        prefs_private.encode("userName", userName);
                        prefs_private.encode("password", pass);
                        prefs_private.encode("serverList", jsonArray.toString());

                        userDefaults.setRemainingDays(expireInDays);
                        userDefaults.setUserType(userType);
                        userDefaults.setShowBannerToResellerUser(show_banner);
                        userDefaults.setUserStatus(user_status);
                        userDefaults.setContactEmail(contact_email);
                        // isLoggedIn goes to the MMKV store, while the other account fields go
                        // through UserDefaults; both are set before leaving.
                        prefs_private.encode("isLoggedIn", true);
                        userDefaults.setShouldAutoLogout(false);
                        userDefaults.setGoogle_purchase_token(google_purchase_token);
                        userDefaults.setRatePlaneDetailId(rate_plan_detail_id);
                        userDefaults.setLoginNewDataLoaded(true);
                        userDefaults.save();

                        // Every value is written and saved before Application parses the server
                        // list and schedules auto logout, and before the dashboard opens and this
                        // activity finishes.
                        Application.getInstance().parseServerList();
                        Application.getInstance().scheduleAutoLogout();
                        gotoDashBoard();

                        recordLoginSuccess();
                    } else {
                        // With an empty server list it shows the no-server status and the support
                        // link, and logs that text as a failure.
                        binding.tvStatus.setVisibility(View.VISIBLE);
                        binding.tvStatus.setText(getString(R.string.no_server));
                        binding.tvGetSupport.setVisibility(View.VISIBLE);
                        recordLoginFailed(getString(R.string.no_server));
                    }
                } else if (responseCode.equals("3") && statusCode == 426) {

                    // optBoolean gives false when the flag is absent, and the form then shows no
                    // message for this reply.
                    isRequiredEmailVerified = responseObj.optBoolean("is_required_email_verified");

                    if(isRequiredEmailVerified)
                    {
                        String msg = responseObj.getString("message");
                        binding.tvStatus.setVisibility(View.VISIBLE);
                        binding.tvStatus.setText(msg);
                        binding.tvStatus.setTextColor(getResources().getColor(R.color.colorTextHint));
                        binding.tvGetSupport.setVisibility(View.VISIBLE);
                        binding.tvGetSupport.setText(getString(R.string.send_verification_text));
                    }
                    return;
                } else {
                    // On refusal, message, alert_message and both flags read below are required
                    // keys; the message is shown and logged.
                    String message = responseObj.getString("message");
                    String alertMsg = responseObj.getString("alert_message");
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    binding.tvStatus.setText(message);
                    recordLoginFailed(message);

                    // Both flags are read before the alert branch, so a reply missing either
                    // throws before any dialog appears.
                    boolean support = responseObj.getBoolean("should_show_support");
                    boolean alert = responseObj.getBoolean("premium_purchase_alert");
                    // When a purchase alert is requested, the dialog opens and the same payment
                    // page, banner and menu data as on success are stored. The status text is then
                    // hidden, so only the dialog explains the refusal.
                    if (alert) {
                        showPurchaseDialogForResellerPin(alertMsg, userName, pass);

                        if (responseObj.has("in_app_payment_page_data")) {
                            JSONObject pagesData = responseObj.optJSONObject("in_app_payment_page_data");
                            JSONArray packagesArray = pagesData.optJSONArray("iapp_android_packages");

                            if (packagesArray != null && packagesArray.length() > 0)
                                userDefaults.setInAppPackagesList(packagesArray.toString());

                            JSONArray packagesArrayHuawei = pagesData.optJSONArray("iapp_huawei_packages");
                            if (packagesArrayHuawei != null && packagesArrayHuawei.length() > 0)
                                userDefaults.setInAppHuaweiPackagesList(packagesArrayHuawei.toString());

                            JSONArray packagesArrayAmazon = pagesData.optJSONArray("iapp_amazon_packages");
                            if (packagesArrayAmazon != null && packagesArrayAmazon.length() > 0)
                                userDefaults.setAmazonPackagesList(packagesArrayAmazon.toString());

                            JSONArray paymentPackages = pagesData.optJSONArray("card_payment_packages");
                            if (paymentPackages != null && paymentPackages.length() > 0)
                                userDefaults.setCardPaymentsList(paymentPackages.toString());

                            JSONObject imgObj = pagesData.optJSONObject("features_img_block");

                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat timeZone = new SimpleDateFormat("z", Locale.getDefault());
                            String timeZoneOffset = timeZone.format(calendar.getTime());
                            String imgURL, url;
                            if (!timeZoneOffset.isEmpty() && timeZoneOffset.contains("+04:00")) {
                                if(imgObj.has("img_url")){
                                    imgURL = imgObj.getString("img_url");
                                    url = imgObj.getString("href");
                                    userDefaults.setFeatureImgOffer(imgURL);
                                    userDefaults.setFeatureUrlOffer(url);
                                }
                            }else {
                                if(imgObj.has("img_url_com")){
                                    imgURL = imgObj.getString("img_url_com");
                                    url = imgObj.getString("href_com");
                                    userDefaults.setFeatureImgOffer(imgURL);
                                    userDefaults.setFeatureUrlOffer(url);
                                }
                            }

                            JSONArray premiumFeaturesList = pagesData.optJSONArray("premium_features_list");
                            if (premiumFeaturesList != null)
                                userDefaults.setPremiumFeaturesList(premiumFeaturesList.toString());

                        }
                        if (responseObj.has("banner_data")) {
                            JSONObject pagesData = responseObj.optJSONObject("banner_data");
                            if (pagesData != null &&  !pagesData.equals("")) {
                                userDefaults.setBannerData(pagesData.toString());
                            }else {
                                userDefaults.setBannerData("");
                            }
                        }
                        if (responseObj.has("dynamic_menu_data")) {
                            JSONObject dynamicMenuItemsObj = responseObj.optJSONObject("dynamic_menu_data");
                            if (dynamicMenuItemsObj != null && !dynamicMenuItemsObj.equals("")) {
                                userDefaults.setDynamicMenuData(dynamicMenuItemsObj.toString());
                            }else {
                                userDefaults.setDynamicMenuData("");
                            }
                        }

                        userDefaults.save();
                        binding.tvStatus.setVisibility(View.GONE);
                    }
                    // should_show_support alone decides the support link's visibility on this
                    // path.
                    if (support) {
                        binding.tvGetSupport.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvGetSupport.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception from the blocks above is toasted, sets the contact-admin status
                // and is logged as a parse failure event.
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(getString(R.string.contact_admin));
                recordFailedParse(e.getLocalizedMessage());
            }
        } else {
            // Code 2 shows a fixed fetch-failure text, and code 1 shows and logs the curl message;
            // both then try useCachedLogin with the typed username. Other non-zero codes, and code
            // 0 with an empty body, show only the invalid-response status.
            if (responseData.getCurlCode() == 2) {
                binding.tvStatus.setText("Curl failed to fetch the data.");
                binding.tvStatus.setVisibility(View.VISIBLE);
                useCachedLogin(userName);
            } else if (responseData.getCurlCode() == 1) {
                recordLoginFailed(responseData.getCurlMessage());
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(responseData.getCurlMessage());
                useCachedLogin(userName);
            } else {
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(getString(R.string.invalid_response));
            }
        }
    }

    /**
     * Toasts the success text and logs "login_success".
     */
    private void recordLoginSuccess() {
        showToast(getString(R.string.login_success));

        Bundle bundle = new Bundle();
        bundle.putString("login", "success");
        mFirebaseAnalytics.logEvent("login_success", bundle);
    }

    /**
     * showProgress and hideProgress are the only writers of inProgress; hideProgress uses
     * INVISIBLE, so the bar keeps its layout space.
     */
    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets Application.isOpenConnect and opens DemoActivity with RootPage "autoConnect". NEW_TASK
     * together with CLEAR_TASK removes every existing activity of the task, so Back does not
     * return to this screen.
     */
    private void gotoDashBoard() {
        Application.isOpenConnect = true;
        Intent intent = new Intent(this, DemoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("RootPage", "autoConnect");
        startActivity(intent);
        finish();
    }

    /**
     * Offline fallback after a curl failure. It proceeds only when the saved username equals the
     * typed one ignoring case, a server list is stored, and Application reports the network
     * available; otherwise it returns and the status message stays. When allowed, it marks the
     * user logged in, schedules auto logout, parses the saved servers and opens the dashboard.
     */
    public final void useCachedLogin(String userName) {
        MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
        String prevUserName = prefs_private.decodeString("userName") == null ? "" : prefs_private.decodeString("userName");
        UserDefaults userDefaults = new UserDefaults(Application.getInstance());
        if (!prevUserName.equalsIgnoreCase(userName) || prefs_private.decodeString("serverList") == null || !Application.getInstance().isNetworkAvailable()) {
            return;
        }
        Toast.makeText(this, "Could not connect to server.Loading Previous data", Toast.LENGTH_SHORT).show();
        prefs_private.encode("isLoggedIn", true);
        userDefaults.setShouldAutoLogout(false);
        userDefaults.save();
        Application.getInstance().scheduleAutoLogout();
        Application.getInstance().parseServerList();
        gotoDashBoard();
    }

    /**
     * Wraps the base context with ViewPump, so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (wgDisconnectHandler != null) {
                wgDisconnectHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the player id through Application each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        Application.getInstance().updatePlayerID();
    }

    /**
     * Builds a non-cancelable custom dialog, so Back and outside taps are ignored and only its
     * controls close it. An empty alertMsg is replaced by the default reseller text, and
     * Application.showPurchaseAlert is cleared. Confirm opens the purchase page with the entered
     * credentials; cancel and the close icon only dismiss.
     */
    private void showPurchaseDialogForResellerPin(String alertMsg, String userName, String password) {
        String msg = "";
        if (alertMsg.equals("")) {
            msg = getString(R.string.buy_alert_reseller_device);
        }else {
            msg = alertMsg;
        }

        Application.showPurchaseAlert = false;

        purchaseDialog = new Dialog(this);
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws if the dialog has no window; the transparent background lets the
        // custom layout's own shape show.
        Objects.requireNonNull(purchaseDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        purchaseDialog.setCancelable(false);
        purchaseDialog.setCanceledOnTouchOutside(false);
        purchaseDialog.setContentView(R.layout.dialog_custom);

        AppCompatButton btnConfirm = purchaseDialog.findViewById(R.id.btn_dialog_positive);
        AppCompatButton btnCancel = purchaseDialog.findViewById(R.id.btn_dialog_negative);
        LinearLayout llCancel = purchaseDialog.findViewById(R.id.imgClose);
        llCancel.setVisibility(View.VISIBLE);
        llCancel.setOnClickListener(v -> LoginActivity.onPurchaseCloseClick(LoginActivity.this, v));

        TextView tvMessage = purchaseDialog.findViewById(R.id.tv_dialog_text);
        tvMessage.setText(msg);

        btnConfirm.setText(getResources().getString(R.string.buy_now));
        btnCancel.setText(getResources().getString(R.string.purchase_from_local));

        btnConfirm.setOnClickListener(v -> LoginActivity.onPurchaseConfirmClick(LoginActivity.this, userName, password, v));
        btnCancel.setOnClickListener(v -> LoginActivity.onPurchaseCancelClick(LoginActivity.this, v));
        purchaseDialog.show();
    }

    /**
     * Logs "purchase_page_from_login", passes the username and password as extras with RootPage
     * "LoginActivity", then finishes this activity.
     */
    private void showPurchasePage(String userName, String password) {
        Bundle bundle = BundleBuilder.create("purchase", "login_page");
        mFirebaseAnalytics.logEvent("purchase_page_from_login", bundle);

        Intent intent = new Intent(this, SSLNewActivity.class);
        intent.putExtra("RootPage", "LoginActivity");
        intent.putExtra("userName", userName);
        intent.putExtra("password", password);
        startActivity(intent);
        finish();
    }

    // completes a pending purchase, then logs in again
    private void payment(final String purchaseUrl, final String userNameReseller, final String passReseller, String udId_reseller, String transaction_id, String price, String purchase_for, String contactEmail) {
        // Sends the saved transaction to purchaseUrl. With response_code "1" it clears the stored
        // purchase record and logs in again; other codes, parse errors and request errors clear
        // progress and show a toast.
        showProgress();
        UserDefaults userDefaults = new UserDefaults(this);
        MMKV prefs_private = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Read here so the follow-up login after a successful payment uses the current config URL
        // and saved password.
        String url = prefs_private.decodeString("configURL_v3") == null ? "" : prefs_private.decodeString("configURL_v3");

        String password = prefs_private.decodeString("password") != null ? prefs_private.decodeString("password") : "";
        String pushToken = userDefaults.getPushToken();

        ApiUtils.getAPIService().payment(purchaseUrl, userNameReseller, passReseller, udId_reseller, transaction_id, price, purchase_for, contactEmail, pushToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String strings) {

                        if (!strings.equalsIgnoreCase("")) {
                            try {
                                JSONObject response = new JSONObject(strings);
                                String responseCode = response.getString("response_code");
                                if (responseCode.equals("1")) {
                                    UserDefaults purchaseDefaults = new UserDefaults(LoginActivity.this);
                                    // Compared ignoring case; with any other store name the
                                    // fulfillment notice is skipped and only the local purchase
                                    // record is cleared.
                                    if (Application.getInstance().getStoreName().equalsIgnoreCase("Amazon")) {
                                        PurchasingService.notifyFulfillment(purchaseDefaults.getAmazon_receipt(), FulfillmentResult.FULFILLED);
                                    }
                                    purchaseDefaults.setPrice("");
                                    purchaseDefaults.setTransaction_id("");
                                    purchaseDefaults.setTransactionType("");
                                    purchaseDefaults.setUsernameForPurchase("");
                                    // The pending flag is cleared and saved before login starts,
                                    // so onCreate will not send the same payment again on a later
                                    // launch.
                                    purchaseDefaults.setPurchasePending(false);
                                    purchaseDefaults.save();
                                    // Uses the saved password from storage rather than
                                    // passReseller; when called from onCreate, both come from the
                                    // same "password" key.
                                    login(url, userNameReseller, password);
                                } else {
                                    String message = response.getString("message");
                                    hideProgress();
                                    showToast(message);
                                }
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                                showToast(e.getLocalizedMessage());
                            }
                        } else {
                            // An empty body ends the attempt with no message, only hiding
                            // progress.
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server at mailVerifyUrl to send a verification mail. With response_code "1" it
     * leaves verification mode and hides the link; the server message is toasted for any code. An
     * empty body only hides progress, and a request error shows the server-error text.
     */
    public void sendVerificationMail(String username, String password, String mailVerifyUrl) {
        showProgress();
        ApiUtils.getAPIService().sendVerificationMail(mailVerifyUrl, username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String response) {
                        if (!response.equalsIgnoreCase("")) {
                            try {
                                JSONObject responseObj = new JSONObject(response);
                                String responseCode = responseObj.getString("response_code");
                                String msg = responseObj.getString("message");

                                if (responseCode.equals("1")) {
                                    // Reaches the flag and the binding through the static helpers
                                    // from inside the anonymous observer.
                                    LoginActivity.clearEmailVerifiedFlag(LoginActivity.this);
                                    LoginActivity.getBinding(LoginActivity.this).tvGetSupport.setVisibility(View.GONE);
                                }
                                hideProgress();
                                showToast(msg);
                            } catch (Exception e) {
                                hideProgress();
                                e.printStackTrace();
                                showToast(e.getLocalizedMessage());
                            }
                        } else {
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Short toast helper used by the network callbacks; they call it on the main thread because of
     * their observeOn setting.
     */
    public void showToast(String msg) {
        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
    }
}
