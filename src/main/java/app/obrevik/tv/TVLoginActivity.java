/*
 * Runs the TV sign-in screen, which switches between three panels in one layout (login, sign-up
 * and password reset), chosen by updateUI. Login and sign-up build a GET URL with query
 * parameters, run it through HTTPGenerator on a one-thread executor, and pass the HttpData back on
 * the main thread to handleLoginResponse or handleSignUpResponse. Password reset and verification
 * mail go through RxJava calls on ApiUtils instead. A successful login decrypts the JSON reply,
 * stores account, package and server data in UserDefaults and the PREFS_PRIVATE MMKV store, then
 * opens DemoActivity. Each inProgress flag, set and cleared by its show/hide progress pair, blocks
 * a second request of the same kind while one is pending.
 */
package app.obrevik.tv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import alnolia.BundleBuilder;
import alnolia.EditTextReader;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.obrevik.activity.DemoActivity;
import app.obrevik.activity.GetSupportActivity;
import app.obrevik.activity.SSLNewActivity;
import app.obrevik.model.OurUtility;
import app.obrevik.utils.Application;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import com.api.manager.ApiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View fields are assigned only in onCreate, so every handler below assumes onCreate has already
 * run.
 */
public class TVLoginActivity extends AppCompatActivity {

    private AppCompatEditText etUserName, etPassword, etSubCode;
    private TextView tvLoginButton, tvStatus, tvGetSupport, tvForgotPass, tvSignUpButton, tvStatusSignup;
    private ImageView ivVision,iv_vision_pass_signup,ivVisionConfirmSignup;
    private ProgressBar progressBarLogin, progressBarSignup, progressBarForget;
    private LinearLayout btnSignUp, ll_login_view, ll_sign_up_view,ll_forget_pass_view;
    private AppCompatEditText etEmailSignup,etPasswordSignup,etConfirmSignup,etEmailForgetPass;
    private CheckBox promotionalMailCB;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Each inProgress flag is set only by its showProgress method and cleared only by its
     * hideProgress method while the matching bar is visible. Handlers return early while the flag
     * is true. isRequiredEmailVerified switches the tvGetSupport link between resending a
     * verification mail and opening the support screen.
     */
    private boolean inProgressLogin = false, inProgressSignUp = false, inProgressForget = false,isRequiredEmailVerified;
    /**
     * Device id saved at login and passed to register. It is filled from HTTPGenerator in
     * checkLoginCredentials and, if still empty when login starts, from the platform ANDROID_ID or
     * Application.UniqueDeviceId.
     */
    private String UDID;
    private UserDefaults defaults;
    /**
     * Shared by login and proceedSignUp. It is created in onCreate, so a request sent before that
     * would fail on a null executor.
     */
    private ThreadPoolExecutor executor = null;
    /**
     * Holds only the most recently built purchase dialog. The dismiss and confirm handlers act on
     * this field, so they rely on showPurchaseDialogForResellerPin having run first.
     */
    private Dialog purchaseDialog;
    private TextView tvResetPassButton;
    /**
     * Signed UTC offset such as "+05:30", computed once by checkTimeZone and sent as the timezone
     * sign-up parameter. It stays empty when the zone name carries no offset.
     */
    private String timeZone = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout set first. An id missing from the layout
        // would leave its field null until first use.
        setContentView(R.layout.activity_tv_login);
        etUserName = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        etSubCode = findViewById(R.id.et_sub_code);
        promotionalMailCB = findViewById(R.id.promotionalMailCB);
        tvLoginButton = findViewById(R.id.tvLoginButton);
        tvStatus = findViewById(R.id.tv_status);
        tvGetSupport = findViewById(R.id.tv_get_support);
        ivVision = findViewById(R.id.iv_vision);
        btnSignUp = findViewById(R.id.btn_sign_up);
        tvForgotPass = findViewById(R.id.tv_forgot_pass);

        progressBarLogin = findViewById(R.id.progress_bar_login);

        ll_login_view = findViewById(R.id.ll_login_view);
        ll_sign_up_view = findViewById(R.id.ll_sign_up_view);
        ll_forget_pass_view = findViewById(R.id.ll_forget_pass_view);

        etEmailSignup = findViewById(R.id.etEmailSignup);
        etPasswordSignup = findViewById(R.id.etPasswordSignup);
        etConfirmSignup = findViewById(R.id.etConfirmSignup);
        etEmailForgetPass = findViewById(R.id.etEmailForgetPass);

        tvSignUpButton = findViewById(R.id.tvSignUpButton);
        progressBarSignup = findViewById(R.id.progressBarSignup);
        tvStatusSignup = findViewById(R.id.tvStatusSignup);

        ivVisionConfirmSignup = findViewById(R.id.ivVisionConfirmSignup);
        iv_vision_pass_signup = findViewById(R.id.iv_vision_pass_signup);

        progressBarForget = findViewById(R.id.progressBarForget);

        tvResetPassButton = findViewById(R.id.tvResetPassButton);

        // Field copy used by setupSignUp for the sign-up URL. Most other methods build their own
        // UserDefaults on demand.
        defaults = new UserDefaults(this);

        TextView tvVersion = findViewById(R.id.tv_version);




