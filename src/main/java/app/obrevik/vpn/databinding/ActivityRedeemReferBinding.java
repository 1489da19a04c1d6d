/*
 * Binds the activity_redeem_refer layout to typed fields, so callers can reach its input, button,
 * label, status and progress views without lookups of their own. inflate creates the view tree and
 * passes its root to bind. bind resolves eight required children by ID in a fixed order and stops
 * at the first one it cannot find. The root, a ConstraintLayout, is held privately and returned by
 * getRoot.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityRedeemReferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout codeInputTv;

  @NonNull
  public final AppCompatEditText etSubCode;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton redeemBtn;

  @NonNull
  public final TextView referCodeLabel;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, once each of the eight views has been found, so no field is ever null.
   */
  private ActivityRedeemReferBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout codeInputTv, @NonNull AppCompatEditText etSubCode,
      @NonNull LinearLayout ivBack, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton redeemBtn, @NonNull TextView referCodeLabel,
      @NonNull RelativeLayout toolBar, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.codeInputTv = codeInputTv;
    this.etSubCode = etSubCode;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.redeemBtn = redeemBtn;
    this.referCodeLabel = referCodeLabel;
    this.toolBar = toolBar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemReferBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the root without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root itself; attaching, when asked for, is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_redeem_refer, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemReferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor call and lands on the throw, with id still
    // set to the view that failed; for example, if code_input_tv and et_sub_code are found but
    // iv_back is not, the error names iv_back.
    missingId: {
      id = R.id.code_input_tv;
      RelativeLayout codeInputTv = ViewBindings.findChildViewById(rootView, id);
      if (codeInputTv == null) {
        break missingId;
      }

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

      // R.id.progress_bar is an app-wide constant that other layouts also use; the search stays
      // inside rootView's tree, so only this layout's bar is returned.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redeem_btn;
      AppCompatButton redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      id = R.id.refer_code_label;
      TextView referCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (referCodeLabel == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityRedeemReferBinding((ConstraintLayout) rootView, codeInputTv, etSubCode,
          ivBack, progressBar, redeemBtn, referCodeLabel, toolBar, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up as a NullPointerException at bind time rather than as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
