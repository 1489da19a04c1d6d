/*
 * Ties the dialog_redeem_success layout to three required children under a LinearLayout root: a
 * clickable container, an AppCompatTextView and an ImageView. inflate builds the tree and defers
 * to bind. bind looks up each child in order and builds the binding only when all three are
 * present. Otherwise it throws with the name of the first missing one.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogRedeemSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llReferMoreBtn;

  @NonNull
  public final AppCompatTextView notNowBtn;

  @NonNull
  public final ImageView topLogo;

  /**
   * Private; bind is the only caller, and it passes only non-null, already found views.
   */
  private DialogRedeemSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llReferMoreBtn, @NonNull AppCompatTextView notNowBtn,
      @NonNull ImageView topLogo) {
    this.rootView = rootView;
    this.llReferMoreBtn = llReferMoreBtn;
    this.notNowBtn = notNowBtn;
    this.topLogo = topLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate: the root comes back detached, with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view; the code adds it to parent
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_redeem_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedeemSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is assigned before each search, so a break leaves it pointing at the view that was not
    // found. Example: if only topLogo is absent, id equals R.id.topLogo at the break.
    missingId: {
      id = R.id.ll_refer_more_btn;
      LinearLayout llReferMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (llReferMoreBtn == null) {
        break missingId;
      }

      id = R.id.notNowBtn;
      AppCompatTextView notNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (notNowBtn == null) {
        break missingId;
      }

      id = R.id.topLogo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException if the layout's root is
      // anything else.
      return new DialogRedeemSuccessBinding((LinearLayout) rootView, llReferMoreBtn, notNowBtn,
          topLogo);
    }
    // Only a break reaches this point; a complete lookup returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
