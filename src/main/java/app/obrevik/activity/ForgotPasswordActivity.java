/*
 * Lets a user request a password reset by email, then shows either a confirmation panel or an
 * error under the field. The reset button and the keyboard's Done action both validate the trimmed
 * address with Patterns.EMAIL_ADDRESS and call requestPass. requestPass posts the address to the
 * forgot URL from UserDefaults and passes the raw response text to showSuccessAlert. The
 * inProgress flag, set by showProgress and cleared by hideProgress, stops a second request while
 * one is running. Every exit, including Back, starts LoginActivity and finishes this screen.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityForgotPasswordBinding;

import com.api.manager.ApiUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ForgotPasswordActivity extends AppCompatActivity {

    private ActivityForgotPasswordBinding binding;

    /**
     * While true, neither the button nor the Done action starts another request.
     */
    private boolean inProgress = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // screen's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(ForgotPasswordActivity.this);
        StatusBarUtil.setColor(ForgotPasswordActivity.this, getResources().getColor(R.color.colorBG), 0);

        binding.tvBackToSignIn.setOnClickListener(view -> returnToSignIn(view));
        binding.tvCorrectBack.setOnClickListener(view -> returnToSignIn(view));
        findViewById(R.id.btn_reset).setOnClickListener(view -> resetPassword(view));
        findViewById(R.id.iv_back).setOnClickListener(view -> returnToSignIn(view));

        // The Done action repeats resetPassword's checks after moving focus to the reset button.
        // Returning true marks the action as handled; any other action returns false so the
        // default handling continues.
        binding.etEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById(R.id.btn_reset).requestFocus();
                binding.tvStatus.setVisibility(View.GONE);
                if (!inProgress) {
                    String email = Objects.requireNonNull(binding.etEmail.getText()).toString().trim();
                    if (isValidEmail(email)) {
                        requestPass(email);
                    } else {
                        // An invalid address brings back the input panel and hides the
                        // confirmation panel, in case it was showing from an earlier request.
                        binding.llResetPass.setVisibility(View.VISIBLE);
                        binding.llCorrect.setVisibility(View.GONE);
                        binding.tvStatus.setVisibility(View.VISIBLE);
                        binding.tvStatus.setText(R.string.wrong_reset_mail_msg_);
                    }
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, goBack starts LoginActivity, so Back always leads to
        // the sign-in screen.
        super.onBackPressed();
        goBack();
    }

    private boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    private void goBack() {
        // Opens a new LoginActivity rather than only closing this screen, then finishes this one.
        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void returnToSignIn(View view) {
        goBack();
    }

    private void resetPassword(View view) {
        // The old status line is hidden before validation, so only the result of this attempt is
        // shown.
        binding.tvStatus.setVisibility(View.GONE);
        if (!inProgress) {
            String email = Objects.requireNonNull(binding.etEmail.getText()).toString().trim();
            if (isValidEmail(email)) {
                requestPass(email);
            } else {
                binding.llResetPass.setVisibility(View.VISIBLE);
                binding.llCorrect.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(R.string.wrong_reset_mail_msg_);
            }
        }
    }

    private void requestPass(String email) {
        showProgress();
        final UserDefaults defaults = new UserDefaults(getApplicationContext());
        ApiUtils.getAPIService().forgot_pass(
                defaults.getForgotUrl(),
                email,
                "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // Every response body reaches showSuccessAlert; success is decided from
                        // the text itself, not from a status field.
                        hideProgress();
                        Log.e("Reset Pass : ", response);
                        showSuccessAlert(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Log.e("Reset Pass : ", e.toString());
                        // Transport errors leave both panels as they were and only show a toast.
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Success means the body neither starts with "<!DOCTYPE html>" nor contains the not-registered
     * sentence; then llCorrect replaces the reset panel. Otherwise the input panel stays, and the
     * raw body, including any HTML, is shown in tvStatus.
     */
    private void showSuccessAlert(String message) {
        Log.e("message", message);
        if (!message.startsWith("<!DOCTYPE html>")) {
            if (!message.contains("You are not registered. Please sign up")) {
                binding.llResetPass.setVisibility(View.GONE);
                binding.llCorrect.setVisibility(View.VISIBLE);
            } else {
                binding.llResetPass.setVisibility(View.VISIBLE);
                binding.llCorrect.setVisibility(View.GONE);
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(message);
            }
        } else {
            binding.llResetPass.setVisibility(View.VISIBLE);
            binding.llCorrect.setVisibility(View.GONE);
            binding.tvStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(message);
        }
    }
}
