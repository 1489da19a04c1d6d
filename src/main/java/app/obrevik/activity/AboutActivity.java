/*
 * Shows the app version and turns every way back into a fresh start of the dashboard.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.vpn.BuildConfig;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityAboutBinding;

/**
 * The about page the dashboard's drawer opens (DemoActivity.showAboutPage, which finishes the
 * dashboard). It shows the app version; back returns to the dashboard.
 */
public class AboutActivity extends AppCompatActivity {
    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The version name comes from BuildConfig at build time, after the localised label.
        binding.tvAppVersion.setText(getString(R.string.version) + ": " + BuildConfig.VERSION_NAME);
        // The back arrow takes the same path as the system back.
        binding.ivBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dashboard finished itself when opening this page, so back starts it again rather
        // than returning to it; finish then drops this page.
        startActivity(new Intent(this, DemoActivity.class));
        finish();
    }
}
