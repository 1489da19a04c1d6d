/*
 * Fills the account page once, in onCreate, from the stored user data, and wires its rows to other
 * pages.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.databinding.ActivityAccountBinding;

/**
 * The account page the dashboard's drawer and the purchase screens open. It shows the signed-in
 * user's name, status and validity, and leads to the purchase history, the devices and the
 * add-ons; back returns to the dashboard.
 */
public class AccountActivity extends AppCompatActivity {
    private ActivityAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The values are read once, so a change made while the page is open shows only when the
        // page is created again.
        UserDefaults defaults = new UserDefaults(this);
        binding.tvUsername.setText(defaults.getUserName());
        binding.tvAccountStatus.setText(defaults.getUserStatus());
        binding.tvExpireDate.setText(defaults.getValidity());
        binding.llBack.setOnClickListener(view -> onBackPressed());
        // History and devices open on top and leave this page below them, so back from them
        // returns here.
        binding.purchaseHistory.setOnClickListener(view -> startActivity(new Intent(this, PurchaseHistoryActivity.class)));
        binding.llDevice.setOnClickListener(view -> startActivity(new Intent(this, DeviceInfoActivity.class)));
        binding.llAddons.setOnClickListener(view -> {
            // Unlike the other rows, this one finishes the page and passes page set to "account",
            // so back from the add-ons does not land here.
            startActivity(new Intent(this, AddonsListViewActivity.class).putExtra("page", "account"));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back starts a new dashboard and drops this page, whether or not a dashboard is still
        // below it.
        startActivity(new Intent(this, DemoActivity.class));
        finish();
    }
}
