/*
 * Gives typed access to the payment dialog's root and six child views. inflate inflates the layout
 * and hands the root to bind. bind finds every child by id and builds the binding only when all
 * six exist. A layout missing any of them fails at once with NullPointerException naming that id,
 * not later at first use.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obrevik.vpn.R;

/**
 * Binds R.layout.ssl_paywith_dialog, the card-payment confirmation of SSLNewActivity: the policy check box, the pay and cancel buttons and the three policy links. Written like the generated bindings beside it; the generated class is missing from the tree.
 */
public final class SslPaywithDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCB;

  @NonNull
  public final TextView btnDialogCancel;

  @NonNull
  public final AppCompatButton payBtn;

  @NonNull
  public final TextView privacyTvBtn;

  @NonNull
  public final TextView refundTvBtn;

  @NonNull
  public final TextView termsTvBtn;

  private SslPaywithDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCB, @NonNull TextView btnDialogCancel, @NonNull AppCompatButton payBtn, @NonNull TextView privacyTvBtn, @NonNull TextView refundTvBtn, @NonNull TextView termsTvBtn) {
    this.rootView = rootView;
    this.agreeCB = agreeCB;
    this.btnDialogCancel = btnDialogCancel;
    this.payBtn = payBtn;
    this.privacyTvBtn = privacyTvBtn;
    this.refundTvBtn = refundTvBtn;
    this.termsTvBtn = termsTvBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SslPaywithDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SslPaywithDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent can supply layout params.
    // The view is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.ssl_paywith_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SslPaywithDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first absent view, so only one missing id is
    // reported even when several are absent. id always holds the id being searched.
    missingId: {
      id = R.id.agreeCB;
      CheckBox agreeCB = ViewBindings.findChildViewById(rootView, id);
      if (agreeCB == null) {
        break missingId;
      }

      id = R.id.btnDialogCancel;
      TextView btnDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.payBtn;
      AppCompatButton payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.privacyTvBtn;
      TextView privacyTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyTvBtn == null) {
        break missingId;
      }

      id = R.id.refundTvBtn;
      TextView refundTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (refundTvBtn == null) {
        break missingId;
      }

      id = R.id.termsTvBtn;
      TextView termsTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsTvBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a LinearLayout or this cast
      // throws.
      return new SslPaywithDialogBinding((LinearLayout) rootView, agreeCB, btnDialogCancel, payBtn, privacyTvBtn, refundTvBtn, termsTvBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
