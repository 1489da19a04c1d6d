/*
 * Shows the terms of service from a bundled HTML asset and, when the user taps the accept control,
 * records acceptance and moves on to the next onboarding screen. goToLoginPage saves the flag
 * before routing, so the choice is stored before this activity finishes.
 */
package app.obrevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.tv.TVLoginActivity;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityTosBinding;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class TOSActivity extends AppCompatActivity {

    private ActivityTosBinding binding;
    public UserDefaults userDefaults;

    private void goToLoginPage() {
        userDefaults.setTos(true);
        userDefaults.save();
        // If the welcome screen has not been shown yet, WelcomeUserActivity comes next on any
        // device; otherwise TV devices go to TVLoginActivity and others to LoginActivity.
        Intent intent = userDefaults.isWelcomeShown() ?(Application.getInstance().isAndroidTVDevice())?
                new Intent(TOSActivity.this, TVLoginActivity.class): new Intent(TOSActivity.this, LoginActivity.class) :
                new Intent(TOSActivity.this, WelcomeUserActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return to the terms.
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite), 0);
        userDefaults = new UserDefaults(getApplicationContext());
        try {
            binding.tvVersion.setText(getString(R.string.app_name) + "(V 5.0.51)");
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.webView.loadUrl("file:///android_asset/tos.html");

        // On TV the accept control is made focusable and given focus so it can be selected with
        // the D-pad.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.webView.setFocusable(true);
            binding.tos.setFocusable(true);
            binding.tos.requestFocus();
        }

        findViewById(R.id.tos).setOnClickListener(view -> goToLoginPage());
    }

}
