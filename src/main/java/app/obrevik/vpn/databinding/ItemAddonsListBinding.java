/*
 * Wraps the add-ons list item layout, whose root is a LinearLayout that includes a pricing
 * spinner, a RelativeLayout holder, a card, three images and three text views, and exposes each of
 * those children as a typed final field. Both inflate overloads build the layout and pass its root
 * to bind, which callers can also use on a view inflated elsewhere. bind checks all ten children
 * in a fixed order and constructs the binding only if none is missing; the first gap stops the
 * search and becomes the exception message.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemAddonsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addonExpiryDate;

  @NonNull
  public final CardView addonsAddNow;

  @NonNull
  public final ImageView imgAddons;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDropDownSpinner;

  @NonNull
  public final RelativeLayout rlPriceCheck;

  @NonNull
  public final AppCompatSpinner spinnerPricing;

  @NonNull
  public final TextView tvAddNow;

  @NonNull
  public final TextView tvAddons;

  @NonNull
  public final TextView tvAddonsDescription;

  /**
   * Kept private so that every field is known to be non-null; only bind calls it, after all ten
   * lookups succeed.
   */
  private ItemAddonsListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addonExpiryDate, @NonNull CardView addonsAddNow,
      @NonNull ImageView imgAddons, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDropDownSpinner, @NonNull RelativeLayout rlPriceCheck,
      @NonNull AppCompatSpinner spinnerPricing, @NonNull TextView tvAddNow,
      @NonNull TextView tvAddons, @NonNull TextView tvAddonsDescription) {
    this.rootView = rootView;
    this.addonExpiryDate = addonExpiryDate;
    this.addonsAddNow = addonsAddNow;
    this.imgAddons = imgAddons;
    this.imgCheck = imgCheck;
    this.imgDropDownSpinner = imgDropDownSpinner;
    this.rlPriceCheck = rlPriceCheck;
    this.spinnerPricing = spinnerPricing;
    this.tvAddNow = tvAddNow;
    this.tvAddons = tvAddons;
    this.tvAddonsDescription = tvAddonsDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddonsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the item is built detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddonsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false to the inflater, then calling addView by hand, keeps the
    // choice in one place. A true flag with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_addons_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddonsListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.addon_expiry_date;
      // Lookups search the root's descendants, not the root itself, and run in the same order as
      // the fields are declared.
      TextView addonExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (addonExpiryDate == null) {
        break missingId;
      }

      id = R.id.addons_add_now;
      CardView addonsAddNow = ViewBindings.findChildViewById(rootView, id);
      if (addonsAddNow == null) {
        break missingId;
      }

      id = R.id.img_addons;
      ImageView imgAddons = ViewBindings.findChildViewById(rootView, id);
      if (imgAddons == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgDropDownSpinner;
      ImageView imgDropDownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDownSpinner == null) {
        break missingId;
      }

      id = R.id.rl_price_check;
      // This child is typed as RelativeLayout; if the layout gives this id to a view of another
      // class, the implicit cast throws ClassCastException instead of the missing-view error.
      RelativeLayout rlPriceCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlPriceCheck == null) {
        break missingId;
      }

      id = R.id.spinnerPricing;
      // An AppCompatSpinner is expected here; the same type rule applies as for the other lookups.
      AppCompatSpinner spinnerPricing = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPricing == null) {
        break missingId;
      }

      id = R.id.tvAddNow;
      TextView tvAddNow = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNow == null) {
        break missingId;
      }

      id = R.id.tvAddons;
      TextView tvAddons = ViewBindings.findChildViewById(rootView, id);
      if (tvAddons == null) {
        break missingId;
      }

      id = R.id.tvAddonsDescription;
      TextView tvAddonsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAddonsDescription == null) {
        break missingId;
      }

      // All ten children are present at this point. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemAddonsListBinding((LinearLayout) rootView, addonExpiryDate, addonsAddNow,
          imgAddons, imgCheck, imgDropDownSpinner, rlPriceCheck, spinnerPricing, tvAddNow, tvAddons,
          tvAddonsDescription);
    }
    // The message names only the first missing view. For example, if imgCheck and tvAddons are
    // both absent, the checks stop at imgCheck and the later ones never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
