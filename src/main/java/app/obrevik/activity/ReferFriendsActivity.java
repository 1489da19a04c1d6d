/*
 * Shows the user's referral code and referral page text and lets them copy it, share it, go to
 * redemption or return home. On creation it reads the stored user name and password from MMKV and
 * requests referral info from the URL kept in UserDefaults on an IO thread, handling the reply on
 * the main thread. The reply fills UserDefaults with balances and flags and fills the code, title
 * and message views. Copy and share are refused with a toast until the code view holds text.
 * Copying logs a Firebase Analytics event, and a bottom-sheet path lists apps that accept plain
 * text and sends the invite to the one chosen.
 */
package app.obrevik.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import alnolia.BundleBuilder;

import androidx.appcompat.app.AppCompatActivity;

import app.obrevik.fragment.ShareBottomFragment;
import app.obrevik.model.DialogItem;
import com.melmeza.vpnsdk.util.HTTPGenerator;
import app.obrevik.utils.StatusBarUtil;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.ActivityReferFriendsBinding;
import app.obrevik.vpn.databinding.LayoutToastBinding;

import com.api.manager.ApiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferFriendsActivity extends AppCompatActivity implements ShareBottomFragment.SheetListener{

    private ActivityReferFriendsBinding binding;
    /**
     * Set on the first copy and never reset in this class, so only the first copyReferCode call
     * writes the clipboard and shows the toast.
     */
    private Boolean isCopied = false;
    private UserDefaults userDefaults;
    /**
     * Mirrors the progress bar: true between showProgress and hideProgress.
     */
    private boolean inProgress = false;
    /**
     * Created once in onCreate and reused; openShareBottomDialog replaces its arguments before
     * each show.
     */
    private ShareBottomFragment shareBottomFragment;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Logs the copy_refer_code analytics event with the copied code under refer_code;
     * mFirebaseAnalytics must already have been set in onCreate.
     */
    private void recordCopyReferCode(String referCode) {

        MMKV defaults = MMKV.mmkvWithID("PREFS_PRIVATE");
        String userName = defaults.decodeString("userName");
        if (userName != null) {
            userName = defaults.decodeString("userName");
        }

        Bundle bundle = BundleBuilder.ofString("refer_code", referCode);

        mFirebaseAnalytics.logEvent("copy_refer_code", bundle);

    }

    /**
     * Logs share_refer_code with the code under the same refer_code key.
     */
    private void recordShareReferCode(String referCode) {

        Bundle bundle = BundleBuilder.ofString("refer_code", referCode);

        mFirebaseAnalytics.logEvent("share_refer_code", bundle);

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that layout inflation in this activity passes
        // through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then goBacktoHome starts DemoActivity and finishes
        // this screen, so back opens DemoActivity instead of simply returning.
        super.onBackPressed();
        goBacktoHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReferFriendsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBG), 0);

        // The sheet instance exists before any click listener or callback can reach it.
        shareBottomFragment = new ShareBottomFragment();

        binding.llBack.setOnClickListener(this::handleBackClick);
        binding.llCopyBtn.setOnClickListener(this::handleCopyClick);
        binding.llShareBtn.setOnClickListener(this::handleShareClick);
        binding.redeemReferBtn.setOnClickListener(this::handleRedeemClick);

        userDefaults = new UserDefaults(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The referral URL comes from UserDefaults, while the credentials come from the
        // PREFS_PRIVATE MMKV store.
        String url = userDefaults.getReferRefreshURL();

        MMKV defaults = MMKV.mmkvWithID("PREFS_PRIVATE");


        String userName = defaults.decodeString("userName");
        // A missing user name or password becomes an empty string, so the request receives
        // non-null values.
        if (userName == null) {
            userName = "";
        }
        String uName = userName;
        String password = defaults.decodeString("password");
        if (password == null) {
            password = "";
        }
        String udId = new HTTPGenerator().getUdId(this);

        // Starts the request at once; it shows the progress bar, which onNext or onError hides.
        getReferInfo(url, uName, password, udId);

    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so onNext and onError may
     * touch views directly.
     */
    private void getReferInfo(String url, String uName, String password,String udId) {
        showProgress();

        ApiUtils.getAPIService().getReferInfo(url, uName, password,udId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Progress is hidden first, so a reply that fails to parse or lacks
                        // referral_data still clears the bar.
                        hideProgress();


                        Log.e("referral -", " statement - " + s);

                        UserDefaults userDefaults;

                        try {

                            // A fresh UserDefaults shadows the field, and the values below are
                            // saved through this instance.
                            userDefaults = new UserDefaults(getApplicationContext());
                            JSONObject jsonObject = new JSONObject(s);


                            // Without referral_data the views keep their current text, so the code
                            // view stays empty and copy and share keep refusing.
                            if (jsonObject.has("referral_data")) {
                                JSONObject parent = jsonObject.optJSONObject("referral_data");




                                // Fallbacks shown if parsing below fails: an empty code and the
                                // refer_unloc title and message strings.
                                String referralCode= "";
                                String referTitle  = getString(R.string.refer_unloc);
                                String referMsg   = getString(R.string.refer_unloc_ms);



                                // The inner catch keeps whatever was assigned before a failure;
                                // for example, if referral_data is not an object, parent is null,
                                // the first optString throws, and the fallback code and texts are
                                // shown.
                                try {
                                    referralCode = parent.optString("referral_code");

                                    userDefaults.setReferralCode(referralCode);
                                    userDefaults.setUsedReferralCode(parent.optString("used_referral_code"));
                                    // available_balance is the one required field here: getDouble
                                    // throws if it is missing or not numeric, while the opt reads
                                    // fall back to an empty string, 0, false or NaN.
                                    float availableBalance = (float) parent.getDouble("available_balance");
                                    userDefaults.setAvailableBalance(availableBalance);

                                    JSONObject pageContent = parent.optJSONObject("pageContent");

                                    // Page text replaces the fallbacks only when both title and
                                    // message are non-empty; for example, a title with an empty
                                    // message keeps both fallback strings.
                                    if (pageContent != null && !pageContent.optString("title").isEmpty() && !pageContent.optString("message").isEmpty()) {
                                        referTitle  = pageContent.optString("title");
                                        referMsg   = pageContent.optString("message");
                                    }

                                    int bonusForInvitee = parent.optInt("bonusForInvitee");
                                    int bonusForInvitor = parent.optInt("bonusForInvitor");
                                    boolean pendingWithdraw = parent.optBoolean("pending_withdraw_request");
                                    userDefaults.setPendingWithdrawRequest(pendingWithdraw);
                                    boolean eliligbleForUseReferCode = parent.optBoolean("eliligbleForUseReferCode");
                                    int minwithdrawAmt = parent.optInt("minimum_withdrawal_amount");
                                    userDefaults.setMinimumWithdrawalAmount(minwithdrawAmt);
                                    float matureBalance = (float) parent.optDouble("mature_balance");

                                    userDefaults.setMatureBalance(matureBalance);

                                    // Saving is reached only when every read above succeeded.
                                    userDefaults.save();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                final String rCode =referralCode;
                                final String rTitle =referTitle;
                                final String rMsg =referMsg;

                                // Views are filled even when the inner block threw, using whatever
                                // values had been assigned before the failure.
                                binding.referCodeTv.setText(rCode);
                                binding.referTitle.setText(rTitle);
                                binding.referMsg.setText(rMsg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Toast.makeText(ReferFriendsActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts DemoActivity and finishes this activity, so returning from home does not land back
     * here.
     */
    private void goBacktoHome() {
        Intent intent = new Intent(ReferFriendsActivity.this, DemoActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Same start-then-finish pattern, leading to RedeemReferActivity.
     */
    private void goRedeemRefer() {
        Intent intent = new Intent(ReferFriendsActivity.this, RedeemReferActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Static helper that hides the soft keyboard for any activity's current window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view, a fresh view supplies the window token
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hideProgress() {
        inProgress = false;
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    private void handleBackClick(View view) {
        goBacktoHome();
    }

    /**
     * An empty code view means the referral reply has not filled it yet, so the tap only shows a
     * wait toast.
     */
    private void handleCopyClick(View view) {
        if(binding.referCodeTv.getText().toString().isEmpty()){
            Toast.makeText(ReferFriendsActivity.this,"Please wait, refer code is fetching!",Toast.LENGTH_SHORT).show();
            return;
        }
        copyReferCode();
    }
    private void handleRedeemClick(View view) {
             goRedeemRefer();
    }

    /**
     * Same empty-code guard before the system chooser is opened.
     */
    private void handleShareClick(View view) {
        if(binding.referCodeTv.getText().toString().isEmpty()){
            Toast.makeText(ReferFriendsActivity.this,"Please wait, refer code is fetching!",Toast.LENGTH_SHORT).show();
            return;
        }
        shareReferCodeWithFriends();
    }

    /**
     * The app list is serialized with Gson into the DialogItem argument; the sheet is shown only
     * when it is not already visible, so a call while it is open is ignored.
     */
    private void openShareBottomDialog(List<DialogItem> dialogItemList) {
        if (shareBottomFragment != null && !shareBottomFragment.isVisible()) {
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            String data = gson.toJson(dialogItemList);
            Log.e("allApps", "data sending - " + data);
            bundle.putString("DialogItem", data);
            shareBottomFragment.setArguments(bundle);
            shareBottomFragment.show(getSupportFragmentManager(), shareBottomFragment.getTag());
        }
    }

    /**
     * The copy event is logged on every call, even when isCopied skips the clipboard; the clip
     * label is fixed text and its body is the code view's text.
     */
    private void copyReferCode() {
        recordCopyReferCode(binding.referCodeTv.getText().toString());
        if (!isCopied) {
            isCopied = true;
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Example App Refer Code", binding.referCodeTv.getText() + "");
            clipboard.setPrimaryClip(clip);
            showToast("Copied");
        }
    }

    /**
     * Builds the invite from three string resources, with the code after the second one, and lets
     * the system chooser pick the target; this path logs no analytics event.
     */
    private void shareReferCodeWithFriends() {
        String shareBody = getString(R.string.invite_text_one) + "\n" + getString(R.string.invite_text_two) + " " + binding.referCodeTv.getText() + "\n" + getString(R.string.invite_text_three);
        Intent m = new Intent(android.content.Intent.ACTION_SEND);
        m.setType("text/plain");
        m.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.refer_friend));
        m.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(m, getString(R.string.send)));
    }

    /**
     * Builds the same invite, logs share_refer_code, then asks PackageManager for every activity
     * that accepts plain-text ACTION_SEND and passes each one's label, package and icon resource
     * to the bottom sheet.
     */
    private void shareReferCodes() {

        recordShareReferCode(binding.referCodeTv.getText().toString());
        String shareBody = getString(R.string.invite_text_one) + "\n" + getString(R.string.invite_text_two) + " " + binding.referCodeTv.getText() + "\n" + getString(R.string.invite_text_three);

        Intent m = new Intent(Intent.ACTION_SEND);
        m.setType("text/plain");
        m.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.refer_friend));
        m.putExtra(Intent.EXTRA_TEXT, shareBody);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(m, 0);

        ArrayList<DialogItem> dialogItemList = new ArrayList<>();
        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            dialogItemList.add(new DialogItem(info.loadLabel(pm).toString(), packageName, info.activityInfo.icon));
        }

        openShareBottomDialog(dialogItemList);
    }

    private void showProgress() {
        inProgress = true;
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Custom toast inflated from LayoutToastBinding and placed at the bottom with a 100-pixel
     * vertical offset; the local binding shadows the activity's field.
     */
    private void showToast(String textToShow) {
        LayoutToastBinding binding = LayoutToastBinding.inflate(this.getLayoutInflater());
        binding.txtvw.setText(textToShow);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(binding.getRoot());
        toast.show();
    }

    /**
     * Called by the sheet when an app is chosen: it closes the sheet if open, then sends the
     * invite straight to that package through setPackage, without a chooser.
     */
    @Override
    public void onShareItemClicked(DialogItem dialogItem, int position) {

        if (shareBottomFragment != null && shareBottomFragment.isVisible())
            shareBottomFragment.dismiss();

        String shareBody = getString(R.string.invite_text_one) + "\n" + getString(R.string.invite_text_two) + " " + binding.referCodeTv.getText() + "\n" + getString(R.string.invite_text_three);
        Intent m = new Intent(Intent.ACTION_SEND);
        m.setType("text/plain");
        m.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.refer_friend));
        m.putExtra(Intent.EXTRA_TEXT, shareBody);
        m.setPackage(dialogItem.getPackageName());
        startActivity(m);
    }

    /**
     * The sheet's close callback dismisses it only if it is still visible.
     */
    @Override
    public void onShareClosedListener() {
        if (shareBottomFragment != null && shareBottomFragment.isVisible())
            shareBottomFragment.dismiss();
    }

    /**
     * Dismisses the sheet when the activity pauses, so it does not stay shown over a screen that
     * is leaving the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (shareBottomFragment != null && shareBottomFragment.isVisible())
            shareBottomFragment.dismiss();
    }

}
