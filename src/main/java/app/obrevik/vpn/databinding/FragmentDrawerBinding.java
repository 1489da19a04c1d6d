/*
 * Holds typed references to the views of the drawer layout so that callers can reach each one
 * directly instead of calling findViewById again and again. The inflate overloads build the view
 * tree from R.layout.fragment_drawer and pass its root to bind. Callers can also call bind
 * directly on a tree they have already inflated. bind looks up each required child by resource ID
 * and passes all of them to the private constructor. The root itself must be a FrameLayout, and it
 * is stored twice, as rootView and as rlMainFrame. If any looked-up ID is absent, bind builds no
 * binding and throws, so every public field of an existing instance is non-null.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Instances never change after construction: every field is final and assigned once in the
 * constructor. A binding therefore always describes the tree it was built from, and binding a
 * different tree needs a new instance from inflate or bind.
 */
public final class FragmentDrawerBinding implements ViewBinding {
  /**
   * Backing value for getRoot. It stays private so that callers reach the root through the
   * ViewBinding method, which here returns the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView browserPremiumTv;

  @NonNull
  public final ImageView imgAboutUs;

  @NonNull
  public final ImageView imgAddons;

  @NonNull
  public final ImageView imgBrowser;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgCrown;

  @NonNull
  public final ImageView imgDevice;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the layout must give imgDrawerBack
   * that class or a subclass. The lookup in bind assigns into this type, and a plain ImageView
   * there would fail with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgDrawerBack;

  @NonNull
  public final ImageView imgGetSupport;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgMoreApps;

  @NonNull
  public final ImageView imgMyWallet;

  @NonNull
  public final ImageView imgPremiumBg;

  @NonNull
  public final ImageView imgRedeemVoucher;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final ImageView imgTools;

  @NonNull
  public final ImageView imgWatchTv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAddons;

  /**
   * Typed as RelativeLayout, unlike its LinearLayout neighbours. This type, the constructor
   * parameter and the local in bind must all match the class that the layout declares for
   * ll_buy_premium.
   */
  @NonNull
  public final RelativeLayout llBuyPremium;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llLogOut;

  @NonNull
  public final LinearLayout llLogoAccount;

  @NonNull
  public final LinearLayout llLoyalView;

  @NonNull
  public final LinearLayout llMakeACall;

  @NonNull
  public final LinearLayout llPrivateBrowser;

  @NonNull
  public final LinearLayout llPurchaseGift;

  @NonNull
  public final LinearLayout llRateUs;

  @NonNull
  public final LinearLayout llRedeemVoucher;

  @NonNull
  public final LinearLayout llReferFriends;

  @NonNull
  public final LinearLayout llSectionOne;

  @NonNull
  public final LinearLayout llSectionThree;

  @NonNull
  public final LinearLayout llSectionTop;

  @NonNull
  public final LinearLayout llSectionTwo;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LinearLayout llMelmezaCall;

  @NonNull
  public final LinearLayout llMelmezaMore;

  @NonNull
  public final LinearLayout llMelmezaTv;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final LinearLayout llWatchTv;

  @NonNull
  public final TextView loyalMessageTv;

  @NonNull
  public final TextView loyalTitleTv;

  @NonNull
  public final TextView newFeatureTv;

  @NonNull
  public final RelativeLayout rlAccount;

