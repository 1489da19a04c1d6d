/*
 * Runs the sign-up screen, which checks the email, password and confirmation fields and then sends
 * them as query parameters of a GET URL. The URL also carries the subscription code, a promotion
 * flag, a time-zone offset and a push player id. The request runs on a one-thread executor, and
 * its result is handed back to the UI thread. There, handleCurlResult chooses a branch by curl
 * code, and processResponse parses the JSON reply. On success the credentials are saved to MMKV
 * and a dialog leads on to LoginActivity. The inProgress flag blocks a second submit while a
 * request is pending, and timeZone is filled in onCreate before any submit can happen.
 */
package app.obrevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import alnolia.BundleBuilder;
import alnolia.EditTextReader;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.model.OurUtility;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import com.melmeza.vpnsdk.model.HttpData;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivitySignUpBinding;
import app.obrevik.vpn.databinding.DialogCustomBinding;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.melmeza.vpnsdk.core.ssl.SSLHelper;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {
    private ActivitySignUpBinding binding;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Empty until checkTimeZone runs in onCreate; sent as the timezone parameter, so it can be an
     * empty value.
     */
    private String timeZone;
    /**
     * Set by showProgress and cleared by hideProgress; submitSignUp ignores taps while it is true.
     */
    private boolean inProgress;
    /**
     * Created in onCreate; proceedSignUp submits each network request to it.
     */
    private ThreadPoolExecutor executor= null;

    public SignUpActivity() {
        this.timeZone = "";
        this.inProgress = false;
    }

    /**
     * Checks the mode by comparing with the shared PasswordTransformationMethod instance, then
     * swaps both the mode and the eye icon. The text is then set again and the cursor is put after
     * its last character, so typing goes on from the end.
     */
    private void togglePasswordVisibility(final View view) {
        if (this.binding.etPassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            this.binding.ivVision.setImageResource(R.drawable.ic_hide_pass);
            this.binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            this.binding.ivVision.setImageResource(R.drawable.ic_show_pass);
            this.binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        final String text = EditTextReader.readText(this.binding.etPassword);
        this.binding.etPassword.setText(text);
        this.binding.etPassword.setSelection(text.length());
    }

    /**
     * Works the same way as togglePasswordVisibility, but on the confirmation field and its own
     * icon.
     */
    private void toggleConfirmVisibility(final View view) {
        if (this.binding.etConfirm.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
            this.binding.ivVisionConfirm.setImageResource(R.drawable.ic_hide_pass);
            this.binding.etConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            this.binding.ivVisionConfirm.setImageResource(R.drawable.ic_show_pass);
            this.binding.etConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        final String text = EditTextReader.readText(this.binding.etConfirm);
        this.binding.etConfirm.setText(text);
        this.binding.etConfirm.setSelection(text.length());
    }

    /**
     * The analytics event is logged before the inProgress check, so taps ignored during a pending
     * request are still counted. Checks run in order, and the first one that fails shows its
     * message and stops. For example, "ab@c" fails the email pattern because the domain has no
     * dot, and "abcde" fails the six-character rule.
     */
    private void submitSignUp(final View view) {
        this.recordSignUp();
        if (this.inProgress) {
            return;
        }
        final UserDefaults userDefaults = new UserDefaults(this.getApplicationContext());
        final String email = EditTextReader.readText(this.binding.etEmail);
        final String password = EditTextReader.readText(this.binding.etPassword);
        final String confirm = EditTextReader.readText(this.binding.etConfirm);
        final String subCode = EditTextReader.readText(this.binding.etSubCode);
        this.binding.tvStatus.setVisibility(View.GONE);
        // An empty email and a badly formed one both show the same message.
        if (email.isEmpty()) {
            this.binding.tvStatus.setVisibility(View.VISIBLE);
            this.binding.tvStatus.setText(new StringBuilder("*").append(this.getString(R.string.emai_invalid_)).toString());
            return;
        }
        if (!this.isValidEmail(email)) {
            this.binding.tvStatus.setVisibility(View.VISIBLE);
            this.binding.tvStatus.setText(new StringBuilder("*").append(this.getString(R.string.emai_invalid_)).toString());
            return;
        }
        // Counts UTF-16 chars, so a password of exactly six passes.
        if (password.length() < 6) {
            this.binding.tvStatus.setVisibility(View.VISIBLE);
            this.binding.tvStatus.setText(new StringBuilder("*").append(this.getString(R.string.password_minimum_six_)).toString());
            return;
        }
        if (!password.equals(confirm)) {
            this.binding.tvStatus.setVisibility(View.VISIBLE);
            this.binding.tvStatus.setText(new StringBuilder("*").append(this.getString(R.string.password_do_not_match_)).toString());
            return;
        }
        // The subscription code is not checked and may be empty; register may still replace the
        // URL used here.
        this.register(userDefaults.getSignUpURL(), email, password, subCode);
    }

    private void recordSignUp() {
        final Bundle bundle = BundleBuilder.of("method", "sign_up");
        this.mFirebaseAnalytics.logEvent("sign_up", bundle);
    }

    private void recordSignUpFailed(final String message) {
        final Bundle bundle = BundleBuilder.of("failed_message", message);
        this.mFirebaseAnalytics.logEvent("sign_up_failed", bundle);
    }

    private void recordSignUpSuccess() {
        final Bundle bundle = BundleBuilder.of("sign_up", "success");
        this.mFirebaseAnalytics.logEvent("sign_up_success", bundle);
    }

    // Keeps only the signed offset part of the zone name, e.g. "GMT+08:00" -> "+08:00".
    private void checkTimeZone() {
        final Calendar instance = Calendar.getInstance();
        // The "z" pattern gives a zone name that depends on the default locale, and only names
        // holding a sign yield an offset. For example, "GMT-05:00" splits on "-" into "GMT" and
        // "05:00", which gives "-05:00".
        final String format = new SimpleDateFormat("z", Locale.getDefault()).format(instance.getTime());
        String timeZone;
        if (format.contains("+")) {
            timeZone = new StringBuilder("+").append(format.split("\\+")[1]).toString();
        }
        else if (format.contains("-")) {
            timeZone = new StringBuilder("-").append(format.split("-")[1]).toString();
        }
        else {
            // Zone names without "+" or "-", such as "UTC", leave the offset empty.
            timeZone = "";
        }
        this.timeZone = timeZone;
    }

    /**
     * Closes the success dialog before leaving, then opens login and finishes this screen so Back
     * does not return to it.
     */
    private void dismissSuccessDialogAndLogin(final Dialog dialog, final View view) {
        dialog.dismiss();
        this.startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    private void hideProgress() {
        this.inProgress = false;
        this.binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * EMAIL_ADDRESS needs a local part, "@", and a domain with at least one dot-separated label.
     */
    private boolean isValidEmail(final CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    private void navigateToLogin(final View view) {
        this.startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    /**
     * Bound to the back arrow; it acts the same as the "back to sign in" link.
     */
    private void navigateToLoginFromBack(final View view) {
        this.startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    private void register(String url, final String userName, final String password, final String subscriptionCode) {
        this.binding.tvStatus.setVisibility(View.GONE);
        // Sets inProgress before any network work, so repeated taps return early in submitSignUp.
        this.showProgress();
        final UserDefaults userDefaults = new UserDefaults(this.getApplicationContext());
        if (SSLHelper.isHttpConnected(this, false)) {
            if (!SSLHelper.isRunning()) {
                SSLHelper.runHelper(this);
            }
            url = "http://" + userDefaults.getEncServer() + ":" + userDefaults.getLocalPort() + "/fbSignup.php";
        }
        this.proceedSignUp(url, userName, password, subscriptionCode);
    }

    private void showProgress() {
        this.inProgress = true;
        this.binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Logs success, then shows a custom dialog with only the positive button, whose tap leads to
     * login.
     */
    private void showSuccessAlert(final String message) {
        this.recordSignUpSuccess();
        final DialogCustomBinding inflate = DialogCustomBinding.inflate(this.getLayoutInflater());
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(inflate.getRoot());
        inflate.tvDialogText.setText(message);
        inflate.btnDialogNegative.setVisibility(View.GONE);
        inflate.btnDialogPositive.setText(this.getResources().getString(R.string.ok));
        inflate.btnDialogPositive.setOnClickListener(v -> dismissSuccessDialogAndLogin(dialog, v));
        // Showing is skipped once the activity is finishing, because a dialog needs a live window.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Runs on the UI thread after each request. The helper is stopped first if it is running, and
     * any error from stopping is only printed. Curl code 0 with a non-empty body goes on to JSON
     * parsing. Code 2 shows a fixed text. Code 1 logs a failure and shows the curl message.
     * Everything else, including a null response, an empty body or other codes, shows
     * invalid_response.
     */
    public final void handleCurlResult(HttpData response, String userName, String password) {
        try {
            if (SSLHelper.isRunning()) {
                OurUtility.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null && response.getCurlCode() == 0 && !response.getResponse().equalsIgnoreCase("")) {
            processResponse(response.getResponse(), userName, password);
        } else if (response != null && response.getCurlCode() == 2) {
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText("Curl failed to fetch the data.");
        } else if (response != null && response.getCurlCode() == 1) {
            recordSignUpFailed(getString(R.string.server_error));
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(response.getCurlMessage());
        } else {
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(getString(R.string.invalid_response));
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, and LoginActivity is then started in its
        // place.
        super.onBackPressed();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorBG), 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // With one thread and a queue of one, a third request submitted while one runs and one
        // waits is run by CallerRunsPolicy on the calling UI thread. The one-minute keep-alive
        // only affects threads above the core size, and here there are none.
        executor = new ThreadPoolExecutor(
                1,
                1,
                1L,
                TimeUnit.MINUTES,
                new ArrayBlockingQueue<>(1, true),
                new ThreadPoolExecutor.CallerRunsPolicy());

        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName "2.1" produces the version label, then ": 2.1-CN".
            String mVersionName = getString(R.string.version) + ": " + packageInfo.versionName + "-" + "CN";
            binding.tvVersion.setText(mVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.ivBack.setOnClickListener(v -> navigateToLoginFromBack(v));
        binding.tvBackToSignIn.setOnClickListener(v -> navigateToLogin(v));
        binding.llPassRight.setOnClickListener(v -> togglePasswordVisibility(v));
        binding.llConfirmRight.setOnClickListener(v -> toggleConfirmVisibility(v));
        binding.btnRegister.setOnClickListener(v -> submitSignUp(v));
        // Runs once here, so timeZone is set before the register button can be used.
        checkTimeZone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void proceedSignUp(String url, final String userName, final String password, final String subscription_code) {
        final UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        String _playerId;
        try {
            // If the OneSignal lookup throws, the stored push token is used instead, or an empty
            // string when no token is stored.
            _playerId = OneSignal.getDeviceState().getUserId();
        } catch (Exception e) {
            if (!userDefaults.getPushToken().isEmpty()) {
                _playerId = userDefaults.getPushToken();
            } else {
                _playerId = "";
            }
        }
        // Uri.Builder percent-encodes each value; the promotion checkbox maps to "1" or "0".
        final String requestUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("username", userName)
                .appendQueryParameter("password", password)
                .appendQueryParameter("timezone", timeZone)
                .appendQueryParameter("subscription_code", subscription_code)
                .appendQueryParameter("should_receive_promotion ", (binding.promotionalMailCB.isChecked() ? "1" : "0"))
                .appendQueryParameter("player_id", _playerId)
                .build().toString();



        // The blocking HTTP call runs on the executor thread, and the result goes back through
        // runOnUiThread because views may only be touched on the UI thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HTTPGenerator httpGenerator = new HTTPGenerator();
                final HttpData response = httpGenerator.getCurlResponse(SignUpActivity.this, requestUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing inProgress before the result is handled lets the user submit
                        // again after a failure.
                        hideProgress();
                        handleCurlResult(response, userName, password);
                    }
                });
            }
        });
    }

    /**
     * hideProgress is called again here; it only resets the flag and hides the bar, so repeating
     * it is harmless. The reply must be JSON with response_code and message; if either is missing,
     * getString throws and the catch shows contact_admin plus a toast. getString turns a number
     * into text, so a numeric 1 also counts as success.
     */
    public void processResponse(String response, String userName, String password) {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());
        hideProgress();
        Log.e("SignUp : ", response);
        if (!response.equalsIgnoreCase("")) {
            try {
                final JSONObject jsonObject = new JSONObject(response);
                final String response_code = jsonObject.getString("response_code");
                final String message = jsonObject.getString("message");
                // On success the username and password are stored in the "PREFS_PRIVATE" MMKV
                // instance and the new-signup flag is saved before the dialog appears.
                if (response_code.equals("1")) {
                    MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
                    mmkv.encode("userName", userName);
                    mmkv.encode("password", password);
                    userDefaults.setNewSignUp(true);
                    userDefaults.save();
                    showSuccessAlert(message);
                } else {
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    // For example, {"response_code":"0","message":"Email exists"} shows "*Email
                    // exists" and logs that message as the failure reason.
                    binding.tvStatus.setText(new StringBuilder("*").append(message).toString());
                    recordSignUpFailed(message);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(new StringBuilder("*").append(getString(R.string.contact_admin)).toString());
                Toast.makeText(getApplicationContext(), ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(new StringBuilder("*").append(getString(R.string.invalid_response)).toString());
        }
    }
}
