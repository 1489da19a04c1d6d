/*
 * Binds the item_support layout to typed fields: two images, a LinearLayout, two text views, and
 * the RelativeLayout root repeated as rlWhatsapp. Both inflate overloads inflate without
 * attaching, optionally add the result to the parent, and pass it to bind. bind checks the
 * children one by one in a labeled block and casts the root between the LinearLayout and the text
 * views. It builds the binding only when all five children are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemSupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final ImageView imgSupportArrow;

  @NonNull
  public final LinearLayout llLiveOne;

  @NonNull
  public final RelativeLayout rlWhatsapp;

  @NonNull
  public final TextView tvSupportSubTitle;

  @NonNull
  public final TextView tvSupportTitle;

  /**
   * Reached only from bind, so every argument has already been found; rootView and rlWhatsapp hold
   * the same object.
   */
  private ItemSupportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSupport,
      @NonNull ImageView imgSupportArrow, @NonNull LinearLayout llLiveOne,
      @NonNull RelativeLayout rlWhatsapp, @NonNull TextView tvSupportSubTitle,
      @NonNull TextView tvSupportTitle) {
    this.rootView = rootView;
    this.imgSupport = imgSupport;
    this.imgSupportArrow = imgSupportArrow;
    this.llLiveOne = llLiveOne;
    this.rlWhatsapp = rlWhatsapp;
    this.tvSupportSubTitle = tvSupportSubTitle;
    this.tvSupportTitle = tvSupportTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // A break out of this block skips the constructor call and falls through to the error path,
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.imgSupport;
      ImageView imgSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgSupport == null) {
        break missingId;
      }

      id = R.id.imgSupportArrow;
      ImageView imgSupportArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSupportArrow == null) {
        break missingId;
      }

      id = R.id.ll_live_one;
      LinearLayout llLiveOne = ViewBindings.findChildViewById(rootView, id);
      if (llLiveOne == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, after the first three children are found. It throws
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout rlWhatsapp = (RelativeLayout) rootView;

      id = R.id.tvSupportSubTitle;
      TextView tvSupportSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView tvSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTitle == null) {
        break missingId;
      }

      return new ItemSupportBinding((RelativeLayout) rootView, imgSupport, imgSupportArrow, llLiveOne,
          rlWhatsapp, tvSupportSubTitle, tvSupportTitle);
    }
    // For example, if imgSupport is absent, the first check breaks with id equal to
    // R.id.imgSupport, and no other child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
