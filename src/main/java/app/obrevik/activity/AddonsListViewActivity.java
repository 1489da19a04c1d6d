/*
 * Shows a vertical list of add-ons read from UserDefaults. When the adapter reports an add-on
 * picked with a package label, the activity takes a month label and a price from that label. It
 * matches the month label against the stored card packages, falling back to the first package, and
 * opens PricingWithAddonsActivity with add-on and package details as extras. Leaving the screen
 * goes to DemoActivity or AccountActivity, depending on the "page" extra it was started with.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obrevik.adapter.AddonsListViewAdapter;
import app.obrevik.model.AddonModel;
import app.obrevik.model.PackageItem;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;

import java.util.ArrayList;

public class AddonsListViewActivity extends AppCompatActivity implements AddonsListViewAdapter.OnAddonAddListener {
    public RecyclerView rvAddonsList;
    public AddonsListViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addons_list_view);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(AddonsListViewActivity.this, getResources().getColor(R.color.colorBG), 0);
        rvAddonsList = findViewById(R.id.rvAddonsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAddonsList.setLayoutManager(linearLayoutManager);
        rvAddonsList.setHasFixedSize(true);
        rvAddonsList.setClipToPadding(true);
        adapter = new AddonsListViewAdapter(this, getDummyAddons(), this);
        // On TV devices, stable ids let the RecyclerView keep each item's identity across data
        // changes, and a null item animator turns off change animations.
        if (Application.getInstance().isAndroidTVDevice()) {
            adapter.setHasStableIds(true);
            rvAddonsList.setItemAnimator(null);
        }
        rvAddonsList.setAdapter(adapter);
        findViewById(R.id.ll_back).setOnClickListener(v -> {
            goBack();
        });
    }

    @Override
    public void onAddonADDPressed(AddonModel model, String packageName) {
        String addonName = model.getAddonName();
        String addonId = model.getIdentifier();
        String addonPrice = "";
        String addonPackageMonth = "";
        String packagePrice = "";
        String packageMonth = "";
        String packageSkuId = "";
        String productId = "";
        // The label is split on single spaces: the last token, without "$", becomes the add-on
        // price, and the first two tokens become the month label. For example, "3 Months $4.99"
        // gives "4.99" and "3 Months". A one-word label leaves both empty, so no stored package
        // matches.
        if (packageName.split(" ").length > 1) {
            addonPrice = packageName.split(" ")[packageName.split(" ").length - 1].replace("$", "");
            addonPackageMonth = packageName.split(" ")[0] + " " + packageName.split(" ")[1];
        }
        UserDefaults uDef = new UserDefaults(getApplicationContext());
        ArrayList<PackageItem> packageItemArrayList = uDef.getCardPackageList();
        PackageItem packageItem = null;
        // The loop runs over the whole list, so if several names match case-insensitively, the
        // last match wins.
        for (int i = 0; i < packageItemArrayList.size(); i++) {
            if (packageItemArrayList.get(i).getName().equalsIgnoreCase(addonPackageMonth)) {
                packageItem = packageItemArrayList.get(i);
            }
        }
        // With no match, the first stored package is used, so get(0) expects the stored list to
        // hold at least one package.
        if (packageItem == null) {
            packageItem = packageItemArrayList.get(0);
        }
        packageMonth = packageItem.getName();
        packagePrice = packageItem.getPrice();
        // The SKU sent on depends on the current store, as resolved by Application from the chosen
        // package.
        packageSkuId = Application.getInstance().getSkuIDForCurrentStore(packageItem);
        productId = String.valueOf(packageItem.getProductId());
        gotoAddonsPricePage(addonName, addonId, addonPrice, addonPackageMonth, packageMonth, packagePrice, packageSkuId, productId);

    }

    private void gotoAddonsPricePage(String addonName, String addonId, String addonPrice, String addonMonth, String packageMonth, String packagePrice, String packageSkuId, String packageProductId) {
        // The extras carry both the add-on's own month and price and the matched package's
        // details; "addon_page" and "purchase_type" are fixed values for this flow.
        Intent pricingIntent = new Intent(AddonsListViewActivity.this, PricingWithAddonsActivity.class);
        pricingIntent.putExtra("addon_name", addonName);
        pricingIntent.putExtra("addon_id", addonId);
        pricingIntent.putExtra("addon_price", addonPrice);
        pricingIntent.putExtra("addon_month", addonMonth);
        pricingIntent.putExtra("addon_page", "addons");
        pricingIntent.putExtra("package_month", packageMonth);
        pricingIntent.putExtra("package_product_id", packageProductId);
        pricingIntent.putExtra("package_price", packagePrice);
        pricingIntent.putExtra("package_sku_id", packageSkuId);
        pricingIntent.putExtra("purchase_type", "3");
        startActivity(pricingIntent);
        // Finishing removes this list from the back stack, so backing out of the pricing page does
        // not return here.
        finish();
    }

    private ArrayList<AddonModel> getDummyAddons() {
        UserDefaults uDefaults = new UserDefaults(getApplicationContext());
        return uDefaults.getAddonsList();
    }

    private void goBack() {
        // A "page" extra of "demo", compared case-insensitively, leads to DemoActivity; any other
        // value leads to AccountActivity.
        Intent intent;
        if (getIntent().getStringExtra("page").equalsIgnoreCase("demo")) {
            intent = new Intent(AddonsListViewActivity.this, DemoActivity.class);
        } else {
            intent = new Intent(AddonsListViewActivity.this, AccountActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }
}
