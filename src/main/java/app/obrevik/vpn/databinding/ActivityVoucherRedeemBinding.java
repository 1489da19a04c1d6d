/*
 * Maps the views of the activity_voucher_redeem layout to typed fields, along the same path as the
 * login binding. inflate builds the tree and passes its root to bind, which looks up each id in a
 * fixed order and either constructs the instance or throws a NullPointerException naming the first
 * missing view. Every view here is required, including et_sub_code, so every field is non-null
 * once an instance exists.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityVoucherRedeemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnProceed;

  @NonNull
  public final RelativeLayout codeInputTv;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final AppCompatEditText etSubCode;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final ImageView topLogo;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so only bind can create instances, after checking every view; the constructor itself
   * only stores its arguments.
   */
  private ActivityVoucherRedeemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnProceed, @NonNull RelativeLayout codeInputTv,
      @NonNull TextView codeLabel, @NonNull AppCompatEditText etSubCode,
      @NonNull LinearLayout ivBack, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout toolBar, @NonNull ImageView topLogo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.codeInputTv = codeInputTv;
    this.codeLabel = codeLabel;
    this.etSubCode = etSubCode;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.topLogo = topLogo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters; attaching happens below, so
    // that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_voucher_redeem, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherRedeemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    // Each failed check jumps here with id naming the missing view. For example, if code_input_tv
    // is absent, the message is built from R.id.code_input_tv.
    missingId: {
      id = R.id.btn_proceed;
      AppCompatButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.code_input_tv;
      RelativeLayout codeInputTv = ViewBindings.findChildViewById(rootView, id);
      if (codeInputTv == null) {
        break missingId;
      }

      id = R.id.codeLabel;
      TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      // Same id name as the optional field in the login binding, but required here: a missing
      // et_sub_code ends bind with an exception.
      id = R.id.et_sub_code;
      AppCompatEditText etSubCode = ViewBindings.findChildViewById(rootView, id);
      if (etSubCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.topLogo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityVoucherRedeemBinding((RelativeLayout) rootView, btnProceed, codeInputTv,
          codeLabel, etSubCode, ivBack, progressBar, toolBar, topLogo, tvStatus);
    }
    // getResourceName builds the message from the id that failed, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
