/*
 * Maps the activity_sign_up layout onto twenty-two typed fields: text inputs, images, layout
 * containers, a checkbox, a button, text views and a progress bar. inflate builds the view tree
 * and forwards its root to bind. bind looks up each field's ID in turn and builds the object only
 * if all of them are present; otherwise it throws with the name of the first missing ID. Because
 * each field is final and set once, a caller holding an instance can use any field without null
 * checks.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatEditText etConfirm;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etSubCode;

  /**
   * ivBack is declared as a LinearLayout, so the layout's iv_back view must be a LinearLayout or a
   * subclass; in the same way, ivVision and ivVisionConfirm must be ImageViews.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivVision;

  @NonNull
  public final ImageView ivVisionConfirm;

  @NonNull
  public final LinearLayout llConfirmLeft;

  @NonNull
  public final LinearLayout llConfirmRight;

  @NonNull
  public final LinearLayout llEmailRight;

  @NonNull
  public final LinearLayout llMiddleView;

  @NonNull
  public final LinearLayout llPassLeft;

  @NonNull
  public final LinearLayout llPassRight;

  @NonNull
  public final LinearLayout llUserLeft;

  @NonNull
  public final LinearLayout llVersionHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CheckBox promotionalMailCB;

  @NonNull
  public final RelativeLayout rlAppBar;

  @NonNull
  public final TextView tvBackToSignIn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, and called only from bind after all twenty-two lookups have returned non-null views,
   * in the same order as the parameters.
   */
  private ActivitySignUpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatEditText etConfirm,
      @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etSubCode, @NonNull LinearLayout ivBack,
      @NonNull ImageView ivVision, @NonNull ImageView ivVisionConfirm,
      @NonNull LinearLayout llConfirmLeft, @NonNull LinearLayout llConfirmRight,
      @NonNull LinearLayout llEmailRight, @NonNull LinearLayout llMiddleView,
      @NonNull LinearLayout llPassLeft, @NonNull LinearLayout llPassRight,
      @NonNull LinearLayout llUserLeft, @NonNull LinearLayout llVersionHolder,
      @NonNull ProgressBar progressBar, @NonNull CheckBox promotionalMailCB,
      @NonNull RelativeLayout rlAppBar, @NonNull TextView tvBackToSignIn,
      @NonNull TextView tvStatus, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etConfirm = etConfirm;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etSubCode = etSubCode;
    this.ivBack = ivBack;
    this.ivVision = ivVision;
    this.ivVisionConfirm = ivVisionConfirm;
    this.llConfirmLeft = llConfirmLeft;
    this.llConfirmRight = llConfirmRight;
    this.llEmailRight = llEmailRight;
    this.llMiddleView = llMiddleView;
    this.llPassLeft = llPassLeft;
    this.llPassRight = llPassRight;
    this.llUserLeft = llUserLeft;
    this.llVersionHolder = llVersionHolder;
    this.progressBar = progressBar;
    this.promotionalMailCB = promotionalMailCB;
    this.rlAppBar = rlAppBar;
    this.tvBackToSignIn = tvBackToSignIn;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent; the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater makes it return the layout root instead of parent, which bind
    // needs; parent still provides layout params for the root.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      // This is the manual attach step; parent must be non-null whenever attachToParent is true,
      // or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID into id just before searching, so on any break id identifies
    // exactly the view that was not found. The order only affects the message: if both et_email
    // and tv_version were absent, the error names et_email, because its lookup comes first and
    // nothing after it runs.
    missingId: {
      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_confirm;
      AppCompatEditText etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.et_email;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // et_sub_code, iv_back, progress_bar and tv_status are IDs that other layouts also bind;
      // because the search is limited to rootView, only this layout's views are returned.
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

      id = R.id.iv_vision;
      ImageView ivVision = ViewBindings.findChildViewById(rootView, id);
      if (ivVision == null) {
        break missingId;
      }

      id = R.id.iv_vision_confirm;
      ImageView ivVisionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivVisionConfirm == null) {
        break missingId;
      }

      // The container views below are required just like the inputs; deleting or renaming any of
      // them in the layout XML makes bind throw rather than leave a null field.
      id = R.id.ll_confirm_left;
      LinearLayout llConfirmLeft = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmLeft == null) {
        break missingId;
      }

      id = R.id.ll_confirm_right;
      LinearLayout llConfirmRight = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmRight == null) {
        break missingId;
      }

      id = R.id.ll_email_right;
      LinearLayout llEmailRight = ViewBindings.findChildViewById(rootView, id);
      if (llEmailRight == null) {
        break missingId;
      }

      id = R.id.ll_middle_view;
      LinearLayout llMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleView == null) {
        break missingId;
      }

      id = R.id.ll_pass_left;
      LinearLayout llPassLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPassLeft == null) {
        break missingId;
      }

      id = R.id.ll_pass_right;
      LinearLayout llPassRight = ViewBindings.findChildViewById(rootView, id);
      if (llPassRight == null) {
        break missingId;
      }

      id = R.id.ll_user_left;
      LinearLayout llUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (llUserLeft == null) {
        break missingId;
      }

      id = R.id.ll_version_holder;
      LinearLayout llVersionHolder = ViewBindings.findChildViewById(rootView, id);
      if (llVersionHolder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A mismatch between the XML view type and the declared field type, such as
      // promotionalMailCB not being a CheckBox, fails with ClassCastException on assignment, not
      // with the missing-view error.
      id = R.id.promotionalMailCB;
      CheckBox promotionalMailCB = ViewBindings.findChildViewById(rootView, id);
      if (promotionalMailCB == null) {
        break missingId;
      }

      id = R.id.rl_app_bar;
      RelativeLayout rlAppBar = ViewBindings.findChildViewById(rootView, id);
      if (rlAppBar == null) {
        break missingId;
      }

      id = R.id.tvBackToSignIn;
      TextView tvBackToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToSignIn == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after the last lookup, tv_version, succeeds; the root cast requires a
      // RelativeLayout, matching getRoot's return type.
      return new ActivitySignUpBinding((RelativeLayout) rootView, btnRegister, etConfirm, etEmail,
          etPassword, etSubCode, ivBack, ivVision, ivVisionConfirm, llConfirmLeft, llConfirmRight,
          llEmailRight, llMiddleView, llPassLeft, llPassRight, llUserLeft, llVersionHolder,
          progressBar, promotionalMailCB, rlAppBar, tvBackToSignIn, tvStatus, tvVersion);
    }
    // getResourceName converts the failing ID into its package:id/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that wants to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
