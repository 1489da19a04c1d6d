/*
 * Holds direct references to the children of the item_city_new layout so callers can reach each
 * one without repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind resolves every child by ID, stops at the first one absent, and passes them all to the
 * private constructor. The root must be a LinearLayout. getRoot returns that root, and llRootView
 * exposes the same object.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemCityNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llFav;

  /**
   * Same object as rootView: bind casts the root into this field instead of looking it up, so it
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final RadioButton rbCountry;

  @NonNull
  public final RelativeLayout rlCheckHolder;

  @NonNull
  public final RelativeLayout rlMainView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvEmptyView;

  @NonNull
  public final TextView tvName;

  private ItemCityNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavourite,
      @NonNull ImageView ivFlag, @NonNull ImageView ivLock, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llRootView, @NonNull RadioButton rbCountry,
      @NonNull RelativeLayout rlCheckHolder, @NonNull RelativeLayout rlMainView,
      @NonNull View tvEmptyView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFavourite = ivFavourite;
    this.ivFlag = ivFlag;
    this.ivLock = ivLock;
    this.llFav = llFav;
    this.llRootView = llRootView;
    this.rbCountry = rbCountry;
    this.rlCheckHolder = rlCheckHolder;
    this.rlMainView = rlMainView;
    this.tvEmptyView = tvEmptyView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, inflate would return the parent instead
    // of the new root, and bind would then search the wrong view. The parent, if given, only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_city_new, parent, false);
    // When attachToParent is true, the parent argument must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first one missing.
    int id;
    // Checks run in the order written, so if several views are absent, only the first reached is
    // named. For example, if both iv_lock and tv_name are missing, iv_lock is reported.
    missingId: {
      id = R.id.iv_favourite;
      ImageView ivFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      // The root is cast here, after four lookups have already succeeded. A root of another type
      // throws ClassCastException instead of the missing-view error.
      LinearLayout llRootView = (LinearLayout) rootView;

      id = R.id.rb_country;
      RadioButton rbCountry = ViewBindings.findChildViewById(rootView, id);
      if (rbCountry == null) {
        break missingId;
      }

      id = R.id.rl_check_holder;
      RelativeLayout rlCheckHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckHolder == null) {
        break missingId;
      }

      id = R.id.rl_main_view;
      RelativeLayout rlMainView = ViewBindings.findChildViewById(rootView, id);
      if (rlMainView == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      View tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemCityNewBinding((LinearLayout) rootView, ivFavourite, ivFlag, ivLock, llFav,
          llRootView, rbCountry, rlCheckHolder, rlMainView, tvEmptyView, tvName);
    }
    // Reached only through a break, with id still holding the ID that failed. getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
