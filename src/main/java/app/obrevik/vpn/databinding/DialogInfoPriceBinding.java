/*
 * Ties the dialog_info_price layout to two required children, a close image and a LinearLayout
 * container, under a RelativeLayout root. inflate creates the views and bind resolves the two ids
 * in order, then wraps them with the root. If either child is missing, bind throws with the
 * missing child's resource name and returns no binding.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogInfoPriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgClosePriceInfo;

  @NonNull
  public final LinearLayout info1;

  /**
   * Only reachable through bind, which guarantees both children were found.
   */
  private DialogInfoPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgClosePriceInfo, @NonNull LinearLayout info1) {
    this.rootView = rootView;
    this.imgClosePriceInfo = imgClosePriceInfo;
    this.info1 = info1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the caller must attach getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added to parent only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_info_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A miss on imgClosePriceInfo breaks out before info1 is searched, so the message names only
    // the first absent view.
    missingId: {
      id = R.id.imgClosePriceInfo;
      AppCompatImageView imgClosePriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgClosePriceInfo == null) {
        break missingId;
      }

      id = R.id.info1;
      LinearLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogInfoPriceBinding((RelativeLayout) rootView, imgClosePriceInfo, info1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
