/*
 * Holds ready-made references to the views of the account screen layout, so callers can reach each
 * one as a field instead of searching by ID. A caller either inflates the layout through one of
 * the two inflate overloads, both of which finish in bind, or hands an already inflated root
 * straight to bind. bind looks up every child by ID and stops with a NullPointerException naming
 * the first required view that is absent; only after all required lookups succeed does it build
 * the holder through the private constructor. expiryLayout and llAddons are the two optional views
 * and may be null, while every other field is non-null on any instance bind returns.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * All fields are final and set once in the constructor, so an instance never changes which views
 * it points to; the root is private and exposed only through getRoot.
 */
public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The View passed to bind, narrowed to RelativeLayout; getRoot returns it, and every child below
   * is looked up beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardMoreOffer;

  @NonNull
  public final TextView etPassword;

  /**
   * May be null: bind looks up expiry_layout but never rejects a missing result, so code touching
   * this field must check it first.
   */
  @Nullable
  public final RelativeLayout expiryLayout;

  @NonNull
  public final ImageView imgAccountTopBG;

  @NonNull
  public final ImageView imgAccountType;

  @NonNull
  public final ImageView imgCrown;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgMoreOffer;

  @NonNull
  public final ImageView imgPass;

  @NonNull
  public final ImageView ivVision;

  /**
   * Nullable for the same reason as expiryLayout: a layout without ll_addons still binds and
   * leaves this field null.
   */
  @Nullable
  public final LinearLayout llAddons;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llExpiry;

  @NonNull
  public final LinearLayout llExpiryView;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTopView;

  @NonNull
  public final LinearLayout llVision;

  @NonNull
  public final LinearLayout purchaseHistory;

  @NonNull
  public final RelativeLayout rlBottomHolder;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlMoreOffer;

  @NonNull
  public final RelativeLayout rlPass;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAccountInformation;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvExpiryTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so the only way to obtain an instance is through bind and its checks; it stores each
   * argument as given, in the order bind passes them.
   */
  private ActivityAccountBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardMoreOffer,
      @NonNull TextView etPassword, @Nullable RelativeLayout expiryLayout,
      @NonNull ImageView imgAccountTopBG, @NonNull ImageView imgAccountType,
      @NonNull ImageView imgCrown, @NonNull ImageView imgDevice, @NonNull ImageView imgEmail,
      @NonNull ImageView imgMoreOffer, @NonNull ImageView imgPass, @NonNull ImageView ivVision,
      @Nullable LinearLayout llAddons, @NonNull LinearLayout llBack, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llDevice, @NonNull LinearLayout llExpiry,
      @NonNull LinearLayout llExpiryView, @NonNull LinearLayout llLogo,
      @NonNull LinearLayout llStatus, @NonNull LinearLayout llTopView,
      @NonNull LinearLayout llVision, @NonNull LinearLayout purchaseHistory,
      @NonNull RelativeLayout rlBottomHolder, @NonNull RelativeLayout rlEmail,
      @NonNull RelativeLayout rlMoreOffer, @NonNull RelativeLayout rlPass,
      @NonNull RelativeLayout rlTopView, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAccountInformation, @NonNull TextView tvAccountStatus,
      @NonNull TextView tvExpireDate, @NonNull TextView tvExpiry, @NonNull TextView tvExpiryTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cardMoreOffer = cardMoreOffer;
    this.etPassword = etPassword;
    this.expiryLayout = expiryLayout;
    this.imgAccountTopBG = imgAccountTopBG;
    this.imgAccountType = imgAccountType;
    this.imgCrown = imgCrown;
    this.imgDevice = imgDevice;
    this.imgEmail = imgEmail;
    this.imgMoreOffer = imgMoreOffer;
    this.imgPass = imgPass;
    this.ivVision = ivVision;
    this.llAddons = llAddons;
    this.llBack = llBack;
    this.llCopy = llCopy;
    this.llDevice = llDevice;
    this.llExpiry = llExpiry;
    this.llExpiryView = llExpiryView;
    this.llLogo = llLogo;
    this.llStatus = llStatus;
    this.llTopView = llTopView;
    this.llVision = llVision;
    this.purchaseHistory = purchaseHistory;
    this.rlBottomHolder = rlBottomHolder;
    this.rlEmail = rlEmail;
    this.rlMoreOffer = rlMoreOffer;
    this.rlPass = rlPass;
    this.rlTopView = rlTopView;
    this.toolbar = toolbar;
    this.tvAccountInformation = tvAccountInformation;
    this.tvAccountStatus = tvAccountStatus;
    this.tvExpireDate = tvExpireDate;
    this.tvExpiry = tvExpiry;
    this.tvExpiryTitle = tvExpiryTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching; with no
   * parent, the inflater cannot build layout params for the root from a container.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added to parent here only when
   * attachToParent is true; a non-null parent still lets the inflater create matching layout
   * params for the root. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order inside the labeled block missingId; the first required
   * lookup that returns null breaks out of the block and skips the constructor. For example, if
   * cardMoreOffer is found but et_password is not, the break leaves id set to R.id.et_password,
   * and the thrown message is the fixed prefix followed by that ID's full resource name. A root
   * that lacks several required views reports only the earliest one in this order.
   */
  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cardMoreOffer;
      CardView cardMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (cardMoreOffer == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // Optional lookup: the result goes to the constructor with no null check, so a missing
      // expiry_layout does not end binding.
      id = R.id.expiry_layout;
      RelativeLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imgAccountTopBG;
      ImageView imgAccountTopBG = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountTopBG == null) {
        break missingId;
      }

      id = R.id.imgAccountType;
      ImageView imgAccountType = ViewBindings.findChildViewById(rootView, id);
      if (imgAccountType == null) {
        break missingId;
      }

      id = R.id.img_crown;
      ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
      if (imgCrown == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgMoreOffer;
      ImageView imgMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreOffer == null) {
        break missingId;
      }

      id = R.id.img_pass;
      ImageView imgPass = ViewBindings.findChildViewById(rootView, id);
      if (imgPass == null) {
        break missingId;
      }

      id = R.id.iv_vision;
      ImageView ivVision = ViewBindings.findChildViewById(rootView, id);
      if (ivVision == null) {
        break missingId;
      }

      // Optional like expiry_layout: no null check, so a layout without ll_addons binds with
      // llAddons null.
      id = R.id.ll_addons;
      LinearLayout llAddons = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_expiry;
      LinearLayout llExpiry = ViewBindings.findChildViewById(rootView, id);
      if (llExpiry == null) {
        break missingId;
      }

      id = R.id.ll_expiry_view;
      LinearLayout llExpiryView = ViewBindings.findChildViewById(rootView, id);
      if (llExpiryView == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      LinearLayout llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.ll_vision;
      LinearLayout llVision = ViewBindings.findChildViewById(rootView, id);
      if (llVision == null) {
        break missingId;
      }

      id = R.id.purchaseHistory;
      LinearLayout purchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHistory == null) {
        break missingId;
      }

      id = R.id.rlBottomHolder;
      RelativeLayout rlBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomHolder == null) {
        break missingId;
      }

      id = R.id.rl_email;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rl_more_offer;
      RelativeLayout rlMoreOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreOffer == null) {
        break missingId;
      }

      id = R.id.rl_pass;
      RelativeLayout rlPass = ViewBindings.findChildViewById(rootView, id);
      if (rlPass == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_account_information;
      TextView tvAccountInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInformation == null) {
        break missingId;
      }

      id = R.id.tv_account_status;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_expiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tv_expiry_title;
      TextView tvExpiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The root is cast to RelativeLayout
      // here, so a root of any other type fails with a ClassCastException rather than the
      // missing-ID error.
      return new ActivityAccountBinding((RelativeLayout) rootView, cardMoreOffer, etPassword,
          expiryLayout, imgAccountTopBG, imgAccountType, imgCrown, imgDevice, imgEmail,
          imgMoreOffer, imgPass, ivVision, llAddons, llBack, llCopy, llDevice, llExpiry,
          llExpiryView, llLogo, llStatus, llTopView, llVision, purchaseHistory, rlBottomHolder,
          rlEmail, rlMoreOffer, rlPass, rlTopView, toolbar, tvAccountInformation, tvAccountStatus,
          tvExpireDate, tvExpiry, tvExpiryTitle, tvUsername);
    }
    // Reached only through a break; converts the numeric ID of the failed lookup into its full
    // resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
