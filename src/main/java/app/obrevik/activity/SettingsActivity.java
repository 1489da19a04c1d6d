package app.obrevik.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.listener.OnFirebaseChangeListener;
import app.obrevik.model.Constants;
import app.obrevik.utils.Application;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivitySettingsBinding;
import app.obrevik.vpn.databinding.DialogCustomBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class SettingsActivity extends AppCompatActivity implements OnFirebaseChangeListener {

    private ActivitySettingsBinding binding;

    private Dialog buyDialog;

    /**
     * General starts expanded and auto-connect collapsed, so the first tap on General collapses
     * it. These flags must match the layout's starting visibility for the arrows to stay in step.
     */
    private Boolean isGeneralExpanded = true;
    private Boolean isAutoConnectExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Application.getInstance().addUIListener(OnFirebaseChangeListener.class, this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        UserDefaults userDefaults = new UserDefaults(getApplicationContext());

        //region Setup Dark Web Menu

        if (userDefaults.isShouldShowDarkWeb()) {
            binding.rlDarkWeb.setVisibility(View.VISIBLE);
        } else {
            binding.rlDarkWeb.setVisibility(View.GONE);
        }

        //endregion Setup Dark Web Menu

        //region update premium tab

        if (isInValidUser()) {
            binding.tunnelPremiumTv.setVisibility(View.VISIBLE);
            binding.protocolPremiumTv.setVisibility(View.VISIBLE);
            binding.protectionPremiumTv.setVisibility(View.VISIBLE);
            binding.killSPremiumTv.setVisibility(View.VISIBLE);
            binding.autoConnectPremiumTv.setVisibility(View.VISIBLE);
            binding.notificationPremiumTv.setVisibility(View.VISIBLE);
            binding.darkPremiumTv.setVisibility(View.VISIBLE);

        } else {
            binding.tunnelPremiumTv.setVisibility(View.GONE);
            binding.protocolPremiumTv.setVisibility(View.GONE);
            binding.protectionPremiumTv.setVisibility(View.GONE);
            binding.killSPremiumTv.setVisibility(View.GONE);
            binding.autoConnectPremiumTv.setVisibility(View.GONE);
            binding.notificationPremiumTv.setVisibility(View.GONE);
            binding.darkPremiumTv.setVisibility(View.GONE);
        }

        //endregion update premium tab

        //region Handling of Notification Switch

        MMKV storage = MMKV.mmkvWithID("PREFS_PRIVATE");
        // A logged-out user always gets push turned on and sees the switch checked, whatever
        // notification preference is stored.
        if (!storage.decodeBool("isLoggedIn")) {
            // disablePush(false) turns push delivery on.
            OneSignal.disablePush(false);
            binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_checked);
        } else if (userDefaults.shouldNotificationDesable()) {
            binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_unchecked);
        } else {
            binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_checked);
        }

        //endregion Handling of Notification Switch

        binding.rlDarkWeb.setOnClickListener(this::handleDarkWebClick);
        binding.rlNotifications.setOnClickListener(v -> handleNotificationsClick(userDefaults, v));

        //region Setup Actions

        binding.llBack.setOnClickListener(this::handleAutoConnectPageClick);

        // The split tunnel row is always shown, whatever the layout sets.
        binding.rlSplitTunnel.setVisibility(View.VISIBLE);
        binding.rlSplitTunnel.setOnClickListener(this::handleSplitTunnelClick);

        binding.rlProtocol.setOnClickListener(v -> {
            if (isInValidUser()) {
                showPurchasePage();
            } else {
                openProtocolActivity();
            }
        });

        // On Android TV the row is hidden, so the click listener set below is never reached there.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.rlKillSwitch.setVisibility(View.GONE);
        }

        binding.rlKillSwitch.setOnClickListener(this::handleKillSwitchClick);

        binding.rlGeneral.setOnClickListener(v -> {
            if (!isGeneralExpanded) {
                isGeneralExpanded = true;
                binding.imgGeneralArrow.setImageResource(R.drawable.ic_arrow_up);
                binding.llRadioGeneral.setVisibility(View.VISIBLE);
            } else {
                isGeneralExpanded = false;
                binding.imgGeneralArrow.setImageResource(R.drawable.ic_arrow_down);
                binding.llRadioGeneral.setVisibility(View.GONE);
            }
        });

        binding.rlAutoConnect.setOnClickListener(v -> {
            // A valid user toggles the radio panel open or closed. An invalid user never gets to
            // expand it.
            if (isInValidUser()) {  // free user not have this feature
                showPurchasePage();
            } else {
                if (!isAutoConnectExpanded) {
                    isAutoConnectExpanded = true;
                    binding.imgAutoConnectArrow.setImageResource(R.drawable.ic_arrow_up);
                    binding.llRadioAutoconnect.setVisibility(View.VISIBLE);
                } else {
                    isAutoConnectExpanded = false;
                    binding.imgAutoConnectArrow.setImageResource(R.drawable.ic_arrow_down);
                    binding.llRadioAutoconnect.setVisibility(View.GONE);
                }
            }
        });

        boolean isQuickAccess = userDefaults.isQuickAccess();
        if (isQuickAccess) {
            binding.radioQuickAccess.setChecked(true);
        } else {
            binding.radioAlwaysSelect.setChecked(true);
        }

        // This listener is attached after the initial radio is checked, so restoring the stored
        // choice does not write it back.
        binding.radioGroupGeneral.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioQuickAccess:
                    saveQuickAccessSettings(true);
                    break;

                case R.id.radioAlwaysSelect:
                    saveQuickAccessSettings(false);
                    break;
            }
        });

        // The crash switch shows unchecked only for a logged-in user whose stored preference is
        // off. A logged-out user always sees it checked.
        if (storage.decodeBool("isLoggedIn") && !userDefaults.isCrashReportingEnable()) {
            binding.switchAppCrash.setImageResource(R.drawable.ic_switch_unchecked);
        } else {
            binding.switchAppCrash.setImageResource(R.drawable.ic_switch_checked);
        }
        binding.rlAppCrashReport.setOnClickListener(this::handleAppCrashClick);

        UserDefaults userDefaults1 = new UserDefaults(getApplicationContext());

        if (userDefaults1.isAutoConnectEnable()) {
            binding.radioOn.setChecked(true);
        } else {
            binding.radioOn.setChecked(false);
        }

        // As with the General group, the listener comes after the stored state is applied, so
        // restoring it does not call setAutoConnectEnable.
        binding.radioGroupAutoConnect.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioOn:
                    setAutoConnectEnable(true);
                    break;
                case R.id.radioOff:
                    setAutoConnectEnable(false);
                    break;
            }
        });

        //endregion Setup Actions

        binding.rlNetworkProtection.setOnClickListener(view -> {
            if (isInValidUser()) {
                showPurchasePage();
            } else {
                openNetworkProtectionActivity();
            }
        });

        //region Handle "Kill Switch" shortcut ---------


        if (getIntent().getAction() != null && getIntent().getAction().equals(Constants.Shortcut.KILL_SWITCH.getValue())) {
            if (isInValidUser()) {
                showBuyDialog();
            } else {
                openKillSwitchActivity();
            }
        }

        //endregion Handle "Kill Switch" shortcut ---------

    }

    /**
     * Prompts the user for push notification permission.
     * If the user accepts, it enables push notifications, updates the notification switch's icon,
     * stores the current push token and saves the user defaults settings.
     * If the user declines, it saves the disabled state and updates the notification switch's icon.
     */

    private void checkNotificationPermission() {

        UserDefaults userDefaults = new UserDefaults(this);

        // The callback receives whether the user granted permission. Accepting re-initializes
        // OneSignal and refreshes the stored push token, and declining stores the disabled state.
        OneSignal.promptForPushNotifications(true, accepted -> {
            if (accepted) {

                OneSignal.disablePush(false);
                userDefaults.setNotificationDesable(false);
                binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_checked);
                Application.getInstance().initializeOneSignal();
                OSDeviceState deviceState = OneSignal.getDeviceState();
                if (deviceState != null) {
                    String getPlayerID = deviceState.getUserId();
                    // The player ID is written only when it differs from the stored token.
                    if (!userDefaults.getPushToken().equals(getPlayerID)) {
                        userDefaults.setPushToken(getPlayerID);
                    }
                }
                userDefaults.save();
                // Returning here skips the declined branch below.
                return;
            }
            userDefaults.setNotificationDesable(true);
            userDefaults.save();
            binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_unchecked);
        });
    }

    /**
     * This method is called when the dark web button is clicked. It checks if the current user is valid before
     * proceeding to the corresponding action. If the user is valid, it navigates to the
     * DarkWebActivity. Otherwise, it shows the purchase page.
     *
     * @param v The View object that was clicked.
     */
    private void handleDarkWebClick(View v) {
        if (isInValidUser()) {
            showPurchasePage();
        } else {
            openDarkWebActivity();
        }
    }

    /**
     * Handles the notifications click event in the app.
     *
     * @param userDefaults The {@link UserDefaults} instance used to save and retrieve user preferences.
     * @param v            The {@link View} that was clicked.
     */
    private void handleNotificationsClick(UserDefaults userDefaults, View v) {
        if (isInValidUser()) {
            showPurchasePage();
        } else {

            // A stored "disabled" state means this tap re-enables notifications through the
            // permission prompt. Otherwise the tap turns push off right away.
            if (userDefaults.shouldNotificationDesable()) {

                checkNotificationPermission();

            } else {
                // disablePush(true) stops push delivery.
                OneSignal.disablePush(true);
                userDefaults.setNotificationDesable(true);
                binding.switchNotificationsIV.setImageResource(R.drawable.ic_switch_unchecked);
            }
            // In the permission branch, the callback saves the outcome itself, so this save does
            // not record the user's answer.
            userDefaults.save();
        }
    }

    /**
     * This method handles the back button click and starts the DemoActivity with the auto connect root page.
     *
     * @param v View that triggered the click event.
     */
    private void handleAutoConnectPageClick(View v) {
        // The back control leaves Settings for DemoActivity on the auto-connect page, the same as
        // the system back button.
        Intent in = new Intent(SettingsActivity.this, DemoActivity.class);
        in.putExtra("RootPage", "autoConnect");
        startActivity(in);
        finish();
    }

    /**
     * Click listener method that handles actions related to the splitting of a tunnel.
     * If the user is not valid, a purchase page is displayed. Otherwise, the SplitTunnelActivity is opened.
     *
     * @param v View object that is clicked to initiate the method.
     */
    private void handleSplitTunnelClick(View v) {
        if (isInValidUser()) {
            showPurchasePage();
        } else {
            openSplitTunnelActivity();
        }
    }

    /**
     * If the user is not valid, display the purchase page.
     * Otherwise, open the kill switch activity.
     *
     * @param view the view that was clicked on to initiate this action.
     */
    private void handleKillSwitchClick(View view) {
        if (isInValidUser()) {
            showPurchasePage();
        } else {
            openKillSwitchActivity();
        }
    }

    /**
     * Handles the "App Crash" click event, enabling or disabling the crash reporting feature.
     *
     * @param v The view that was clicked.
     */
    private void handleAppCrashClick(View v) {
        UserDefaults defaults = new UserDefaults(getApplicationContext());

        if (defaults.isCrashReportingEnable()) {
            defaults.setCrashReportingEnable(false);
            // Crashlytics collection changes immediately along with the saved preference.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            binding.switchAppCrash.setImageResource(R.drawable.ic_switch_unchecked);
        } else {
            defaults.setCrashReportingEnable(true);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            binding.switchAppCrash.setImageResource(R.drawable.ic_switch_checked);
        }
        defaults.save();
    }

    /**
     * Handles the 'Buy Now' button click event for the dialog.
     *
     * @param v The view object that was clicked.
     */
    private void handleBuyDialogBuyClick(View v) {
        // buyDialog is assigned only in showBuyDialog, and this handler is wired only to that
        // dialog's buttons.
        buyDialog.dismiss();
        showPurchasePage();
    }

    /**
     * Dismisses the buy dialog when the "Not Now" button is clicked.
     *
     * @param v The view that was clicked.
     */
    private void handleBuyDialogNotNowClick(View v) {
        buyDialog.dismiss();
    }

    //region Private methods

    /**
     * Opens the DarkWebActivity
     */
    private void openDarkWebActivity() {
        Intent intent = new Intent(SettingsActivity.this, DarkWebActivity.class);
        // This screen does not call finish(), so going back from Dark Web returns to Settings.
        startActivity(intent);
    }

    private void openKillSwitchActivity() {
        try {
            // The kill switch is reached through the system VPN settings screen. Any failure to
            // start it is only logged, and the user sees nothing.
            Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openNetworkProtectionActivity() {
        Intent in = new Intent(this, ToolsActivity.class);
        in.putExtra("page", "settings");
        startActivity(in);
        // Network protection, protocol, split tunnel and the purchase page all replace Settings.
        // Going back from them does not return here.
        finish();
    }

    private void openProtocolActivity() {
        Intent in = new Intent(SettingsActivity.this, ProtocolSelectionActivity.class);
        startActivity(in);
        finish();
    }

    private void openSplitTunnelActivity() {
        Intent in = new Intent(SettingsActivity.this, SplitTunnelActivity.class);
        startActivity(in);
        finish();
    }

    private void saveQuickAccessSettings(boolean q) {
        UserDefaults quickAccessPref = new UserDefaults(getApplicationContext());
        quickAccessPref.setQuickAccess(q);
        quickAccessPref.save();
    }

    /**
     * Save the crash reporting preference for app.
     */
    private void setAppCrashReportingEnabled(boolean b) {
        UserDefaults preferences = new UserDefaults(getApplicationContext());

        preferences.setCrashReportingEnable(b);
        preferences.save();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(b);
    }

    private void setAutoConnectEnable(boolean b) {
        UserDefaults autoConnectPref = new UserDefaults(getApplicationContext());
        autoConnectPref.setAutoConnectEnable(b);
        autoConnectPref.save();
    }

    /**
     * Saves the device language preference to the user's defaults.
     *
     * @param b a boolean value representing the device language preference
     */
    private void setLanguageAsDevice(boolean b) {
        UserDefaults preferences = new UserDefaults(getApplicationContext());
        preferences.setLanguageAsDeviceEnable(b);
        preferences.save();
    }

    /**
     * Shows the buy dialog.
     */
    private void showBuyDialog() {
        buyDialog = new Dialog(this);
        buyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so only the layout's own background shows.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(buyDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogCustomBinding dialogCustomBinding = DialogCustomBinding.inflate(getLayoutInflater());
        buyDialog.setContentView(dialogCustomBinding.getRoot());
        dialogCustomBinding.imgClose.setVisibility(View.VISIBLE);
        dialogCustomBinding.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.dismiss();
            }
        });
        // The dialog text depends on the user type: "3" gets the buy alert, "1" the reseller text,
        // and any other type the expired text.
        if (new UserDefaults(getApplicationContext()).getUserType().equals("3")) {
            dialogCustomBinding.tvDialogText.setText(getString(R.string.buy_alert_text));
        } else {
            if (new UserDefaults(getApplicationContext()).getUserType().equals("1"))
                dialogCustomBinding.tvDialogText.setText(getString(R.string.unlock_server_reseller));
            else
                dialogCustomBinding.tvDialogText.setText(getString(R.string.expired_label_text));
        }
        dialogCustomBinding.btnDialogPositive.setText(getResources().getString(R.string.buy_now));
        dialogCustomBinding.btnDialogNegative.setText(getResources().getString(R.string.not_now));
        dialogCustomBinding.btnDialogPositive.setOnClickListener(this::handleBuyDialogBuyClick);
        dialogCustomBinding.btnDialogNegative.setOnClickListener(this::handleBuyDialogNotNowClick);
        buyDialog.show();
    }

    private void showPurchasePage() {
        Intent in = new Intent(SettingsActivity.this, SSLNewActivity.class);
        // The purchase page is told it was opened from Settings through the "RootPage" extra.
        in.putExtra("RootPage", "SettingActivity");
        startActivity(in);
        finish();
    }

    //endregion Private methods

    //region Protected or Public methods

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /***
     * To check whether the user is invalid, based on the type and status of the user,
     * @return true if the user is invalid, false otherwise
     */

    public boolean isInValidUser() {
        UserDefaults userDefaults = new UserDefaults(getApplicationContext());

        // A user counts as valid only with type "2" and status "1". Any other type or status,
        // including "1" or "3", gates the premium features behind the purchase page.
        return !userDefaults.getUserType().equals("2") || !userDefaults.getUserStatus().equals("1");
    }

    //endregion Protected or Public methods

    //region OVERRIDE


    @Override
    public void onBackPressed() {
        // Going back always lands on DemoActivity's auto-connect page instead of whatever screen
        // lies below.
        super.onBackPressed();
        Intent in = new Intent(SettingsActivity.this, DemoActivity.class);
        in.putExtra("RootPage", "autoConnect");
        startActivity(in);
        finish();
    }

    @Override
    public void onDarkWebChange(boolean isDarkWeb) {
        // The change may arrive off the main thread, so the view is updated on the UI thread. The
        // isDarkWeb argument is not used; the stored flag is reread instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserDefaults userDefaults = new UserDefaults(SettingsActivity.this);
                if (userDefaults.isShouldShowDarkWeb()) {
                    binding.rlDarkWeb.setVisibility(View.VISIBLE);
                } else {
                    binding.rlDarkWeb.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //endregion OVERRIDE
}
