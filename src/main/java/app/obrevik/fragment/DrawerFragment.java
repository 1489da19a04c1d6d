/*
 * Builds the navigation drawer. onCreateView inflates the binding, decides which rows show from
 * UserDefaults and the device type, and wires row clicks. It then fills the account area through
 * refreshData and setLoyalMessage. Most row clicks are passed as view ids to the host activity,
 * which onAttach casts to DrawerListener. The two dynamic menu rows instead open links that
 * checkMenuFromApi parsed from stored JSON into menu1Link and menu2Link. onAttach also registers
 * the fragment with Application as its NavigationUIListener so updateNavigationUI can rerun
 * refreshData, and onDetach undoes both registrations.
 */
package app.obrevik.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alnolia.TextColorHelper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.obrevik.activity.HTMLActivity;
import app.obrevik.listener.NavigationUIListener;
import app.obrevik.utils.Application;
import app.obrevik.utils.UserDefaults;
import app.obrevik.vpn.R;
import app.obrevik.vpn.databinding.FragmentDrawerBinding;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawerFragment extends Fragment implements View.OnClickListener, NavigationUIListener {
    /**
     * Links for the first and second dynamic menu rows. They stay empty until checkMenuFromApi
     * reads them from the menu JSON, and they keep their last value when a later refresh finds
     * fewer items.
     */
    private String menu1Link = "", menu2Link = "";
    /**
     * Host activity, set in onAttach and nulled in onDetach; onClick dereferences it without a
     * null check, so clicks must only arrive while attached.
     */
    private DrawerFragment.DrawerListener listener;

    public DrawerFragment() {

    }

    /**
     * View binding created in onCreateView; every other method reaches views through it, so none
     * of them may run before onCreateView.
     */
    private FragmentDrawerBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent view; the returned root is handed back to the fragment
        // framework at the end of this method.
        binding = FragmentDrawerBinding.inflate(getLayoutInflater());
        // Default drawer background; on TV, refreshData may replace it with the connected variant
        // depending on connection state.
        Glide.with(this).load(R.drawable.slide_back).into(binding.imgDrawerBack);

        binding.llAddons.setVisibility(View.GONE);


        // The preference reads and visibility changes sit inside this try, so an exception there
        // is only logged and does not stop the click wiring below.
        UserDefaults d = new UserDefaults(requireContext());
        try {
            // Non-TV devices hide the call row and show the support row; on TV both keep their
            // layout defaults.
            if (!Application.getInstance().isAndroidTVDevice()) {
                binding.llMelmezaCall.setVisibility(View.GONE);
                binding.llSupport.setVisibility(View.VISIBLE);
                if (!d.getStreamingTitle().isEmpty() && !d.getStreamingTitle().equalsIgnoreCase("")){
                    binding.llMelmezaTv.setVisibility(View.VISIBLE);
                    binding.tvStreamingTitle.setText(""+d.getStreamingTitle());
                }else{
                    binding.llMelmezaTv.setVisibility(View.GONE);
                }
                binding.llMelmezaTv.setVisibility(View.GONE);
            }
            // The refer-friends row follows the stored feature flag on both TV and non-TV devices.
            if (d.isAllowReferrenceFeature()) {
                binding.llReferFriends.setVisibility(View.VISIBLE);
            } else {
                binding.llReferFriends.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fills the status texts, badges and dynamic menu before any listener is attached;
        // updateNavigationUI reruns the same method later.
        refreshData();
        // Each of these rows forwards only its view id to the host activity through onClick.
        binding.rlAccount.setOnClickListener(this);
        binding.llBuyPremium.setOnClickListener(this);
        binding.llSupport.setOnClickListener(this);
        binding.llMelmezaCall.setOnClickListener(this);
        binding.llUpdate.setOnClickListener(this);
        binding.llSettings.setOnClickListener(this);
        binding.llTools.setOnClickListener(this);
        binding.llAddons.setOnClickListener(this);
        binding.llMelmezaMore.setOnClickListener(this);
        binding.llDevice.setOnClickListener(this);
        binding.llAbout.setOnClickListener(this);



        // Hidden on TV, yet its click listener is still attached below on all devices.
        if (Application.getInstance().isAndroidTVDevice()) {
            binding.llPrivateBrowser.setVisibility(View.GONE);
        }
        binding.llPrivateBrowser.setOnClickListener(this);
        binding.llReferFriends.setOnClickListener(this);
        binding.llRedeemVoucher.setOnClickListener(this);
        binding.llMelmezaTv.setOnClickListener(this);
        binding.llLogOut.setOnClickListener(this);
        binding.llPurchaseGift.setOnClickListener(this);
        binding.llLoyalView.setOnClickListener(this);
        binding.llRateUs.setOnClickListener(this);
        // The two dynamic rows bypass the activity listener and open their stored links directly.
        binding.llMakeACall.setOnClickListener(this::onMakeCallClicked);
        binding.llWatchTv.setOnClickListener(this::onWatchTvClicked);

        // Premium badges show whenever isInValidUser is true. On TV only the tools badge is
        // changed, since the browser row was hidden above.
        if (Application.getInstance().isAndroidTVDevice()) {
            if (!isInValidUser()) {
                binding.toolsPremiumTv.setVisibility(View.GONE);
            } else {
                binding.toolsPremiumTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (!isInValidUser()) {
                binding.toolsPremiumTv.setVisibility(View.GONE);
                binding.browserPremiumTv.setVisibility(View.GONE);
            } else {
                binding.toolsPremiumTv.setVisibility(View.VISIBLE);
                binding.browserPremiumTv.setVisibility(View.VISIBLE);
            }
        }

        // Runs last and only sets the two loyalty texts from the stored user type and status.
        setLoyalMessage();

        return binding.getRoot();
    }

    /**
     * Shows up to two dynamic menu rows from the JSON string kept in UserDefaults. Both rows are
     * hidden first, so they stay hidden when the data is empty, the show flag is off, display_type
     * is anything but "always", or parsing throws. Example: a menus array of three items fills row
     * one from index 0 and row two from index 1 and ignores the third; a one-item array leaves row
     * two hidden.
     */
    private void checkMenuFromApi() {
        binding.llMakeACall.setVisibility(View.GONE);
        binding.llWatchTv.setVisibility(View.GONE);
        UserDefaults d = new UserDefaults(requireContext());
        // The new-feature badge follows its own stored flag, independent of the menu data.
        if (d.getIsNewFeature()) {
            binding.newFeatureTv.setVisibility(View.VISIBLE);
        } else {
            binding.newFeatureTv.setVisibility(View.GONE);
        }
        if (!d.getDynamicMenuData().equals("") && d.isShowDynamicMenu()) {
            try {
                JSONObject jsonObject = new JSONObject(d.getDynamicMenuData());
                String display_type = jsonObject.getString("display_type");
                if (display_type.equalsIgnoreCase("always")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("menus");
                    int count = jsonArray.length();
                    if (count > 0) {
                        binding.llMakeACall.setVisibility(View.VISIBLE);
                        // Index 0 feeds the first row's label and menu1Link, used by
                        // onMakeCallClicked.
                        JSONObject item = jsonArray.getJSONObject(0);
                        menu1Link = item.getString("onclick_link");
                        binding.tvMakeCall.setText(item.getString("name"));
                    }
                    if (count > 1) {
                        binding.llWatchTv.setVisibility(View.VISIBLE);
                        // Index 1 feeds the second row's label and menu2Link, used by
                        // onWatchTvClicked.
                        JSONObject item = jsonArray.getJSONObject(1);
                        menu2Link = item.getString("onclick_link");
                        binding.tvWatchTv.setText(item.getString("name"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Turns dashed day-month-year text into the space-separated form, reading and writing month
     * names in the default locale. If parsing fails, the exception is logged and the input string
     * is returned unchanged.
     */
    private String getExpiryDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        SimpleDateFormat sdfFormatted = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        Date formateDate = null;
        try {
            formateDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (formateDate != null) {
            date = sdfFormatted.format(formateDate);
        }
        return date;
    }

    /**
     * Opens a link inside HTMLActivity rather than an external browser, passing the url and a
     * fixed integer under "value". FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    private void goWithWebView(String url) {

        // Links start empty and are only filled from the menu JSON, so an empty link opens
        // nothing.
        if (url.equals("")) {
            return;
        }

        Intent h = new Intent(requireContext(), HTMLActivity.class);
        h.putExtra("url", url);
        h.putExtra("value", 1007);
        h.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(h);
    }

    /**
     * TV devices open the link in HTMLActivity; other devices hand it to whichever app handles
     * ACTION_VIEW for that URI.
     */
    private void onMakeCallClicked(View view) {
        if (Application.getInstance().isAndroidTVDevice()) {
            goWithWebView(menu1Link);
        } else {
            openBrowser(menu1Link);
        }
    }


    /**
     * Same routing as onMakeCallClicked, applied to the second row's link.
     */
    private void onWatchTvClicked(View view) {
        if (Application.getInstance().isAndroidTVDevice()) {
            goWithWebView(menu2Link);
        } else {
            openBrowser(menu2Link);
        }
    }

    /**
     * Any failure to start the activity, such as no app able to view the URI, is caught and only
     * logged.
     */
    private void openBrowser(String url) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the account area from UserDefaults: the bottom text, the status label, the badge
     * images and, on TV, the background and colours, then refreshes the dynamic menu. Everything
     * sits in one try, so an exception such as a non-numeric remaining-days value stops the rest
     * of the refresh, including checkMenuFromApi, and is only logged.
     */
    private void refreshData() {
        try {
            UserDefaults d = new UserDefaults(requireContext());
            // Type 3 shows the stored buy-premium note only when it is non-empty; otherwise the
            // bottom text keeps its previous value.
            if (d.getUserType().equalsIgnoreCase("3")) {
                if (!d.getBuyPremiumNote().isEmpty()) {
                    binding.bottomText.setText(d.getBuyPremiumNote());
                }
            } else {
                String userStatus = d.getUserStatus();
                // Status 3 shows the expired text; any other status builds a countdown from the
                // remaining days.
                if (!userStatus.equalsIgnoreCase("3")) { // Not expired
                    // Parsed before the plan check, so the stored value must be numeric even for
                    // plan 19055.
                    int daysRemaining = Integer.parseInt(d.getRemainingDays());
                    String bottomText;
                    if (d.getRatePlaneDetailId() == 19055) {
                        bottomText = getString(R.string.validity_will_never_expire);
                        binding.bottomText.setText(bottomText);
                    } else {
                        // Only counts above 1 take the plural string. A count of 1, 0 or a
                        // negative count uses the singular, so 1 gives expiring_in + " 1 " + day.
                        if (daysRemaining > 1) {
                            bottomText = getString(R.string.expiring_in) + " " +
                                    daysRemaining + " " + getString(R.string.days);
                            binding.bottomText.setText(bottomText);
                        } else {
                            bottomText = getString(R.string.expiring_in) + " " +
                                    daysRemaining + " " + getString(R.string.day);
                            binding.bottomText.setText(bottomText);
                        }
                    }
                } else {
                    binding.bottomText.setText(getString(R.string.subscription_expired));
                }
            }

            // A user type other than 1, 2 or 3 matches no case and leaves the status views as they
            // were.
            switch (d.getUserType()) {
                case "1": {
                    binding.tvAccountStatus.setText(getString(R.string.scratch_card));
                    binding.leftText.setText(getString(R.string.buy_premium));
                    binding.imgPremiumBg.setImageResource(R.drawable.free_user_buy_bg);
                    binding.imgCrown.setVisibility(View.VISIBLE);
                    binding.ivLogo.setImageResource(R.drawable.ic_scratch_card_icon);
                    break;
                }
                case "2": {
                    binding.tvAccountStatus.setText(getString(R.string.premium));
                    binding.leftText.setText(R.string.premium);
                    binding.imgPremiumBg.setImageResource(R.drawable.ic_premium_menu_bg);
                    binding.imgCrown.setVisibility(View.INVISIBLE);

                    binding.ivLogo.setImageResource(R.drawable.ic_crown_red);

                    // Loyal users replace the crown, labels and background that the type 2 branch
                    // has just set.
                    if (d.getIsLoyalUser() == 1) {
                        binding.ivLogo.setImageResource(R.drawable.ic_crown_blue_big);
                        binding.tvAccountStatus.setText(getString(R.string.loyal_premium_text));
                        binding.leftText.setText(R.string.loyal);
                        binding.imgPremiumBg.setImageResource(R.drawable.ic_loyal_menu_bg);
                    }
                    break;
                }
                case "3": {
                    binding.tvAccountStatus.setText(getString(R.string.free));
                    binding.leftText.setText(getString(R.string.buy_premium));
                    binding.imgPremiumBg.setImageResource(R.drawable.free_user_buy_bg);
                    binding.imgCrown.setVisibility(View.VISIBLE);
                    binding.ivLogo.setImageResource(R.drawable.ic_free_icon);
                    break;
                }
            }

            // On TV the background and text colours follow the connection state. Server type 5
            // reads the static Application.isConnected flag, and any other type asks vpnActive().
            // When connected, the TV background and white text are used; otherwise the default
            // background and black text are used.
            if (Application.getInstance().isAndroidTVDevice()) {
                if (Application.getInstance().getCurrentConncetdServerType() == 5) {
                    if (!Application.isConnected) {
                        Glide.with(this).load(R.drawable.slide_back).into(binding.imgDrawerBack);
                        updateColorForTV(false);
                    } else {
                        Glide.with(this).load(R.drawable.slide_back_tv).into(binding.imgDrawerBack);
                        updateColorForTV(true);
                    }
                } else {
                    if (!Application.getInstance().vpnActive()) {
                        Glide.with(this).load(R.drawable.slide_back).into(binding.imgDrawerBack);
                        updateColorForTV(false);
                    } else {
                        Glide.with(this).load(R.drawable.slide_back_tv).into(binding.imgDrawerBack);
                        updateColorForTV(true);
                    }
                }
            }
            // Runs after the colour pass, so updateColorForTV sees the dynamic rows' visibility
            // from before this refresh.
            checkMenuFromApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the loyalty title and message. Type 2 has three outcomes: loyal, status 1, or anything
     * else. Type 1, type 3 and any unknown type all get the free texts.
     */
    private void setLoyalMessage() {
        UserDefaults pref = new UserDefaults(requireContext());
        switch (pref.getUserType()) {
            case "1":
                binding.loyalTitleTv.setText(getString(R.string.loyal_title_text_free));
                binding.loyalMessageTv.setText(getString(R.string.loyal_message_text_free));
                binding.loyalTitleTv.setText(getString(R.string.loyal_title_text_free));
                binding.loyalMessageTv.setText(getString(R.string.loyal_message_text_free));
                break;
            case "2":
                if (pref.getIsLoyalUser() == 1) {
                    binding.loyalTitleTv.setText(getString(R.string.loyal_title_text));
                    binding.loyalMessageTv.setText(getString(R.string.loyal_message_text));
                } else if (pref.getUserStatus().equals("1")) {
                    binding.loyalTitleTv.setText(getString(R.string.loyal_title_text_premium));
                    binding.loyalMessageTv.setText(getString(R.string.loyal_message_text_premium));
                } else {
                    binding.loyalTitleTv.setText(getString(R.string.loyal_title_text_free));
                    binding.loyalMessageTv.setText(getString(R.string.loyal_message_text_free));
                }

                break;
            case "3":
            default:
                binding.loyalTitleTv.setText(getString(R.string.loyal_title_text_free));
                binding.loyalMessageTv.setText(getString(R.string.loyal_message_text_free));
                break;
        }
    }

    /**
     * False only for a type 2 user with status 1. For example, type 2 with status 3, or any type 1
     * user, counts as invalid and sees the premium badges.
     */
    public boolean isInValidUser() {
        UserDefaults pref = new UserDefaults(requireContext());
        return !pref.getUserType().equals("2") || !pref.getUserStatus().equals("1");
    }

    /**
     * The host context must implement DrawerListener, or the cast throws ClassCastException during
     * attach. Registering with Application lets it call updateNavigationUI.
     */
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (DrawerFragment.DrawerListener) context;
        Application.getInstance().setNavigationUIListener(this);
    }

    /**
     * Forwards the clicked view's id; the host activity decides what each row does.
     */
    public void onClick(View v) {
        listener.onDrawerListener(v.getId());
    }

    /**
     * Undoes both registrations made in onAttach.
     */
    public void onDetach() {
        super.onDetach();
        listener = null;
        Application.getInstance().setNavigationUIListener(null);
    }

    /**
     * Implemented by the host activity; receives the id of the tapped drawer row.
     */
    public interface DrawerListener {
        void onDrawerListener(int id);
    }

    /**
     * Posts refreshData to the UI thread so it can be requested from any thread; requireActivity
     * throws if the fragment is no longer attached.
     */
    public void updateNavigationUI() {
        requireActivity().runOnUiThread(this::refreshData);
    }

    /**
     * Switches the drawer labels between white and black and the icon tints between two colour
     * resources. The two dynamic row labels are recoloured only if their rows are visible at that
     * moment.
     */
    private void updateColorForTV(boolean isTVConnected) {
        if (isTVConnected) {
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvMyAccount);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvGetSupport);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvMyStatus);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvLogout);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvMyWallet);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvSettings);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvTools);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvAddons);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvDevice);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvAboutUs);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvBrowser);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvMoreApps);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvRateTv);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvRedeemVoucher);
            TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvGift);

            if (binding.llMakeACall.getVisibility() == View.VISIBLE) {
                TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvMakeCall);
            }
            if (binding.llWatchTv.getVisibility() == View.VISIBLE) {
                TextColorHelper.applyTextColor(this, R.color.colorWhite, binding.tvWatchTv);
            }
            binding.imgGetSupport.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgLogout.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgMyWallet.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgSettings.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgTools.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgAddons.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgDevice.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgAboutUs.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgBrowser.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgMoreApps.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgLike.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgRedeemVoucher.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
            binding.imgGift.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorTintImage)));
        } else {
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvMyAccount);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvGetSupport);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvMyStatus);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvLogout);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvMyWallet);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvSettings);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvTools);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvAddons);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvDevice);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvAboutUs);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvBrowser);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvMoreApps);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvRateTv);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvRedeemVoucher);
            TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvGift);

            if (binding.llMakeACall.getVisibility() == View.VISIBLE) {
                TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvMakeCall);
            }
            if (binding.llWatchTv.getVisibility() == View.VISIBLE) {
                TextColorHelper.applyTextColor(this, R.color.colorBlack, binding.tvWatchTv);
            }
            binding.imgGetSupport.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgLogout.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgMyWallet.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgSettings.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgTools.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgAddons.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgDevice.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgAboutUs.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgBrowser.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgMoreApps.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgLike.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgRedeemVoucher.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));
            binding.imgGift.setImageTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorDrawerImage)));

        }
    }
}
