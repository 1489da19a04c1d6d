/*
 * Wraps the expandable city item layout, whose root is a LinearLayout. It exposes that same root
 * again as llRootView, along with images, a radio button, two RelativeLayout holders, a name text
 * and an optional empty view. The inflate overloads create the view tree and hand it to bind,
 * which looks up the required children in order and throws on the first one that is missing.
 * tv_empty_view is the only lookup allowed to fail, so tvEmptyView is the only field callers must
 * null-check.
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

public final class ItemCityExpandableBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final RadioButton rbCountry;

  @NonNull
  public final RelativeLayout rlCheckHolder;

  @NonNull
  public final RelativeLayout rlMainView;

  /**
   * Null when the layout has no view with tv_empty_view, for example in a layout variant without
   * it; every other field is guaranteed non-null.
   */
  @Nullable
  public final View tvEmptyView;

  @NonNull
  public final TextView tvName;

  /**
   * Private; reached only from bind. rootView and llRootView are the same object, and tvEmptyView
   * may be null.
   */
  private ItemCityExpandableBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavourite,
      @NonNull ImageView ivFlag, @NonNull ImageView ivLock, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llRootView, @NonNull RadioButton rbCountry,
      @NonNull RelativeLayout rlCheckHolder, @NonNull RelativeLayout rlMainView,
      @Nullable View tvEmptyView, @NonNull TextView tvName) {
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
  public static ItemCityExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent, so no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_city_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityExpandableBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error.
    int id;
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

      // The root is used directly instead of searched for, since child lookups cannot return the
      // root. A root that is not a LinearLayout throws ClassCastException here.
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

      // The id literal is passed inline and id is left untouched, so an absent empty view neither
      // breaks out of the block nor changes the id reported for a later failure.
      View tvEmptyView = ViewBindings.findChildViewById(rootView, R.id.tv_empty_view);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast repeats the one above and returns the same object held by llRootView.
      return new ItemCityExpandableBinding((LinearLayout) rootView, ivFavourite, ivFlag, ivLock,
          llFav, llRootView, rbCountry, rlCheckHolder, rlMainView, tvEmptyView, tvName);
    }
    // Only required lookups assign id. For example, if tv_empty_view and tv_name are both absent,
    // the optional lookup returns null quietly and the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
