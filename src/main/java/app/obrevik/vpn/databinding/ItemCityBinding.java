/*
 * Wraps the city list item layout, whose root is a LinearLayout holding a flag, lock and favourite
 * images, a favourite container, a radio button, a check holder and a name text. Besides the
 * private root, it exposes that same root again as llRootView. The inflate overloads inflate the
 * layout and pass its root to bind, which looks up the seven children in order. bind returns a
 * binding only when all seven are found; otherwise it throws with the first missing id.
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

public final class ItemCityBinding implements ViewBinding {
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
  public final TextView tvName;

  /**
   * Private; only bind calls it. rootView and llRootView always receive the same object.
   */
  private ItemCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavourite,
      @NonNull ImageView ivFlag, @NonNull ImageView ivLock, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llRootView, @NonNull RadioButton rbCountry,
      @NonNull RelativeLayout rlCheckHolder, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFavourite = ivFavourite;
    this.ivFlag = ivFlag;
    this.ivLock = ivLock;
    this.llFav = llFav;
    this.llRootView = llRootView;
    this.rbCountry = rbCountry;
    this.rlCheckHolder = rlCheckHolder;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below; with attachToParent true, a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.iv_favourite;
      // Lookups search below the root, so they cannot match the root's own id; the root is handled
      // separately further down.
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

      // llRootView is the root itself, so it is cast rather than searched for, and it never takes
      // part in the missing-id check. The cast throws ClassCastException if the root is not a
      // LinearLayout.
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The repeated cast of rootView yields the same object that was stored in llRootView.
      return new ItemCityBinding((LinearLayout) rootView, ivFavourite, ivFlag, ivLock, llFav,
          llRootView, rbCountry, rlCheckHolder, tvName);
    }
    // Reports the first absent id in lookup order. For example, if rb_country is missing, the four
    // lookups before it succeed, the root cast passes, and the message ends in id/rb_country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