  /**
   * Not a looked-up child: bind fills this with the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout rlMainFrame;

  @NonNull
  public final TextView toolsPremiumTv;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAddons;

  @NonNull
  public final TextView tvBrowser;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvGetSupport;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvMakeCall;

  @NonNull
  public final TextView tvMoreApps;

  @NonNull
  public final TextView tvMyAccount;

  @NonNull
  public final TextView tvMyStatus;

  @NonNull
  public final TextView tvMyWallet;

  @NonNull
  public final TextView tvRateTv;

  @NonNull
  public final TextView tvRedeemVoucher;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvStreamingTitle;

  @NonNull
  public final TextView tvTools;

  @NonNull
  public final TextView tvWatchTv;

  /**
   * Parameter order mirrors the field order and the argument list in bind. Many parameters share a
   * type, so swapping two of the same type still compiles but wires the wrong view to a field.
   * When adding or removing a view, change the field, parameter, assignment, lookup and argument
   * together, each at the same position.
   */
  private FragmentDrawerBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomText,
      @NonNull TextView browserPremiumTv, @NonNull ImageView imgAboutUs,
      @NonNull ImageView imgAddons, @NonNull ImageView imgBrowser, @NonNull ImageView imgCall,
      @NonNull ImageView imgCrown, @NonNull ImageView imgDevice,
      @NonNull AppCompatImageView imgDrawerBack, @NonNull ImageView imgGetSupport,
      @NonNull ImageView imgGift, @NonNull ImageView imgLike, @NonNull ImageView imgLogout,
      @NonNull ImageView imgMoreApps, @NonNull ImageView imgMyWallet,
      @NonNull ImageView imgPremiumBg, @NonNull ImageView imgRedeemVoucher,
      @NonNull ImageView imgSettings, @NonNull ImageView imgTools, @NonNull ImageView imgWatchTv,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLogo, @NonNull TextView leftText,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAddons,
      @NonNull RelativeLayout llBuyPremium, @NonNull LinearLayout llDevice,
      @NonNull LinearLayout llLogOut, @NonNull LinearLayout llLogoAccount,
      @NonNull LinearLayout llLoyalView, @NonNull LinearLayout llMakeACall,
      @NonNull LinearLayout llPrivateBrowser, @NonNull LinearLayout llPurchaseGift,
      @NonNull LinearLayout llRateUs, @NonNull LinearLayout llRedeemVoucher,
      @NonNull LinearLayout llReferFriends, @NonNull LinearLayout llSectionOne,
      @NonNull LinearLayout llSectionThree, @NonNull LinearLayout llSectionTop,
      @NonNull LinearLayout llSectionTwo, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llSupport, @NonNull LinearLayout llMelmezaCall,
      @NonNull LinearLayout llMelmezaMore, @NonNull LinearLayout llMelmezaTv,
      @NonNull LinearLayout llTools, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayout llWatchTv, @NonNull TextView loyalMessageTv,
      @NonNull TextView loyalTitleTv, @NonNull TextView newFeatureTv,
      @NonNull RelativeLayout rlAccount, @NonNull FrameLayout rlMainFrame,
      @NonNull TextView toolsPremiumTv, @NonNull TextView tvAboutUs,
      @NonNull TextView tvAccountStatus, @NonNull TextView tvAddons, @NonNull TextView tvBrowser,
      @NonNull TextView tvDevice, @NonNull TextView tvGetSupport, @NonNull TextView tvGift,
      @NonNull TextView tvLogout, @NonNull TextView tvMakeCall, @NonNull TextView tvMoreApps,
      @NonNull TextView tvMyAccount, @NonNull TextView tvMyStatus, @NonNull TextView tvMyWallet,
      @NonNull TextView tvRateTv, @NonNull TextView tvRedeemVoucher, @NonNull TextView tvSettings,
      @NonNull TextView tvStreamingTitle, @NonNull TextView tvTools, @NonNull TextView tvWatchTv) {
    // Plain reference stores with no checks of their own. The constructor relies on bind having
    // already stopped before this point if any view was missing.
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.browserPremiumTv = browserPremiumTv;
    this.imgAboutUs = imgAboutUs;
    this.imgAddons = imgAddons;
    this.imgBrowser = imgBrowser;
    this.imgCall = imgCall;
    this.imgCrown = imgCrown;
    this.imgDevice = imgDevice;
    this.imgDrawerBack = imgDrawerBack;
    this.imgGetSupport = imgGetSupport;
    this.imgGift = imgGift;
    this.imgLike = imgLike;
    this.imgLogout = imgLogout;
    this.imgMoreApps = imgMoreApps;
    this.imgMyWallet = imgMyWallet;
    this.imgPremiumBg = imgPremiumBg;
    this.imgRedeemVoucher = imgRedeemVoucher;
    this.imgSettings = imgSettings;
    this.imgTools = imgTools;
    this.imgWatchTv = imgWatchTv;
    this.ivArrow = ivArrow;
    this.ivLogo = ivLogo;
    this.leftText = leftText;
    this.llAbout = llAbout;
    this.llAddons = llAddons;
    this.llBuyPremium = llBuyPremium;
    this.llDevice = llDevice;
    this.llLogOut = llLogOut;
    this.llLogoAccount = llLogoAccount;
    this.llLoyalView = llLoyalView;
    this.llMakeACall = llMakeACall;
    this.llPrivateBrowser = llPrivateBrowser;
    this.llPurchaseGift = llPurchaseGift;
    this.llRateUs = llRateUs;
    this.llRedeemVoucher = llRedeemVoucher;
    this.llReferFriends = llReferFriends;
    this.llSectionOne = llSectionOne;
    this.llSectionThree = llSectionThree;
    this.llSectionTop = llSectionTop;
    this.llSectionTwo = llSectionTwo;
    this.llSettings = llSettings;
    this.llSupport = llSupport;
    this.llMelmezaCall = llMelmezaCall;
    this.llMelmezaMore = llMelmezaMore;
    this.llMelmezaTv = llMelmezaTv;
    this.llTools = llTools;
    this.llUpdate = llUpdate;
    this.llWatchTv = llWatchTv;
    this.loyalMessageTv = loyalMessageTv;
    this.loyalTitleTv = loyalTitleTv;
    this.newFeatureTv = newFeatureTv;
    this.rlAccount = rlAccount;
    this.rlMainFrame = rlMainFrame;
    this.toolsPremiumTv = toolsPremiumTv;
    this.tvAboutUs = tvAboutUs;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAddons = tvAddons;
    this.tvBrowser = tvBrowser;
    this.tvDevice = tvDevice;
    this.tvGetSupport = tvGetSupport;
    this.tvGift = tvGift;
    this.tvLogout = tvLogout;
    this.tvMakeCall = tvMakeCall;
    this.tvMoreApps = tvMoreApps;
    this.tvMyAccount = tvMyAccount;
    this.tvMyStatus = tvMyStatus;
    this.tvMyWallet = tvMyWallet;
    this.tvRateTv = tvRateTv;
    this.tvRedeemVoucher = tvRedeemVoucher;
    this.tvSettings = tvSettings;
    this.tvStreamingTitle = tvStreamingTitle;
    this.tvTools = tvTools;
    this.tvWatchTv = tvWatchTv;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the FrameLayout without a cast. It
   * returns exactly the view that was handed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached tree. With no parent, LayoutInflater has nothing to build
   * LayoutParams from, so the root's layout_width and layout_height attributes are not applied
   * until some later addView supplies params.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * for addView. When attachToParent is false, parent may be null; if given, it only shapes the
   * root's layout params and is left unchanged.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root rather than the parent, which
    // is the view bind needs. The parent is still passed so that the root's layout_ attributes
    // become LayoutParams of the parent's own type.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    // Attaching is done by hand after inflation. The root goes at the end of the parent's children
    // only when asked, while the value handed to bind stays the root itself and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Entry point for an already inflated tree. rootView must be a FrameLayout, because it is cast
   * to one once the lookups before the cast have passed. Any other class ends in
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn; the first missing one ends the
    // lookup and its ID is reported in the exception below.
    int id;
    // break missingId from any lookup skips the rest of the block, including the constructor call,
    // and resumes at the code after the closing brace. The block itself ends only through its
    // return, so reaching the code after it means exactly one lookup came back null.
    missingId: {
      // id is set before each lookup, not after, so it already names the view being searched when
      // that lookup returns null. For example, if bottom_text is absent, id still equals
      // R.id.bottom_text when the break happens.
      id = R.id.bottom_text;
      // findChildViewById is generic in its return type, so a mismatch between the layout's view
      // class and the declared local type shows up here as ClassCastException rather than as null.
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under the root. No view is treated as
      // optional: every lookup in this block takes the same break on null.
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.browserPremiumTv;
      TextView browserPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (browserPremiumTv == null) {
        break missingId;
      }

      id = R.id.img_about_us;
      ImageView imgAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutUs == null) {
        break missingId;
      }

      id = R.id.img_addons;
      ImageView imgAddons = ViewBindings.findChildViewById(rootView, id);
      if (imgAddons == null) {
        break missingId;
      }

      id = R.id.img_browser;
      ImageView imgBrowser = ViewBindings.findChildViewById(rootView, id);
      if (imgBrowser == null) {
        break missingId;
      }

      id = R.id.img_call;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      // IDs mix snake_case and camelCase, and the field names do not always follow the ID. For
      // example, img_about_us binds to imgAboutUs while imgCrown keeps its ID as written, so
      // search the layout by the ID given in each lookup, not by the field name.
      id = R.id.imgCrown;
      ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
      if (imgCrown == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.imgDrawerBack;
      AppCompatImageView imgDrawerBack = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawerBack == null) {
        break missingId;
      }

      id = R.id.img_get_support;
      ImageView imgGetSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgGetSupport == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_logout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.imgMoreApps;
      ImageView imgMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreApps == null) {
        break missingId;
      }

      id = R.id.img_my_wallet;
      ImageView imgMyWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgMyWallet == null) {
        break missingId;
      }

      id = R.id.imgPremiumBg;
      ImageView imgPremiumBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumBg == null) {
        break missingId;
      }

      id = R.id.img_redeem_voucher;
      ImageView imgRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (imgRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.img_settings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.img_tools;
      ImageView imgTools = ViewBindings.findChildViewById(rootView, id);
      if (imgTools == null) {
        break missingId;
      }

      id = R.id.img_watch_tv;
      ImageView imgWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (imgWatchTv == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_addons;
      LinearLayout llAddons = ViewBindings.findChildViewById(rootView, id);
      if (llAddons == null) {
        break missingId;
      }

      id = R.id.ll_buy_premium;
      RelativeLayout llBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (llBuyPremium == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_log_out;
      LinearLayout llLogOut = ViewBindings.findChildViewById(rootView, id);
      if (llLogOut == null) {
        break missingId;
      }

      id = R.id.ll_logo_account;
      LinearLayout llLogoAccount = ViewBindings.findChildViewById(rootView, id);
      if (llLogoAccount == null) {
        break missingId;
      }

      id = R.id.ll_loyal_view;
      LinearLayout llLoyalView = ViewBindings.findChildViewById(rootView, id);
      if (llLoyalView == null) {
        break missingId;
      }

      id = R.id.ll_make_a_call;
      LinearLayout llMakeACall = ViewBindings.findChildViewById(rootView, id);
      if (llMakeACall == null) {
        break missingId;
      }

      id = R.id.ll_private_browser;
      LinearLayout llPrivateBrowser = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateBrowser == null) {
        break missingId;
      }

      id = R.id.ll_purchase_gift;
      LinearLayout llPurchaseGift = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseGift == null) {
        break missingId;
      }

      id = R.id.ll_rate_us;
      LinearLayout llRateUs = ViewBindings.findChildViewById(rootView, id);
      if (llRateUs == null) {
        break missingId;
      }

      id = R.id.ll_redeem_voucher;
      LinearLayout llRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (llRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.ll_refer_friends;
      LinearLayout llReferFriends = ViewBindings.findChildViewById(rootView, id);
      if (llReferFriends == null) {
        break missingId;
      }

      id = R.id.ll_section_one;
      LinearLayout llSectionOne = ViewBindings.findChildViewById(rootView, id);
      if (llSectionOne == null) {
        break missingId;
      }

      id = R.id.ll_section_three;
      LinearLayout llSectionThree = ViewBindings.findChildViewById(rootView, id);
      if (llSectionThree == null) {
        break missingId;
      }

      id = R.id.ll_section_top;
      LinearLayout llSectionTop = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTop == null) {
        break missingId;
      }

      id = R.id.ll_section_two;
      LinearLayout llSectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTwo == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_support;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.ll_melmeza_call;
      LinearLayout llMelmezaCall = ViewBindings.findChildViewById(rootView, id);
      if (llMelmezaCall == null) {
        break missingId;
      }

      id = R.id.ll_melmeza_more;
      LinearLayout llMelmezaMore = ViewBindings.findChildViewById(rootView, id);
      if (llMelmezaMore == null) {
        break missingId;
      }

      id = R.id.ll_melmeza_tv;
      LinearLayout llMelmezaTv = ViewBindings.findChildViewById(rootView, id);
      if (llMelmezaTv == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.ll_watch_tv;
      LinearLayout llWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (llWatchTv == null) {
        break missingId;
      }

      id = R.id.loyalMessageTv;
      TextView loyalMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (loyalMessageTv == null) {
        break missingId;
      }

      id = R.id.loyalTitleTv;
      TextView loyalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loyalTitleTv == null) {
        break missingId;
      }

      id = R.id.newFeatureTv;
      TextView newFeatureTv = ViewBindings.findChildViewById(rootView, id);
      if (newFeatureTv == null) {
        break missingId;
      }

      id = R.id.rl_account;
      // rl_account is the last ID checked before the root cast below. The cast therefore runs only
      // after every lookup above it has succeeded.
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      // rlMainFrame is taken from the root instead of being looked up. It needs no null check and
      // can never be the ID named in the missing-view message. If the root is not a FrameLayout,
      // this cast throws ClassCastException.
      FrameLayout rlMainFrame = (FrameLayout) rootView;

      id = R.id.toolsPremiumTv;
      TextView toolsPremiumTv = ViewBindings.findChildViewById(rootView, id);
      if (toolsPremiumTv == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_account_status;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tv_addons;
      TextView tvAddons = ViewBindings.findChildViewById(rootView, id);
      if (tvAddons == null) {
        break missingId;
      }

      id = R.id.tv_browser;
      TextView tvBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowser == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_get_support;
      TextView tvGetSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvGetSupport == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_make_call;
      TextView tvMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeCall == null) {
        break missingId;
      }

      id = R.id.tvMoreApps;
      TextView tvMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreApps == null) {
        break missingId;
      }

      id = R.id.tv_my_account;
      TextView tvMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccount == null) {
        break missingId;
      }

      id = R.id.tv_my_status;
      TextView tvMyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStatus == null) {
        break missingId;
      }

      id = R.id.tv_my_wallet;
      TextView tvMyWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWallet == null) {
        break missingId;
      }

      // Another ID whose spelling differs from its field; tv_rate_tv binds to tvRateTv. Renaming
      // the ID in the layout means changing this R.id reference as well.
      id = R.id.tv_rate_tv;
      TextView tvRateTv = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTv == null) {
        break missingId;
      }

      id = R.id.tv_redeem_voucher;
      TextView tvRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvStreamingTitle;
      TextView tvStreamingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamingTitle == null) {
        break missingId;
      }

      id = R.id.tv_tools;
      TextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      // Last lookup. Past this point every local is non-null, which is what lets the constructor
      // rely on all its @NonNull parameters holding.
      id = R.id.tv_watch_tv;
      TextView tvWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. The root is cast again
      // here, giving the same object as rlMainFrame.
      return new FragmentDrawerBinding((FrameLayout) rootView, bottomText, browserPremiumTv,
          imgAboutUs, imgAddons, imgBrowser, imgCall, imgCrown, imgDevice, imgDrawerBack,
          imgGetSupport, imgGift, imgLike, imgLogout, imgMoreApps, imgMyWallet, imgPremiumBg,
          imgRedeemVoucher, imgSettings, imgTools, imgWatchTv, ivArrow, ivLogo, leftText, llAbout,
          llAddons, llBuyPremium, llDevice, llLogOut, llLogoAccount, llLoyalView, llMakeACall,
          llPrivateBrowser, llPurchaseGift, llRateUs, llRedeemVoucher, llReferFriends, llSectionOne,
          llSectionThree, llSectionTop, llSectionTwo, llSettings, llSupport, llMelmezaCall,
          llMelmezaMore, llMelmezaTv, llTools, llUpdate, llWatchTv, loyalMessageTv, loyalTitleTv,
          newFeatureTv, rlAccount, rlMainFrame, toolsPremiumTv, tvAboutUs, tvAccountStatus, tvAddons,
          tvBrowser, tvDevice, tvGetSupport, tvGift, tvLogout, tvMakeCall, tvMoreApps, tvMyAccount,
          tvMyStatus, tvMyWallet, tvRateTv, tvRedeemVoucher, tvSettings, tvStreamingTitle, tvTools,
          tvWatchTv);
    }
    // Turns the numeric ID into its full resource name for the message, e.g.
    // "app.obrevik.vpn:id/bottom_text" when bottom_text was the first view not found.
    // getResourceName throws Resources.NotFoundException instead if the ID has no name in the
    // current resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller that wants to recover from
    // an incomplete layout must catch that type. The message carries the resource name resolved
    // just above rather than the raw integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
