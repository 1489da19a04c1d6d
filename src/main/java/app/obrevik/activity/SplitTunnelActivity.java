/*
 * Lets the user move installed launcher apps between an allowed list and a disallowed list that
 * UserDefaults keeps. populateList reads the stored disallowed list, builds the allowed list from
 * the device's launcher apps minus disallowed and blocked packages, and attaches one adapter to
 * each RecyclerView. The search field filters both lists by app name, and tapping an item moves it
 * to the front of the other list, saves the disallowed list and refreshes both adapters and the
 * empty-state views. Back navigation always opens the settings screen and finishes this one.
 */
package app.obrevik.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.obrevik.adapter.SplitTunnelAdapter;
import app.obrevik.adapter.SplitTunnelDisallowAdapter;
import app.obrevik.model.SplitTunnelPackage;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivitySplitTunnelBinding;

import java.util.ArrayList;
import java.util.List;

public class SplitTunnelActivity extends AppCompatActivity implements SplitTunnelAdapter.ItemClickListener, SplitTunnelDisallowAdapter.ItemClickListener {

    private SplitTunnelAdapter allowedAdapter;
    private UserDefaults defaults;
    /**
     * Unfiltered lists: search hands new filtered lists to the adapters and leaves these
     * untouched, while item clicks change them.
     */
    private ArrayList<SplitTunnelPackage> allAllowedPackages = new ArrayList<>();
    private ArrayList<SplitTunnelPackage> allDisAllowedPackages = new ArrayList<>();
    private SplitTunnelDisallowAdapter disallowedAdapter;
    private ActivitySplitTunnelBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplitTunnelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);
        defaults = new UserDefaults(getApplicationContext());
        // Must run before updateUI and before the search watcher is added, since both use the
        // lists and adapters it creates.
        populateList();
        updateUI();
        binding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased and trimmed; a blank query puts the full lists back into
                // both adapters.
                boolean isEmpty = charSequence.toString().toLowerCase().trim().isEmpty();
                if (!isEmpty) {
                    updateList(charSequence.toString().toLowerCase().trim());
                } else {
                    allowedAdapter.updateData(allAllowedPackages);
                    disallowedAdapter.updateData(allDisAllowedPackages);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.llBack.setOnClickListener(this::goBackToSettings);

        // On TV the search field opens the keyboard when clicked, and if the field lacks focus at
        // start, the keyboard is hidden from whichever view has focus.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Application.getInstance().openKeyBoard(binding.search);
                }
            });
            if (!binding.search.hasFocus()) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) Application.getInstance().hideKeyBoard(currentFocus);
            }
        }
    }

    /**
     * Case-insensitive substring match on app name; the caller lowercases the query, so "edit"
     * matches an app named "Photo Editor" in either list.
     */
    private void updateList(String query) {
        ArrayList<SplitTunnelPackage> allowedFilteredList = new ArrayList<>();
        for (SplitTunnelPackage model : allAllowedPackages) {
            final String text = model.getAppName().toLowerCase();
            if (text.contains(query)) {
                allowedFilteredList.add(model);
            }
        }
        allowedAdapter.updateData(allowedFilteredList);
        ArrayList<SplitTunnelPackage> disAllowedFilteredList = new ArrayList<>();
        for (SplitTunnelPackage model : allDisAllowedPackages) {
            final String text = model.getAppName().toLowerCase();
            if (text.contains(query)) {
                disAllowedFilteredList.add(model);
            }
        }
        disallowedAdapter.updateData(disAllowedFilteredList);
    }


    private void goBackToSettings(View view) {
        startActivity(new Intent(SplitTunnelActivity.this, SettingsActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(SplitTunnelActivity.this, SettingsActivity.class));
        finish();
    }

    private void populateList() {
        // The disallowed list is loaded first because the allowed list is defined as the device
        // apps that are not in it.
        allDisAllowedPackages = getDisAllowedPackagesList();
        allAllowedPackages = getAllowedPackagesList();

        LinearLayoutManager disAllowedList = new LinearLayoutManager(this);
        binding.rvPackageDisallowedList.setLayoutManager(disAllowedList);
        binding.rvPackageDisallowedList.setHasFixedSize(true);
        binding.rvPackageDisallowedList.setClipToPadding(true);
        disallowedAdapter = new SplitTunnelDisallowAdapter(this, allDisAllowedPackages, this);
        // On TV both adapters use stable ids and their lists have no item animator.
        if (Application.getInstance().isAndroidTVDevice()) {
            disallowedAdapter.setHasStableIds(true);
            binding.rvPackageDisallowedList.setItemAnimator(null);
        }
        binding.rvPackageDisallowedList.setAdapter(disallowedAdapter);
        LinearLayoutManager allowedList = new LinearLayoutManager(this);
        binding.rvPackageList.setLayoutManager(allowedList);
        binding.rvPackageList.setHasFixedSize(true);
        binding.rvPackageList.setClipToPadding(true);
        allowedAdapter = new SplitTunnelAdapter(this, allAllowedPackages, this);
        if (Application.getInstance().isAndroidTVDevice()) {
            allowedAdapter.setHasStableIds(true);
            binding.rvPackageList.setItemAnimator(null);
        }
        binding.rvPackageList.setAdapter(allowedAdapter);
    }

    /**
     * Keeps each launcher app whose package name is neither in the stored disallowed list nor in
     * the blocked list; both checks ignore case.
     */
    private ArrayList<SplitTunnelPackage> getAllowedPackagesList() {
        ArrayList<SplitTunnelPackage> allowedPkgList = new ArrayList<>();
        ArrayList<SplitTunnelPackage> allPkgList = getAllPackagesFromDevice();
        for (int i = 0; i < allPkgList.size(); i++) {
            SplitTunnelPackage splitTunnelPackage = allPkgList.get(i);
            if (isDisAllowed(splitTunnelPackage.getPackageTitle()) || isBlocked(splitTunnelPackage.getPackageTitle())) continue;
            allowedPkgList.add(splitTunnelPackage);
        }
        return allowedPkgList;
    }

    private boolean isBlocked(String packageTitle) {
        // The blocked setting is one comma-separated string, and each entry is compared whole
        // without trimming, so "a.b, c.d" matches "a.b" but not "c.d".
        String[] ignodePackage = defaults.getBlockPackage().split(",");
        for (String temp : ignodePackage) {
            if (temp.equalsIgnoreCase(packageTitle)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDisAllowed(String packageTitle) {
        // Reads the stored list on each call, so it reflects the last saved state, not the
        // in-memory list.
        ArrayList<SplitTunnelPackage> list = getDisAllowedPackagesList();
        for (int i = 0; i < list.size(); i++) {
            SplitTunnelPackage splitTunnelPackage = list.get(i);
            if (splitTunnelPackage.getPackageTitle().equalsIgnoreCase(packageTitle)) return true;
        }
        return false;
    }

    private ArrayList<SplitTunnelPackage> getDisAllowedPackagesList() {
        return defaults.getDisAllowedPackageList();
    }

    private void updateUI() {
        // Each list shows its "no apps" text instead of its RecyclerView when it is empty.
        if (allAllowedPackages.size() > 0) {
            binding.tvNoAppsAll.setVisibility(View.GONE);
            binding.rvPackageList.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoAppsAll.setVisibility(View.VISIBLE);
            binding.rvPackageList.setVisibility(View.GONE);
        }
        if (allDisAllowedPackages.size() > 0) {
            binding.tvNoApps.setVisibility(View.GONE);
            binding.rvPackageDisallowedList.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoApps.setVisibility(View.VISIBLE);
            binding.rvPackageDisallowedList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, SplitTunnelPackage splitTunnelPackage) {
        /*** Allowed No remove from All allowed list and put in disallowed list **/
        allAllowedPackages.remove(splitTunnelPackage);
        // The moved app goes to the top of the disallowed list, which is saved at once; both
        // adapters then get the full lists, not a filtered view.
        allDisAllowedPackages.add(0, splitTunnelPackage);
        defaults.setDisAllowedPackageList(allDisAllowedPackages);
        defaults.save();
        allowedAdapter.updateData(allAllowedPackages);
        disallowedAdapter.updateData(allDisAllowedPackages);
        updateUI();
    }


    /**
     * Only activities matching MAIN with LAUNCHER are returned, and one model is made per
     * activity, so an app with two launcher entries appears twice.
     */
    public ArrayList<SplitTunnelPackage> getAllPackagesFromDevice() {
        final PackageManager pm = getPackageManager();
        //get a list of installed apps.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
        ArrayList<SplitTunnelPackage> pkgList = new ArrayList<>();
        for (ResolveInfo packageInfo : packages) {
            SplitTunnelPackage model = new SplitTunnelPackage();
            // The visible label from loadLabel becomes the app name, while the package name is the
            // key used for matching.
            model.setAppName("" + packageInfo.loadLabel(pm));
            model.setPackageTitle(packageInfo.activityInfo.packageName);
            model.setActive(true);
            pkgList.add(model);
        }
        return pkgList;
    }

    @Override
    public void onItemDisallowClick(int position, SplitTunnelPackage splitTunnelPackage) {
        /** Disallowed remove from Disallowed list and add in all allowed list **/
        allDisAllowedPackages.remove(splitTunnelPackage);
        // Mirror of onItemClick: the app returns to the top of the allowed list, and the smaller
        // disallowed list is saved.
        allAllowedPackages.add(0, splitTunnelPackage);
        defaults.setDisAllowedPackageList(allDisAllowedPackages);
        defaults.save();
        allowedAdapter.updateData(allAllowedPackages);
        disallowedAdapter.updateData(allDisAllowedPackages);
        updateUI();
    }
}