        // One worker thread and a one-slot fair queue, so login and sign-up requests run one at a
        // time. If a third task arrives while one runs and one waits, CallerRunsPolicy runs it on
        // the submitting thread, which here is the main thread.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new ArrayBlockingQueue<>(1, true),
                new ThreadPoolExecutor.CallerRunsPolicy());


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A failure while building the version label is only logged, so the screen still opens.
        try {
            String version = getString(R.string.version) + ": 5.0.51";
            tvVersion.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each clickable row is bound to a method reference here. The static bridges further down
        // forward to the same handlers.
        findViewById(R.id.ll_pass_right).setOnClickListener(this::toggleLoginPassword);

        findViewById(R.id.btn_login).setOnClickListener(this::handleLoginClick);

        btnSignUp.setOnClickListener(this::showSignUpView);

        tvForgotPass.setOnClickListener(this::showForgetView);

        // Both back links go through updateUI("login"), which also hides login progress and clears
        // the login status text.
        findViewById(R.id.tvGoBackSignup).setOnClickListener(view -> updateUI("login"));
        findViewById(R.id.tvGoBackForgetPass).setOnClickListener(view -> updateUI("login"));

        // This local shadows the field and is captured by the support-link lambda. Both instances
        // are built over stored preferences.
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        tvGetSupport.setOnClickListener(view -> handleSendVerificationOrSupport(defaults, view));

        findViewById(R.id.ll_pass_right_signup).setOnClickListener(this::toggleSignUpPassword);
        findViewById(R.id.ll_confirm_right_signup).setOnClickListener(this::toggleConfirmPassword);
        findViewById(R.id.btn_register).setOnClickListener(this::handleSignUpClick);
        findViewById(R.id.btn_reset).setOnClickListener(this::handleForgetClick);

        // The Done key on the password field submits login. The same key on the subscription code
        // field submits sign-up.
        etPassword.setOnEditorActionListener((v, actionId, event) -> handleLoginEditorAction(v, actionId, event));

        etSubCode.setOnEditorActionListener((v, actionId, event) -> handleSignUpEditorAction(v, actionId, event));

        // Order matters here. The sign-up link visibility is set first. Stored credentials then
        // prefill the form and set UDID. Finally timeZone is computed for later sign-up requests.
        checkSignUpInUAE();
        checkLoginCredentials();
        checkTimeZone();
        try {
            // Any exception from stop is logged and ignored, so startup continues.
            OurUtility.stop();
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        // Hiding all three progress bars also clears their inProgress flags, so the buttons accept
        // taps again when the activity comes back to the foreground.
        super.onPause();
        hideProgressLogin();
        hideProgressSignUp();
        hideProgressForget();
    }


    /*
        Utility Methods
     */

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the status and support views, makes sure UDID has a value, saves it, then calls login
     * with the configURL_v3 string stored in MMKV. A missing entry becomes an empty string, and
     * login replaces the URL only when SSLHelper.isHttpConnected is true.
     */
    @SuppressLint("HardwareIds")
    private void checkLogin() {
        MMKV  mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String  configURLV3 = mmkv.decodeString("configURL_v3") == null ? "" : mmkv.decodeString("configURL_v3");

        // The support link may have been relabelled as a verification link by a previous reply. It
        // is reset here and hidden with the status before each attempt.
        tvGetSupport.setText(getString(R.string.get_support));
        tvStatus.setVisibility(View.GONE);
        tvGetSupport.setVisibility(View.GONE);
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        String userName = EditTextReader.textOf(etUserName);
        String password = EditTextReader.textOf(etPassword);
        // UDID normally comes from checkLoginCredentials. These fallbacks apply only when that
        // left it null or empty: first the platform ANDROID_ID, then Application.UniqueDeviceId
        // when the platform returns null.
        if (UDID == null || UDID.length() == 0) {
            UDID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (UDID == null) {
                UDID = Application.getInstance().UniqueDeviceId(getString(com.onesignal.R.string.app_name));
            }
        }
        // The id is saved before the request goes out, so it persists even when login fails.
        defaults.setUdid(UDID);
        defaults.save();
        login(configURLV3, userName, password);
    }

    /**
     * Logs a login_tv_failed analytics event whose failed_message parameter carries the text.
     * handleLoginResponse calls this only for curl code 1.
     */
    private void recordTvLoginFailed(String message) {
        Bundle bundle = BundleBuilder.of("failed_message",message);
        mFirebaseAnalytics.logEvent("login_tv_failed", bundle);
    }

    /**
     * Sets the global isOpenConnect flag before starting DemoActivity, then finishes this activity
     * so Back does not return to the login form.
     */
    private void gotoDashBoard() {
        Application.isOpenConnect = true;
        startActivity(new Intent(this, DemoActivity.class));
        finish();
    }

    /*
      Toggle Password Visibility Methods
   */

    private void toggleLoginPassword(View view) {
        // The field counts as masked only when its transformation equals the shared
        // PasswordTransformationMethod instance. A masked field becomes readable and gets the hide
        // icon; any other state is masked again and gets the show icon.
        if (etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            ivVision.setImageResource(R.drawable.ic_hide_pass);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivVision.setImageResource(R.drawable.ic_show_pass);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Setting the same text again and moving the selection to its length keeps the cursor at
        // the end. For "abc12" the cursor lands at index 5.
        String password = EditTextReader.textOf(etPassword);
        etPassword.setText(password);
        etPassword.setSelection(password.length());
    }

    private void toggleSignUpPassword(View view) {
        // Same toggle as the login password, applied to the sign-up password field and its icon.
        if (etPasswordSignup.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            iv_vision_pass_signup.setImageResource(R.drawable.ic_hide_pass);
            etPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv_vision_pass_signup.setImageResource(R.drawable.ic_show_pass);
            etPasswordSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String password = EditTextReader.textOf(etPasswordSignup);
        etPasswordSignup.setText(password);
        etPasswordSignup.setSelection(password.length());

    }


    private void toggleConfirmPassword(View view) {
        // Same toggle again, for the confirm-password field and its own icon.
        if (etConfirmSignup.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            ivVisionConfirmSignup.setImageResource(R.drawable.ic_hide_pass);
            etConfirmSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivVisionConfirmSignup.setImageResource(R.drawable.ic_show_pass);
            etConfirmSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        String password = EditTextReader.textOf(etConfirmSignup);
        etConfirmSignup.setText(password);
        etConfirmSignup.setSelection(password.length());

    }

    /*
        Login Actions
     */

    private boolean handleLoginEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled; any other action returns false so the platform default
        // applies. Focus moves to the login button first. Empty username or password shows the
        // required message and returns false. While a login is already running, the key is still
        // consumed (returns true) but no second request starts.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tvLoginButton.requestFocus();
            if (!inProgressLogin) {
                View view = this.getCurrentFocus();
                if (view != null) {
                    Application.getInstance().hideKeyBoard(view);
                }
                String userName = EditTextReader.textOf(etUserName);
                String password = EditTextReader.textOf(etPassword);
                // Both fields must be non-empty. The password itself is not otherwise checked
                // here, so any single character is accepted.
                if (userName.isEmpty() || password.isEmpty()) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(getString(R.string.username_pass_required_));
                    return false;
                }
                // checkLogin resets the status views and sends the request. The empty-field check
                // must come first because checkLogin does not repeat it.
                checkLogin();
            }
            return true;
        }
        return false;


    }

    /**
     * Click path for login: ignored while inProgressLogin is true, then closes the keyboard,
     * requires both fields, and calls checkLogin.
     */
    private void handleLoginClick(View view) {
        if (inProgressLogin) {
            return;
        }

        // The focused view is needed to hide the keyboard. When nothing has focus the keyboard is
        // left as it is.
        View currentView = this.getCurrentFocus();
        if (currentView != null) {
            Application.getInstance().hideKeyBoard(currentView);
        }

        String userName = EditTextReader.textOf(etUserName);
        String password = EditTextReader.textOf(etPassword);

        if (userName.isEmpty() || password.isEmpty()) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(getString(R.string.username_pass_required_));
            return;
        }

        checkLogin();
    }

    /**
     * The same link does two jobs. After processResponse sets isRequiredEmailVerified, it resends
     * the verification mail using the typed credentials and the stored verify URL. Otherwise it
     * opens GetSupportActivity with RootPage set to LoginActivity and finishes this screen.
     */
    private void handleSendVerificationOrSupport(UserDefaults defaults, View view) {
        if (isRequiredEmailVerified) {
            String userName = EditTextReader.textOf(etUserName);
            String password = EditTextReader.textOf(etPassword);
            sendVerificationMail(userName, password, defaults.getMailVerifyUrl());
        } else {
            Intent intent = new Intent(this, GetSupportActivity.class);
            intent.putExtra("RootPage", "LoginActivity");
            startActivity(intent);
            finish();
        }
    }

    /*
       Sign-up Actions
    */

    private boolean handleSignUpEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus moves to the register button before submitting, the same way login moves it to
            // the login button.
            findViewById(R.id.btn_register).requestFocus();
            setupSignUp();
            return true;
        }
        return false;
    }

    private void showSignUpView(View view) {
        // Switching panels clears every sign-up and reset input so earlier text is not sent again.
        // The login fields keep their values.
        updateUI("signup");
        etEmailSignup.setText("");
        etPasswordSignup.setText("");
        etConfirmSignup.setText("");
        etEmailForgetPass.setText("");
        etSubCode.setText("");
    }



    private void showForgetView(View view) {
        // Applies the same input clearing as showSignUpView, then shows the reset panel.
        updateUI("forget");
        etEmailSignup.setText("");
        etPasswordSignup.setText("");
        etConfirmSignup.setText("");
        etEmailForgetPass.setText("");
        etSubCode.setText("");
    }

    private void handleSignUpClick(View view) {
        setupSignUp();
    }

    private void handleForgetClick(View view) {
        // Taps are ignored while a reset request is pending.
        if (inProgressForget) return;

        View currentView = this.getCurrentFocus();
        if (currentView != null) {
            Application.getInstance().hideKeyBoard(currentView);
        }

        String email = Objects.requireNonNull(etEmailForgetPass.getText()).toString().trim();

        // An invalid address only shows a toast. The request is not sent and the progress state is
        // not touched.
        if (isValidEmail(email)) {
            requestPass(email);
        } else {
            Toast.makeText(getApplicationContext(), "Email address not valid", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendVerificationMail(String userName, String password, String mailVerifocationUrl) {
        // Reuses the login progress bar, so login buttons are blocked while the verification mail
        // is being sent.
        showProgressLogin();
        ApiUtils.getAPIService()
                .sendVerificationMail(mailVerifocationUrl, userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String responseString) {

                        // An empty body only dismisses the progress. A non-empty body must be JSON
                        // with response_code and message; a missing key throws, and the exception
                        // text is shown as a toast.
                        if (!responseString.equalsIgnoreCase("")) {
                            try {
                                String responseCode = "";
                                String message = "";
                                JSONObject jsonObject = new JSONObject(responseString);
                                responseCode = jsonObject.getString("response_code");
                                message = jsonObject.getString("message");
                                // Code "1" clears the verification state and hides the link, so
                                // its next tap would open support instead of resending. Any other
                                // code leaves the link and flag unchanged but still shows the
                                // server message.
                                if (responseCode.equals("1")) {
                                    isRequiredEmailVerified = false;
                                    tvGetSupport.setVisibility(View.GONE);
                                }
                                dismissLoginProgress(TVLoginActivity.this);
                                showToast(message);
                            } catch (Exception e) {
                                dismissLoginProgress(TVLoginActivity.this);
                                e.printStackTrace();
                                showToast(e.getLocalizedMessage());
                            }
                        } else {
                            dismissLoginProgress(TVLoginActivity.this);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and HTTP failures hide the progress and show the generic
                        // server_error string.
                        dismissLoginProgress(TVLoginActivity.this);
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void dismissPurchaseDialogClick(View view) {
        // Closes the current purchase dialog with no other effect. This handler is bound to the
        // close icon.
        purchaseDialog.dismiss();
    }


    private void dismissPurchaseDialog(View view) {
        // Bound to the negative button, labelled for buying locally. It only closes the dialog.
        purchaseDialog.dismiss();
    }

    private void confirmPurchaseDialog(View view) {
        // Positive button: closes the dialog first, then opens the purchase screen, which also
        // finishes this activity.
        purchaseDialog.dismiss();
        showPurchasePage();
    }

    private void handleForgetSuccessOk(Dialog dialog, View view) {
        // Closes the reset result dialog and returns to the login panel.
        dialog.dismiss();
        updateUI("login");
    }

    private void handleSignUpSuccessOk(Dialog dialog, View view) {
        // After a sign-up, the stored email and password are loaded into the login fields before
        // the login panel is shown.
        dialog.dismiss();
        checkLoginCredentials();
        updateUI("login");
    }

    private boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void setupSignUp() {
        // Ignores taps while a sign-up is running. The checks below run in order and stop at the
        // first failure, each writing its own message to tvStatusSignup.
        if (inProgressSignUp) return;

        View currentView = this.getCurrentFocus();
        if (currentView != null) {
            Application.getInstance().hideKeyBoard(currentView);
        }

        String email = EditTextReader.textOf(etEmailSignup);
        String password = EditTextReader.textOf(etPasswordSignup);
        String confirmPassword = EditTextReader.textOf(etConfirmSignup);
        String subCode = EditTextReader.textOf(etSubCode);

        // Validate Email
        if (email.isEmpty() || !isValidEmail(email)) {
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(getString(R.string.emai_invalid_));
            return;
        }

        // Validate Password
        if (password.length() < 5) {
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(R.string.minimum_pass_length_);
            return;
        }

        // Confirm Password Match
        if (!password.equals(confirmPassword)) {
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(R.string.password_do_not_match_);
            return;
        }

        // Proceed with registration
        register(defaults.getSignUpURL(), email, password, subCode, UDID);
    }




    /*
        Static bridges to the listener and dialog actions
     */

    public static boolean onLoginEditorAction(TVLoginActivity activity, TextView charSequence, int actionId, KeyEvent keyEvent) {
        // Each static bridge forwards to the private handler of the given activity without any
        // checks of its own, so the activity must already have run onCreate.
        return activity.handleLoginEditorAction(charSequence, actionId, keyEvent);
    }

    public static void onSendVerificationOrSupportClicked(TVLoginActivity activity, UserDefaults defaults, View view) {
        activity.handleSendVerificationOrSupport(defaults, view);
    }

    public static void onLoginClicked(TVLoginActivity activity, View view) {
        activity.handleLoginClick(view);
    }

    public static void onSignUpClicked(TVLoginActivity activity, View view) {
        activity.handleSignUpClick(view);
    }

    public static void onResetPassClicked(TVLoginActivity activity, View view) {
        activity.handleForgetClick(view);
    }

    public static boolean onSignUpEditorAction(TVLoginActivity activity, TextView charSequence, int actionId, KeyEvent keyEvent) {
        return activity.handleSignUpEditorAction(charSequence, actionId, keyEvent);
    }

    public static void onPurchaseCancelClicked(TVLoginActivity activity, View view) {
        // Cancel maps to the negative-button handler, which only closes the purchase dialog.
        activity.dismissPurchaseDialog(view);
    }

    public static void onPurchaseNowClicked(TVLoginActivity activity, View view) {
        activity.confirmPurchaseDialog(view);
    }

    public static void onForgetSuccessOkClicked(TVLoginActivity activity, Dialog dialog, View view) {
        activity.handleForgetSuccessOk(dialog, view);
    }

    public static void onSignUpSuccessOkClicked(TVLoginActivity activity, Dialog dialog, View view) {
        activity.handleSignUpSuccessOk(dialog, view);
    }

    public static void onLoginPasswordVisibilityToggled(TVLoginActivity activity, View view) {
        activity.toggleLoginPassword(view);
    }

    public static void onShowSignUpClicked(TVLoginActivity activity, View view) {
        activity.showSignUpView(view);
    }

    public static void onShowForgetClicked(TVLoginActivity activity, View view) {
        activity.showForgetView(view);
    }

    public static void onSignUpPasswordVisibilityToggled(TVLoginActivity activity, View view) {
        activity.toggleSignUpPassword(view);
    }

    public static void onConfirmPasswordVisibilityToggled(TVLoginActivity activity, View view) {
        activity.toggleConfirmPassword(view);
    }

    public static void onPurchaseDialogDismissClicked(TVLoginActivity activity, View view) {
        activity.dismissPurchaseDialogClick(view);
    }


    /*
        Network Actions
     */

    private void login(String configURL, String userName, String password) {
        // The login button stays hidden from here until a response path makes it visible again.
        // showProgressLogin sets inProgressLogin, so repeated taps are ignored meanwhile.
        tvLoginButton.setVisibility(View.GONE);
        showProgressLogin();
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        // When SSLHelper.isHttpConnected returns true, the helper is started if it is not running,
        // and the request goes to newsym.php on the getEncServer host and getLocalPort port
        // instead of configURL.
        if (SSLHelper.isHttpConnected(this, false)) {
            if (!SSLHelper.isRunning()) {
                SSLHelper.runHelper(this);
            }
            configURL = "http://" + defaults.getEncServer() + ":" + defaults.getLocalPort() + "/newsym.php";
        }

        // Try to retrieve the OneSignal player ID, falling back to the stored push token.
        String playerID;
        // If OneSignal throws, for example before it has a device state, the push token stored in
        // UserDefaults is used instead.
        try {
            playerID = OneSignal.getDeviceState().getUserId();
        } catch (Exception e) {
            playerID = new UserDefaults(getApplicationContext()).getPushToken();
        }

        String timestamp;
        // crct carries the current time in milliseconds as decimal digits, so each request URL
        // differs from the last.
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            timestamp = "";
        }

        // Uri.Builder percent-encodes each value, so a password containing & or spaces stays a
        // single parameter.
        final String requestUrl = Uri.parse(configURL).buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("pass", password)
                .appendQueryParameter("player_id", playerID)
                .appendQueryParameter("crct", timestamp)
                .build()
                .toString();

        // The blocking HTTPGenerator call runs on the executor thread. Only result handling
        // returns to the main thread, where the progress is hidden before handleLoginResponse
        // reads httpData, which may be null.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final HTTPGenerator httpGenerator = new HTTPGenerator();
                final HttpData httpData = httpGenerator.getCurlResponse(TVLoginActivity.this, requestUrl);

                TVLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoginProgress(TVLoginActivity.this);
                        handleLoginResponse(httpData, userName, password);
                    }
                });
            }
        });
    }

    private void showPurchasePage() {
        startActivity(new Intent(this, SSLNewActivity.class).putExtra("RootPage", "LoginActivity"));
        finish();
    }

    public final void fallbackToCachedData(String userName) {
        // Offline entry is allowed only when the typed username equals the last successful one
        // ignoring case, a server list is cached, and Application reports a network. Example:
        // stored "Tv1" and typed "tv1" with cached servers passes; a different name or no cached
        // list falls to the else branch.
        MMKV  mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        String prevUserName  = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        UserDefaults defaults = new UserDefaults(Application.getInstance());

        if (prevUserName.equalsIgnoreCase(userName) && mmkv.decodeString("serverList") != null
                && Application.getInstance().isNetworkAvailable()) {

            showToast("Could not connect to server.Loading Previous data");
            // Marks the session as logged in, sets shouldAutoLogout to false and saves, schedules
            // auto logout, then opens the dashboard using the cached data.
            mmkv.encode("isLoggedIn", true);
            defaults.setShouldAutoLogout(false);
            defaults.save();

            Application.getInstance().scheduleAutoLogout();
            gotoDashBoard();
        } else {
            // On refusal only the login button returns. The status text set by the caller stays
            // visible.
            tvLoginButton.setVisibility(View.VISIBLE);
        }
    }

    public final void handleLoginResponse(HttpData httpData, String userName, String password) {
        // OurUtility.stop is called only while SSLHelper reports running. Any failure is logged so
        // that response handling continues.
        try {
            if (SSLHelper.isRunning()) OurUtility.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success response
        if (httpData != null && httpData.getCurlCode() == 0 && !(httpData.getResponse().equalsIgnoreCase(""))) {
            processResponse(httpData.getResponse(), userName, password);
            return;
        }

        // Curl connection failure
        if (httpData != null && httpData.getCurlCode() == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvLoginButton.setVisibility(View.VISIBLE);
            tvStatus.setText("Curl failed to fetch the data.");
            fallbackToCachedData(userName);
            return;
        }

        // Other errors
        if (httpData != null && httpData.getCurlCode() == 1) {
            // The curl message is logged and also shown as the status text. The login button is
            // left to fallbackToCachedData, whose refusal branch shows it.
            recordTvLoginFailed(httpData.getCurlMessage());
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(httpData.getCurlMessage());
            fallbackToCachedData(userName);
            return;
        }

        // Fallback
        tvStatus.setVisibility(View.VISIBLE);
        // Null httpData and unrecognised codes end here with the login button restored and no
        // offline fallback.
        tvLoginButton.setVisibility(View.VISIBLE);
        tvStatus.setText(getString(R.string.invalid_response));
    }

    private void showProgressLogin() {
        // The flag is set before the bar appears so the guards in the login handlers take effect
        // at once.
        inProgressLogin = true;
        progressBarLogin.setVisibility(View.VISIBLE);
    }

    public static void dismissLoginProgress(TVLoginActivity activity) {
        // Static wrapper so inner callbacks can hide the login progress through the activity
        // reference.
        activity.hideProgressLogin();
    }

    private void hideProgressLogin() {
        // The flag is cleared only while the bar is visible, so a second call does nothing. This
        // lets onPause, updateUI and the response paths all call it safely.
        if (progressBarLogin.getVisibility() == View.VISIBLE) {
            inProgressLogin = false;
            progressBarLogin.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Decrypts the body through Application, parses it as JSON and branches on response_code. "1"
     * stores account data and enters the dashboard. "3" with status_code 426 asks for email
     * verification. Any other code shows the server message and may offer a purchase. A missing
     * required key or bad JSON lands in the catch, which shows contact_admin and the login button
     * again.
     */
    public void processResponse(String jsonResponse, String userName, String password) {


        UserDefaults defaults = new UserDefaults(getApplicationContext());

        if (!jsonResponse.equalsIgnoreCase("")) {
            try {
                String decryptedResponse = Application.getInstance().getDecryptedResponse(jsonResponse);
                JSONObject jsonObject = new JSONObject(decryptedResponse);
                String responseCode = jsonObject.getString("response_code");
                // optInt gives 0 when status_code is absent, so the 426 branch needs the key to be
                // present.
                int statusCode = jsonObject.optInt("status_code");
                if (responseCode.equals("1")) {
                    // These six keys are required on success. getString throws when any of them is
                    // absent, which skips everything after it, including navigation.
                    String remainingDays = jsonObject.getString("expire_in_days");
                    String userType = jsonObject.getString("user_type");
                    String showBannerToResellerUser = jsonObject.getString("show_banner");
                    String userStatus = jsonObject.getString("user_status");
                    String contactEmail = jsonObject.getString("contact_email");
                    String google_purchase_token = jsonObject.getString("google_purchase_token");
                    // A notice is scheduled only when notice_type is above 0 and no notice status
                    // is stored yet. notice, start_after and end_after are then required, while
                    // lock_servers_id is optional and defaults to empty.
                    if (jsonObject.has("notice_type")) {
                        int notice_type = jsonObject.getInt("notice_type");
                        if (notice_type > 0) {
                            if (defaults.getNoticeStatus().isEmpty()) {
                                String noticeMessage = jsonObject.getString("notice");
                                int startAfter = jsonObject.getInt("start_after");
                                int endAfter = jsonObject.getInt("end_after");
                                String lockServers = "";
                                if (jsonObject.has("lock_servers_id")) {
                                    lockServers = jsonObject.getString("lock_servers_id");
                                }
                                Application.getInstance().scheduleNotice(notice_type, noticeMessage, startAfter, endAfter, lockServers);
                            }
                        }
                    }

                    // Optional keys are copied only when present, so previously stored values
                    // remain when the server omits them.
                    if (jsonObject.has("is_loyal_user")) {
                        defaults.setIsLoyalUser(jsonObject.optInt("is_loyal_user"));
                    }

                    try {
                        if (!jsonObject.optString("free_minutes").isEmpty()) {
                            long en = Long.parseLong(jsonObject.optString("free_minutes"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (jsonObject.has("expired_at")) {
                        defaults.setExpiredAt(jsonObject.optString("expired_at"));
                    }

                    if (jsonObject.has("allow_referrence_feature")) {
                        boolean allowRefer = jsonObject.getBoolean("allow_referrence_feature");
                        defaults.setAllowReferrenceFeature(allowRefer);
                    }

                    // When referral_data is present, all five of its fields are required. A
                    // missing field throws into the outer catch.
                    if (jsonObject.has("referral_data")) {
                        JSONObject referralObject = jsonObject.optJSONObject("referral_data");
                        String referralCode = referralObject.getString("referral_code");
                        String used_referral_code = referralObject.getString("used_referral_code");
                        int availableBalance = referralObject.getInt("available_balance");
                        Boolean pendingWithdrawStatus = referralObject.getBoolean("pending_withdraw_request");
                        int minimumAmount = referralObject.getInt("minimum_withdrawal_amount");

                        defaults.setReferralCode(referralCode);
                        defaults.setUsedReferralCode(used_referral_code);
                        defaults.setAvailableBalance(availableBalance);
                        defaults.setPendingWithdrawRequest(pendingWithdrawStatus);
                        defaults.setMinimumWithdrawalAmount(minimumAmount);

                    }

                    // Each package list is saved only when it exists and has at least one entry.
                    // An empty array keeps the list stored earlier.
                    if (jsonObject.has("in_app_payment_page_data")) {
                        JSONObject inAppPageDataObject = jsonObject.optJSONObject("in_app_payment_page_data");


                        JSONArray inAppPackageList = inAppPageDataObject.optJSONArray("iapp_android_packages");

                        if (inAppPackageList != null && inAppPackageList.length() > 0) {
                            defaults.setInAppPackagesList(inAppPackageList.toString());
                        }

                        JSONArray inAppPackageHuaweiList = inAppPageDataObject.optJSONArray("iapp_huawei_packages");

                        if (inAppPackageHuaweiList != null && inAppPackageHuaweiList.length() > 0) {
                            defaults.setInAppHuaweiPackagesList(inAppPackageHuaweiList.toString());
                        }

                        JSONArray inAppAmazonPackageList = inAppPageDataObject.optJSONArray("iapp_amazon_packages");

                        if (inAppAmazonPackageList != null && inAppAmazonPackageList.length() > 0) {
                            defaults.setAmazonPackagesList(inAppAmazonPackageList.toString());
                        }

                        JSONArray cardPaymentPackagesList = inAppPageDataObject.optJSONArray("card_payment_packages");

                        if (cardPaymentPackagesList != null && cardPaymentPackagesList.length() > 0) {
                            defaults.setCardPaymentsList(cardPaymentPackagesList.toString());
                            Log.e("cardPaymentPackages", cardPaymentPackagesList.toString());
                        }

                        // features_img_block is read without a null check. Which image and link
                        // are stored depends on the device zone name, checked below.
                        JSONObject featureImgBlock = inAppPageDataObject.optJSONObject("features_img_block");


                        Calendar calendar1 = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("z", Locale.getDefault());
                        String currentTimeZone1 = simpleDateFormat1.format(calendar1.getTime());

                        // Pattern "z" formats the default zone's name. When that name is an offset
                        // containing +04:00, such as GMT+04:00, the img_url/href pair is stored;
                        // otherwise img_url_com/href_com is stored. A named zone without an offset
                        // always takes the second branch.
                        if (!currentTimeZone1.isEmpty() && currentTimeZone1.contains("+04:00")) {
                            //set UAE detail
                            if (featureImgBlock.has("img_url")) {
                                String imgUrl = featureImgBlock.getString("img_url");
                                String offerUrl = featureImgBlock.getString("href");
                                defaults.setFeatureImgOffer(imgUrl);
                                defaults.setFeatureUrlOffer(offerUrl);
                            }

                        } else {
                            //set other detail
                            if (featureImgBlock.has("img_url_com")) {
                                String imgUrl = featureImgBlock.getString("img_url_com");
                                String offerUrl = featureImgBlock.getString("href_com");
                                defaults.setFeatureImgOffer(imgUrl);
                                defaults.setFeatureUrlOffer(offerUrl);
                            }

                        }

                        // Save premium features list

                        JSONArray premiumFeaturesList = inAppPageDataObject.optJSONArray("premium_features_list");

                        // The premium list is stored whenever the array exists, even when empty,
                        // unlike the package lists above.
                        if (premiumFeaturesList != null) {
                            Log.e("premiumFeaturesList", premiumFeaturesList.toString());
                            defaults.setPremiumFeaturesList(premiumFeaturesList.toString());
                        }
                    }


                    if (jsonObject.has("banner_data")) {
                        // optJSONObject returns null when banner_data is not an object, so a
                        // non-object value stores an empty string.
                        JSONObject bannerDataJsonObject = jsonObject.optJSONObject("banner_data");

                        if (bannerDataJsonObject != null && !bannerDataJsonObject.equals("")) {
                            defaults.setBannerData(bannerDataJsonObject.toString());
                        } else {
                            defaults.setBannerData("");
                        }
                    }

                    if (jsonObject.has("dynamic_menu_data")) {
                        // Same rule as banner_data: a non-object dynamic_menu_data value stores an
                        // empty string.
                        JSONObject dynamicMenuDataJsonObject = jsonObject.optJSONObject("dynamic_menu_data");

                        if (dynamicMenuDataJsonObject != null && !dynamicMenuDataJsonObject.equals("")) {
                            defaults.setDynamicMenuData(dynamicMenuDataJsonObject.toString());
                        } else {
                            defaults.setDynamicMenuData("");
                        }
                    }


                    // Adds the combined iapp_packages list, then writes the offer image, premium
                    // features, banner and menu data again under the same rules as above.
                    if (jsonObject.has("in_app_payment_page_data")) {
                        JSONObject inAppPageDataObject = jsonObject.optJSONObject("in_app_payment_page_data");

                        JSONArray allPackageList = inAppPageDataObject.optJSONArray("iapp_packages");
                        if (allPackageList != null && allPackageList.length() > 0) {
                            defaults.setAllPackagesList(allPackageList.toString());
                            Log.e("allPackages", allPackageList.toString());
                        }

                        JSONObject featureImgBlock = inAppPageDataObject.optJSONObject("features_img_block");


                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("z", Locale.getDefault());
                        String currentTimeZone = simpleDateFormat.format(calendar.getTime());

                        if (!currentTimeZone.isEmpty() && currentTimeZone.contains("+04:00")) {
                            //set UAE detail
                            if (featureImgBlock.has("img_url")) {
                                String imgUrl = featureImgBlock.getString("img_url");
                                String offerUrl = featureImgBlock.getString("href");
                                defaults.setFeatureImgOffer(imgUrl);
                                defaults.setFeatureUrlOffer(offerUrl);
                            }

                        } else {
                            //set other detail
                            if (featureImgBlock.has("img_url_com")) {
                                String imgUrl = featureImgBlock.getString("img_url_com");
                                String offerUrl = featureImgBlock.getString("href_com");
                                defaults.setFeatureImgOffer(imgUrl);
                                defaults.setFeatureUrlOffer(offerUrl);
                            }

                        }

                        // Save premium features list

                        JSONArray premiumFeaturesList = inAppPageDataObject.optJSONArray("premium_features_list");

                        if (premiumFeaturesList != null) {
                            Log.e("premiumFeaturesList", premiumFeaturesList.toString());
                            defaults.setPremiumFeaturesList(premiumFeaturesList.toString());
                        }


                        if (jsonObject.has("banner_data")) {
                            JSONObject bannerDataJsonObject = jsonObject.optJSONObject("banner_data");

                            if (bannerDataJsonObject != null && !bannerDataJsonObject.equals("")) {
                                defaults.setBannerData(bannerDataJsonObject.toString());
                            } else {
                                defaults.setBannerData("");
                            }
                        }

                        if (jsonObject.has("dynamic_menu_data")) {
                            JSONObject dynamicMenuDataJsonObject = jsonObject.optJSONObject("dynamic_menu_data");

                            if (dynamicMenuDataJsonObject != null && !dynamicMenuDataJsonObject.equals("")) {
                                defaults.setDynamicMenuData(dynamicMenuDataJsonObject.toString());
                            } else {
                                defaults.setDynamicMenuData("");
                            }
                        }
                    }


                    // optString stores an empty string when validity_date is missing.
                    String validity = jsonObject.optString("validity_date");
                    defaults.setValidity(validity);


                    // ip_bundle is required. Only a non-empty array saves the credentials and
                    // server list to MMKV, copies the account fields, sets isLoggedIn, parses
                    // packages and servers, schedules auto logout and opens the dashboard. An
                    // empty array leaves the stored session untouched.
                    JSONArray serverList = jsonObject.getJSONArray("ip_bundle");
                    if (serverList.length() > 0) {
                        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                        mmkv.encode("userName", userName);
                        mmkv.encode("password", password);
                        mmkv.encode("serverList", serverList.toString());
                        defaults.setRemainingDays(remainingDays);
                        defaults.setUserType(userType);
                        defaults.setShowBannerToResellerUser(showBannerToResellerUser);
                        defaults.setUserStatus(userStatus);
                        defaults.setContactEmail(contactEmail);
                        mmkv.encode("isLoggedIn", true);
                        defaults.setShouldAutoLogout(false);
                        defaults.setLoginNewDataLoaded(true);
                        defaults.setGoogle_purchase_token(google_purchase_token);
                        // defaults.save persists all the setters above before the packages and
                        // servers are parsed and the dashboard opens.
                        defaults.save();
                        tvLoginButton.setVisibility(View.VISIBLE);
                        Application.getInstance().parseAllPackageList();
                        Application.getInstance().parseServerList();
                        Application.getInstance().scheduleAutoLogout();
                        showToast(getString(R.string.login_success));
                        gotoDashBoard();
                    }
                } else if (responseCode.equals("3") && statusCode == 426) {
                    // A missing flag reads as false. When the flag is true, the support link
                    // becomes the send-verification link, the message is shown in hint colour, and
                    // the login button returns.
                    isRequiredEmailVerified = jsonObject.optBoolean("is_required_email_verified");
                    if (isRequiredEmailVerified) {
                        String mesage = jsonObject.getString("message");
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(mesage);
                        tvStatus.setTextColor(getResources().getColor(R.color.colorTextHint));
                        tvGetSupport.setVisibility(View.VISIBLE);
                        tvGetSupport.setText(getString(R.string.send_verification_text));
                        tvLoginButton.setVisibility(View.VISIBLE);
                    }
                } else {

                    // Failure branch: message, alert_message, should_show_support and
                    // premium_purchase_alert are all required; a missing one lands in the catch.
                    String message = jsonObject.getString("message");
                    String alertMessage = jsonObject.getString("alert_message");
                    boolean canShowSupport = jsonObject.getBoolean("should_show_support");
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(message);

                    // The support link is shown or hidden purely as the server asks. It keeps its
                    // get_support label because checkLogin reset it.
                    if (canShowSupport) tvGetSupport.setVisibility(View.VISIBLE);
                    else tvGetSupport.setVisibility(View.GONE);
                    tvLoginButton.setVisibility(View.VISIBLE);
                    boolean showPurchase = jsonObject.getBoolean("premium_purchase_alert");
                    // When a purchase is offered, the dialog opens and the typed credentials are
                    // saved to MMKV. Payment page, banner and menu data are then stored under the
                    // same rules as the success path.
                    if (showPurchase) {
                        showPurchaseDialogForResellerPin(alertMessage);
                        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                        mmkv.encode("userName", userName);
                        mmkv.encode("password", password);
                        if (jsonObject.has("in_app_payment_page_data")) {
                            JSONObject inAppPageDataObject = jsonObject.optJSONObject("in_app_payment_page_data");


                            JSONArray inAppPackageList = inAppPageDataObject.optJSONArray("iapp_android_packages");

                            if (inAppPackageList != null && inAppPackageList.length() > 0) {
                                defaults.setInAppPackagesList(inAppPackageList.toString());
                                Log.e("inAppPackages", inAppPackageList.toString());
                            }

                            JSONArray inAppPackageHuaweiList = inAppPageDataObject.optJSONArray("iapp_huawei_packages");

                            if (inAppPackageHuaweiList != null && inAppPackageHuaweiList.length() > 0) {
                                defaults.setInAppHuaweiPackagesList(inAppPackageHuaweiList.toString());
                                Log.e("inAppHuaweiPackages", inAppPackageHuaweiList.toString());
                            }

                            JSONArray inAppAmazonPackageList = inAppPageDataObject.optJSONArray("iapp_amazon_packages");

                            if (inAppAmazonPackageList != null && inAppAmazonPackageList.length() > 0) {
                                defaults.setAmazonPackagesList(inAppAmazonPackageList.toString());
                                Log.e("inAppAmazonPackages", inAppAmazonPackageList.toString());
                            }

                            JSONArray cardPaymentPackagesList = inAppPageDataObject.optJSONArray("card_payment_packages");

                            if (cardPaymentPackagesList != null && cardPaymentPackagesList.length() > 0) {
                                defaults.setCardPaymentsList(cardPaymentPackagesList.toString());
                                Log.e("cardPaymentPackages", cardPaymentPackagesList.toString());
                            }

                            JSONObject featureImgBlock = inAppPageDataObject.optJSONObject("features_img_block");


                            Calendar calendar1 = Calendar.getInstance();
                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("z", Locale.getDefault());
                            String currentTimeZone1 = simpleDateFormat1.format(calendar1.getTime());

                            if (!currentTimeZone1.isEmpty() && currentTimeZone1.contains("+04:00")) {
                                //set UAE detail
                                if (featureImgBlock.has("img_url")) {
                                    String imgUrl = featureImgBlock.getString("img_url");
                                    String offerUrl = featureImgBlock.getString("href");
                                    defaults.setFeatureImgOffer(imgUrl);
                                    defaults.setFeatureUrlOffer(offerUrl);
                                }

                            } else {
                                //set other detail
                                if (featureImgBlock.has("img_url_com")) {
                                    String imgUrl = featureImgBlock.getString("img_url_com");
                                    String offerUrl = featureImgBlock.getString("href_com");
                                    defaults.setFeatureImgOffer(imgUrl);
                                    defaults.setFeatureUrlOffer(offerUrl);
                                }

                            }

                            // Save premium features list

                            JSONArray premiumFeaturesList = inAppPageDataObject.optJSONArray("premium_features_list");

                            if (premiumFeaturesList != null) {
                                Log.e("premiumFeaturesList", premiumFeaturesList.toString());
                                defaults.setPremiumFeaturesList(premiumFeaturesList.toString());
                            }
                        }


                        if (jsonObject.has("banner_data")) {
                            JSONObject bannerDataJsonObject = jsonObject.optJSONObject("banner_data");

                            if (bannerDataJsonObject != null && !bannerDataJsonObject.equals("")) {
                                defaults.setBannerData(bannerDataJsonObject.toString());
                            } else {
                                defaults.setBannerData("");
                            }
                        }

                        if (jsonObject.has("dynamic_menu_data")) {
                            JSONObject dynamicMenuDataJsonObject = jsonObject.optJSONObject("dynamic_menu_data");

                            if (dynamicMenuDataJsonObject != null && !dynamicMenuDataJsonObject.equals("")) {
                                defaults.setDynamicMenuData(dynamicMenuDataJsonObject.toString());
                            } else {
                                defaults.setDynamicMenuData("");
                            }
                        }

                        // The saved data and the hidden status leave only the dialog to show the
                        // alert message.
                        defaults.save();
                        tvStatus.setVisibility(View.GONE);


                    }
                }
            } catch (Exception e) {
                // Any JSON, decryption or missing-key failure shows the exception text as a toast
                // and the contact_admin status.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(getString(R.string.contact_admin));
                tvLoginButton.setVisibility(View.VISIBLE);
            }
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(getString(R.string.invalid_response));
            tvLoginButton.setVisibility(View.VISIBLE);
        }

        // Runs after every branch, including the catch and the empty-body case.
        try {
            OurUtility.stop();
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    private void requestPass(String email) {
        // Sends the reset request to the stored forgot URL with remember fixed at "1". Whatever
        // body the server returns is shown as-is in the success dialog.
        showProgressForget();
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        String remember = "1";
        ApiUtils.getAPIService()
                .forgot_pass(defaults.getForgotUrl(), email, remember)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissForgetProgress(TVLoginActivity.this);
                        Log.e("Reset Pass : ", s);
                        // showProgressForget hid the reset button, so both the success and the
                        // error path make it visible again.
                        tvResetPassButton.setVisibility(View.VISIBLE);
                        showForgetSuccessAlert(TVLoginActivity.this, s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissForgetProgress(TVLoginActivity.this);
                        Log.e("Reset Pass : ", e.toString());
                        tvResetPassButton.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void dismissForgetProgress(TVLoginActivity activity) {
        activity.hideProgressForget();
    }

    public static TextView getResetPassButton(TVLoginActivity activity) {
        return activity.tvResetPassButton;
    }

    /**
     * Static wrapper so the Rx callback can open the reset result dialog through the activity
     * reference.
     */
    public static void showForgetSuccessAlert(TVLoginActivity activity, String message) {
        activity.showSuccessAlertForget(message);
    }

    private void updateUI(String view) {
        // "login" hides login progress and clears its status, then deliberately falls through into
        // default, which shows only the login panel. Any unknown name also shows the login panel.
        // "signup" hides its progress and clears its status text; "forget" only hides its
        // progress. Each shows only its own panel.
        switch (view) {
            case "login":
                hideProgressLogin();
                tvStatus.setText("");
                tvStatus.setVisibility(View.GONE);
            default:
                ll_forget_pass_view.setVisibility(View.GONE);
                ll_sign_up_view.setVisibility(View.GONE);
                ll_login_view.setVisibility(View.VISIBLE);
                break;

            case "signup":
                hideProgressSignUp();
                tvStatusSignup.setText("");
                tvStatusSignup.setVisibility(View.GONE);
                ll_login_view.setVisibility(View.GONE);
                ll_forget_pass_view.setVisibility(View.GONE);
                ll_sign_up_view.setVisibility(View.VISIBLE);
                break;
            case "forget":
                hideProgressForget();
                ll_login_view.setVisibility(View.GONE);
                ll_sign_up_view.setVisibility(View.GONE);
                ll_forget_pass_view.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Static entry that returns the screen to the login panel through updateUI.
     */
    public static void goBackToLogin(TVLoginActivity activity) {
        activity.updateUI("login");
    }


    private void register(String dns_url, String email, String password, String subCode, String UDID) {
        // Sign-up progress is shown before the URL is chosen, so the register button is blocked
        // from this point.
        showProgressSignUp();

        UserDefaults defaults = new UserDefaults(getApplicationContext());
        // Same local helper redirect as login, but to fbSignup.php on the getEncServer host and
        // getLocalPort port.
        if (SSLHelper.isHttpConnected(this, false)) {
            if (!SSLHelper.isRunning()) {
                SSLHelper.runHelper(this);
            }
            dns_url = "http://" + defaults.getEncServer() + ":" + defaults.getLocalPort() + "/fbSignup.php";
        }
        proceedSignUp(dns_url, email, password, subCode);
    }

    private void showProgressForget() {
        // The reset button is hidden while the bar shows. requestPass restores it on both
        // outcomes.
        tvResetPassButton.setVisibility(View.GONE);
        inProgressForget = true;
        progressBarForget.setVisibility(View.VISIBLE);
    }

    private void hideProgressForget() {
        // As with login, the flag is cleared only while the bar is visible, so repeated calls are
        // harmless.
        if (progressBarForget.getVisibility() == View.VISIBLE) {
            inProgressForget = false;
            progressBarForget.setVisibility(View.INVISIBLE);
        }
    }

    private void showProgressSignUp() {
        tvSignUpButton.setVisibility(View.GONE);
        inProgressSignUp = true;
        progressBarSignup.setVisibility(View.VISIBLE);
    }

    private void hideProgressSignUp() {
        if (progressBarSignup.getVisibility() == View.VISIBLE) {
            inProgressSignUp = false;
            progressBarSignup.setVisibility(View.INVISIBLE);
        }

        // Unlike the login and reset versions, the sign-up button is made visible on every call,
        // even when no progress was showing.
        tvSignUpButton.setVisibility(View.VISIBLE);
    }

    public static void dismissSignUpProgress(TVLoginActivity activity) {
        activity.hideProgressSignUp();
    }

    public static void clearEmailVerificationRequired(TVLoginActivity activity) {
        // Clears the flag so the support link opens GetSupportActivity on its next tap.
        activity.isRequiredEmailVerified = false;
    }

    public static TextView getSupportButton(TVLoginActivity activity) {
        return activity.tvGetSupport;
    }


    public void proceedSignUp(String dns_url, String email, String password, String subCode) {
        // Try to retrieve the OneSignal player ID.
        String playerID = "";
        // Builds the sign-up GET URL with the email as username, the password, the timeZone from
        // checkTimeZone, the subscription code, 1 or 0 from the promotion checkbox, and the player
        // id. It then runs the request on the executor the same way login does.
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        try {
            playerID = OneSignal.getDeviceState().getUserId();
        } catch (Exception e) {
            // Fallback: if available, use a stored push token.
            playerID = !defaults.getPushToken().isEmpty() ? defaults.getPushToken() : "";
        }

        // Build the URI with query parameters.
        Uri uri = Uri.parse(dns_url).buildUpon()
                .appendQueryParameter("username", email)
                .appendQueryParameter("password", password)
                .appendQueryParameter("timezone", timeZone)
                .appendQueryParameter("subscription_code", subCode)
                .appendQueryParameter("should_receive_promotion ", promotionalMailCB.isChecked() ? "1" : "0")
                .appendQueryParameter("player_id", playerID)
                .build();

        // The query values are percent-encoded by Uri.Builder, so an email containing + is sent as
        // %2B.
        final String requestUrl = uri.toString();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Make the network call.
                final HTTPGenerator httpGenerator = new HTTPGenerator();
                final HttpData httpData = httpGenerator.getCurlResponse(TVLoginActivity.this, requestUrl);

                // Update UI on the main thread.
                TVLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hide any signup progress indicator.
                        dismissSignUpProgress(TVLoginActivity.this);
                        // Pass the email and password along with the network response to the handler.
                        handleSignUpResponse(httpData, email, password);
                    }
                });
            }
        });
    }

    /**
     * Handles the sign-up network response. Logs any exceptions,
     * validates the response, and triggers processSignUp accordingly.
     */
    public final void handleSignUpResponse(HttpData httpData, String username, String password) {
        // The helper is stopped first, whichever response arrives.
        try {
            if (SSLHelper.isRunning()) {
                OurUtility.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Code 0 with a body goes to processSignUp. Codes 2, 1 and anything else, including null
        // httpData, only set a status message; the sign-up button was already restored by
        // dismissSignUpProgress.
        if (httpData != null && httpData.getCurlCode() == 0 && !httpData.getResponse().equalsIgnoreCase("")) {
            // The request succeeded; proceed with processing the response.
            processSignUp(httpData.getResponse(), username, password);
        } else if (httpData != null && httpData.getCurlCode() == 2) {
            // Curl connection failure.
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(getString(R.string.server_error));
            tvSignUpButton.setVisibility(View.VISIBLE);
        } else if (httpData != null && httpData.getCurlCode() == 1) {
            // Handle other curl-specific errors.
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(httpData.getCurlMessage());
        } else {
            // Generic/invalid response.
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(getString(R.string.invalid_response));
        }
    }

    public void processSignUp(String response, String email, String password) {
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        // The sign-up body is parsed as plain JSON, without the decryption step used for login.
        // response_code and message are required.
        if (!response.equalsIgnoreCase("")) {
            try {
                String responseCode = "";
                String message = "";
                JSONObject jsonObject = new JSONObject(response);
                responseCode = jsonObject.getString("response_code");
                message = jsonObject.getString("message");
                // Code "1" saves the email and password to MMKV and marks a new sign-up, then
                // shows the success dialog, whose OK loads these values into the login form.
                if (responseCode.equals("1")) {
                    MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                    mmkv.encode("userName", email);
                    mmkv.encode("password", password);
                    defaults.setNewSignUp(true);
                    defaults.save();
                    showSuccessAlertSignUP(message);
                } else {
                    // Other codes show the server message on the sign-up panel and keep the typed
                    // input.
                    tvStatusSignup.setVisibility(View.VISIBLE);
                    tvStatusSignup.setText(message);
                    tvSignUpButton.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Malformed JSON or a missing key shows contact_admin and the exception text as a
                // toast.
                e.printStackTrace();
                tvStatusSignup.setVisibility(View.VISIBLE);
                tvStatusSignup.setText(getString(R.string.contact_admin));
                tvSignUpButton.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        } else {
            tvStatusSignup.setVisibility(View.VISIBLE);
            tvStatusSignup.setText(getString(R.string.invalid_response));
            tvSignUpButton.setVisibility(View.VISIBLE);

        }
    }

    private void checkLoginCredentials() {
        MMKV  mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Missing entries become empty strings, so the fields are cleared rather than left null.
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
        etUserName.setText(userName);
        etPassword.setText(password);
        // UDID is refreshed on every call, including after sign-up, and overrides any value set
        // earlier.
        UDID = new HTTPGenerator().getUdId(TVLoginActivity.this);
    }

    private void showPurchaseDialogForResellerPin(String alertMessage) {
        // An empty alert_message falls back to the buy_alert_reseller_device text.
        // Application.showPurchaseAlert is cleared as soon as the dialog is built.
        String buttonMessage = alertMessage.equals("") ? getString(R.string.buy_alert_reseller_device) : alertMessage;
        Application.showPurchaseAlert = false;

        // A new dialog replaces the field on each call. Unlike the success alerts, it keeps the
        // platform default of being cancelable by Back and by outside touch.
        purchaseDialog = new Dialog(this);
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        purchaseDialog.setContentView(R.layout.dialog_custom);

        AppCompatButton buttonPositive = purchaseDialog.findViewById(R.id.btn_dialog_positive);
        AppCompatButton buttonNegative = purchaseDialog.findViewById(R.id.btn_dialog_negative);
        LinearLayout imgClose = purchaseDialog.findViewById(R.id.imgClose);
        imgClose.setVisibility(View.VISIBLE);
        // The close icon is made visible only for this dialog; the success alerts leave it at its
        // layout default.
        imgClose.setOnClickListener(c -> dismissPurchaseDialogClick(c));
        TextView textDetails = purchaseDialog.findViewById(R.id.tv_dialog_text);
        textDetails.setText(buttonMessage);
        buttonPositive.setText(getResources().getString(R.string.buy_now));
        buttonNegative.setText(getResources().getString(R.string.purchase_from_local));
        buttonPositive.setOnClickListener(this::confirmPurchaseDialog);
        buttonNegative.setOnClickListener(this::dismissPurchaseDialog);
        purchaseDialog.show();
    }


    private void showSuccessAlertForget(String message) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches are disabled, so OK is the only exit. It closes the dialog and
        // returns to the login panel.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.dialog_custom);
        AppCompatButton buttonPositive = alertDialog.findViewById(R.id.btn_dialog_positive);
        AppCompatButton buttonNegative = alertDialog.findViewById(R.id.btn_dialog_negative);
        TextView textDetails = alertDialog.findViewById(R.id.tv_dialog_text);
        textDetails.setText(message);

        // Only the positive button is used, relabelled ok.
        buttonNegative.setVisibility(View.GONE);
        buttonPositive.setText(getResources().getString(R.string.ok));

        buttonPositive.setOnClickListener(v -> {
            alertDialog.dismiss();
            updateUI("login");
        });

        alertDialog.show();
    }

    private void showSuccessAlertSignUP(String message) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same layout and locking as the reset alert. OK also reloads the stored credentials, so
        // the new account appears in the login fields.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(R.layout.dialog_custom);
        AppCompatButton buttonPositive = alertDialog.findViewById(R.id.btn_dialog_positive);
        AppCompatButton buttonNegative = alertDialog.findViewById(R.id.btn_dialog_negative);
        TextView textDetails = alertDialog.findViewById(R.id.tv_dialog_text);
        textDetails.setText(message);

        buttonNegative.setVisibility(View.GONE);
        buttonPositive.setText(getResources().getString(R.string.ok));

        buttonPositive.setOnClickListener(v -> {
            alertDialog.dismiss();
            checkLoginCredentials();
            updateUI("login");
        });

        alertDialog.show();
    }

    private void checkSignUpInUAE() {
        UserDefaults defaults = new UserDefaults(getApplicationContext());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("z", Locale.getDefault());
        String currentTimeZone = simpleDateFormat.format(calendar.getTime());
        // Hides the sign-up and forgot-password links only when the zone name contains +04:00 and
        // UserDefaults does not enable sign-up there. For example, GMT+04:00 with the setting off
        // hides both links, while GMT+03:00 shows both.
        if (!currentTimeZone.isEmpty() && currentTimeZone.contains("+04:00") && !defaults.isEnableSignUpInUAE()) {
            btnSignUp.setVisibility(View.GONE);
            tvForgotPass.setVisibility(View.GONE);
        } else {
            btnSignUp.setVisibility(View.VISIBLE);
            tvForgotPass.setVisibility(View.VISIBLE);
        }

    }


    private void checkTimeZone() {
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("z", Locale.getDefault());
        String currentTimeZone = simpleDateFormat.format(calendar.getTime());
        // Extracts the signed offset from the zone name. "GMT+05:30" splits on + into "GMT" and
        // "05:30", giving "+05:30"; "GMT-03:00" gives "-03:00". A name with neither sign leaves
        // timeZone empty.
        if (currentTimeZone.contains("+")) {
            timeZone = "+" + currentTimeZone.split("\\+")[1];
        } else if (currentTimeZone.contains("-")) {
            timeZone = "-" + currentTimeZone.split("-")[1];
        } else {
            timeZone = "";
        }

    }


}
