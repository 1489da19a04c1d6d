/*
 * Wraps the add-ons account item layout, whose root is a LinearLayout containing a card, an image
 * and four text views, in an object with one typed field per child. The inflate overloads create
 * the view tree and hand it to bind; a root that already exists can go straight to bind. bind
 * fetches the six children in declaration order and returns an instance only when every one is
 * present; otherwise it throws, naming the first id it failed to find.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemAddonsAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addonSubtitle;

  @NonNull
  public final CardView addonsAddNow;

  @NonNull
  public final ImageView imgAddons;

  @NonNull
  public final TextView tvAddNow;

  @NonNull
  public final TextView tvAddons;

  @NonNull
  public final TextView tvAddonsExpired;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemAddonsAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addonSubtitle, @NonNull CardView addonsAddNow,
      @NonNull ImageView imgAddons, @NonNull TextView tvAddNow, @NonNull TextView tvAddons,
      @NonNull TextView tvAddonsExpired) {
    this.rootView = rootView;
    this.addonSubtitle = addonSubtitle;
    this.addonsAddNow = addonsAddNow;
    this.imgAddons = imgAddons;
    this.tvAddNow = tvAddNow;
    this.tvAddons = tvAddons;
    this.tvAddonsExpired = tvAddonsExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddonsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone view with no container: the root gets no layout params from a
    // parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddonsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the explicit addView below does that, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_addons_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddonsAccountBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.addon_subtitle;
      // The result is cast to the declared type, so a view with this id of an incompatible class
      // throws ClassCastException here rather than returning null.
      TextView addonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addonSubtitle == null) {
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

      id = R.id.tvAddonsExpired;
      TextView tvAddonsExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvAddonsExpired == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAddonsAccountBinding((LinearLayout) rootView, addonSubtitle, addonsAddNow,
          imgAddons, tvAddNow, tvAddons, tvAddonsExpired);
    }
    // The id still holds the value of the lookup that failed. For example, if only tvAddonsExpired
    // is absent, the five earlier lookups succeed and the message ends in id/tvAddonsExpired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
