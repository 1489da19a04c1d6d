/*
 * Collects an email address, checks it locally, and sends it with the stored user name, password
 * and a device id from HTTPGenerator to the URL kept in UserDefaults, then shows the server's
 * message under the field. verifyEmail is the button's entry point and calls register only for a
 * non-empty address that matches the pattern. register sets the inProgress flag through
 * showProgress, so later taps are ignored until hideProgress clears it in onNext or onError. The
 * request runs on an IO scheduler and its result comes back on the main thread, where the views
 * are updated.
 */
package app.obrevik.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityDarkWebBinding;

import com.api.manager.ApiUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class DarkWebActivity extends AppCompatActivity {
    private ActivityDarkWebBinding binding;
    /**
     * Created in onCreate before the button listener is attached; verifyEmail reads the request
     * URL from it.
     */
    public UserDefaults userDefaults;
    /**
     * Set by showProgress and cleared by hideProgress; while it is true verifyEmail does nothing,
     * so one tap can start at most one request.
     */
    private boolean inProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDarkWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(DarkWebActivity.this);
        StatusBarUtil.setColor(DarkWebActivity.this, getResources().getColor(R.color.colorBG), 0);

        userDefaults = new UserDefaults(getApplicationContext());
        binding.verifyBtn.setOnClickListener(view -> verifyEmail(view));
        binding.ivBack.setOnClickListener(view -> goBack(view));
    }

    private void verifyEmail(View view) {
        if (!inProgress) {
            // An empty field and a malformed address show the same message; the empty case is
            // checked first, so isValidEmail only ever sees non-empty text from here.
            if (binding.etUserMail.getText().toString().isEmpty()) {
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("*" + getString(R.string.emai_invalid_));
            } else if (isValidEmail(binding.etUserMail.getText().toString())) {
                register(userDefaults.getDarkWebUrl(), binding.etUserMail.getText().toString());
            } else {
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText("*" + getString(R.string.emai_invalid_));
            }
        }
    }

    private boolean isValidEmail(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence) && Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    private void goBack(View view) {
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

    public void showToast(String msg) {
        Toast.makeText(DarkWebActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void register(String url, String mail) {
        MMKV mmkv = MMKV.mmkvWithID("PREFS_PRIVATE");
        // Missing credentials become empty strings, so the API call never gets null for them.
        String userName = mmkv.decodeString("userName") == null ? "" : mmkv.decodeString("userName");
        String password = mmkv.decodeString("password") == null ? "" : mmkv.decodeString("password");
        // Any earlier message is hidden before the new request starts.
        binding.tvStatus.setVisibility(View.GONE);
        showProgress();

        // The only user input in this call is the email; the two "1" arguments are fixed.
        ApiUtils.getAPIService().getDarkWebStatus(
                url,
                userName,
                password,
                new HTTPGenerator().getUdId(this),
                "1",
                mail,
                "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String getResponse) {
                        // Progress is cleared before parsing, so a malformed body still releases
                        // the inProgress lock and allows a retry.
                        hideProgress();
                        try {
                            JSONObject jsonObject = new JSONObject(getResponse);
                            // The body must be JSON with both message and response_code; if either
                            // key is missing, getString throws, the catch only logs, and tvStatus
                            // stays hidden.
                            String message = jsonObject.getString("message");
                            jsonObject.getString("response_code");
                            binding.tvStatus.setVisibility(View.VISIBLE);
                            binding.tvStatus.setText(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures only show a toast; the typed email stays in the field
                        // for another attempt.
                        hideProgress();
                        showToast(getString(R.string.server_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
