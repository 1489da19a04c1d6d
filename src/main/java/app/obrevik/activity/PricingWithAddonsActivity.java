/*
 * Shows a plan price, an add-on price and their total, all read once in onCreate from the
 * launching intent's extras. Only the total is computed. Back reopens the add-on list at the page
 * the user came from.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.vpn.databinding.ActivityPricingWithAddonsBinding;

/**
 * The price summary AddonsListViewActivity opens for a chosen add-on: the plan (package_month,
 * package_price), the add-on (addon_name, addon_price) and their sum. Back returns to the add-on
 * list.
 */
public class PricingWithAddonsActivity extends AppCompatActivity {
    private ActivityPricingWithAddonsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPricingWithAddonsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        String packagePrice = intent.getStringExtra("package_price");
        String addonPrice = intent.getStringExtra("addon_price");
        binding.yourselectedplanText.setText(intent.getStringExtra("package_month"));
        binding.tvPlanPrice.setText(packagePrice);
        binding.totalText.setText(intent.getStringExtra("addon_name"));
        binding.totalSummed.setText(addonPrice);
        try {
            // The plan price may carry a dollar sign, but the add-on price must be a bare number:
            // "$9.99" and "2.50" give $12.49. A null or unparsable price leaves the total text as
            // the layout has it.
            double total = Double.parseDouble(packagePrice.replace("$", "")) + Double.parseDouble(addonPrice);
            binding.totalPayableAmount.setText(String.format(java.util.Locale.US, "$%.2f", total));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.llBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Relaunches the add-on list with the addon_page extra as its "page", so it opens where
        // the user chose; a missing extra passes null.
        startActivity(new Intent(this, AddonsListViewActivity.class).putExtra("page", getIntent().getStringExtra("addon_page")));
        finish();
    }

}
