/*
 * Ties the dialog_payment_method layout, a ScrollView root with fifteen required children, to
 * typed fields. inflate builds the tree and passes its root to bind, which resolves the children
 * in a fixed order and throws on the first one it cannot find. The ScrollView root is stored
 * twice: once in the private rootView_ field that getRoot returns, and once in the public rootView
 * field. Both refer to the same object, so either one can be used to reach the scrolling
 * container.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class DialogPaymentMethodBinding implements ViewBinding {
  /**
   * Backing field for getRoot. The trailing underscore keeps it apart from the public rootView
   * field, which holds the same ScrollView.
   */
  @NonNull
  private final ScrollView rootView_;

  @NonNull
  public final CheckBox agreeCB;

  @NonNull
  public final CardView bannerView;

  @NonNull
  public final TextView featureListTitle;

  @NonNull
  public final LinearLayout googlePay;

  @NonNull
  public final AppCompatImageView inAppLogo;

  @NonNull
  public final TextView inAppTitle;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View marginView;

  @NonNull
  public final AppCompatButton payBtn;

  @NonNull
  public final TextView privacyTvBtn;

  @NonNull
  public final TextView refundTvBtn;

  /**
   * Not found by an id lookup; bind fills it with the root itself, so it is the same instance as
   * getRoot().
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final View shapeTop;

  @NonNull
  public final LinearLayout sslPay;

  @NonNull
  public final RelativeLayout sslPayDialog;

  @NonNull
  public final LinearLayout termLayout;

  @NonNull
  public final TextView termsTvBtn;

  /**
   * Takes the root twice, as rootView_ and rootView. bind passes the same ScrollView for both,
   * which keeps the two fields identical.
   */
  private DialogPaymentMethodBinding(@NonNull ScrollView rootView_, @NonNull CheckBox agreeCB,
      @NonNull CardView bannerView, @NonNull TextView featureListTitle,
      @NonNull LinearLayout googlePay, @NonNull AppCompatImageView inAppLogo,
      @NonNull TextView inAppTitle, @NonNull View marginView, @NonNull AppCompatButton payBtn,
      @NonNull TextView privacyTvBtn, @NonNull TextView refundTvBtn, @NonNull ScrollView rootView,
      @NonNull View shapeTop, @NonNull LinearLayout sslPay, @NonNull RelativeLayout sslPayDialog,
      @NonNull LinearLayout termLayout, @NonNull TextView termsTvBtn) {
    this.rootView_ = rootView_;
    this.agreeCB = agreeCB;
    this.bannerView = bannerView;
    this.featureListTitle = featureListTitle;
    this.googlePay = googlePay;
    this.inAppLogo = inAppLogo;
    this.inAppTitle = inAppTitle;
    this.marginView = marginView;
    this.payBtn = payBtn;
    this.privacyTvBtn = privacyTvBtn;
    this.refundTvBtn = refundTvBtn;
    this.rootView = rootView;
    this.shapeTop = shapeTop;
    this.sslPay = sslPay;
    this.sslPayDialog = sslPayDialog;
    this.termLayout = termLayout;
    this.termsTvBtn = termsTvBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; attaching happens in the next step, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Fifteen lookups run in the order listed. The first null breaks out with id set to that
    // child, and no later lookups run.
    missingId: {
      id = R.id.agreeCB;
      CheckBox agreeCB = ViewBindings.findChildViewById(rootView, id);
      if (agreeCB == null) {
        break missingId;
      }

      id = R.id.bannerView;
      CardView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.featureListTitle;
      TextView featureListTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureListTitle == null) {
        break missingId;
      }

      id = R.id.googlePay;
      LinearLayout googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.inAppLogo;
      AppCompatImageView inAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (inAppLogo == null) {
        break missingId;
      }

      id = R.id.inAppTitle;
      TextView inAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (inAppTitle == null) {
        break missingId;
      }

      id = R.id.marginView;
      // marginView and shapeTop are looked up as plain View, so these checks only confirm that the
      // ids exist, whatever widget type they have.
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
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

      // The cast sits between the refundTvBtn and shapeTop lookups. A non-ScrollView root passes
      // the first ten lookups and then throws ClassCastException here, before the remaining five
      // are checked.
      ScrollView rootScrollView = (ScrollView) rootView;

      id = R.id.shapeTop;
      View shapeTop = ViewBindings.findChildViewById(rootView, id);
      if (shapeTop == null) {
        break missingId;
      }

      id = R.id.sslPay;
      LinearLayout sslPay = ViewBindings.findChildViewById(rootView, id);
      if (sslPay == null) {
        break missingId;
      }

      id = R.id.sslPayDialog;
      RelativeLayout sslPayDialog = ViewBindings.findChildViewById(rootView, id);
      if (sslPayDialog == null) {
        break missingId;
      }

      id = R.id.termLayout;
      LinearLayout termLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLayout == null) {
        break missingId;
      }

      id = R.id.termsTvBtn;
      TextView termsTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsTvBtn == null) {
        break missingId;
      }

      // rootScrollView is passed twice, filling both rootView_ and the public rootView with the
      // same object.
      return new DialogPaymentMethodBinding(rootScrollView, agreeCB, bannerView,
          featureListTitle, googlePay, inAppLogo, inAppTitle, marginView, payBtn, privacyTvBtn,
          refundTvBtn, rootScrollView, shapeTop, sslPay, sslPayDialog, termLayout, termsTvBtn);
    }
    // Runs only after a break; the message names the resource of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
