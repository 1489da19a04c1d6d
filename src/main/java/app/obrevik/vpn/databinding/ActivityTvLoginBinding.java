/*
 * Maps the views of the activity_tv_login layout to typed fields, so callers reach each widget
 * without repeated lookups. Callers either call inflate, which inflates the layout and passes the
 * new root to bind, or call bind on a view tree they already hold. bind looks up each child id in
 * a fixed order. At the first required view that is absent it stops and throws a
 * NullPointerException naming that id; otherwise it hands every view it found to the private
 * constructor. Only the et_sub_code field and the promotionalMailCB check box may be absent and
 * then stay null; every other field is non-null once an instance exists.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityTvLoginBinding implements ViewBinding {
  /**
   * Set only from the view passed to bind, which casts it to LinearLayout; kept private and
   * exposed through getRoot, the accessor the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and assigned once in the constructor. Because bind builds an
   * instance only after every required lookup succeeded, each field marked NonNull holds a real
   * view for the life of the instance.
   */
  @NonNull
  public final RelativeLayout btnLogin;

  @NonNull
  public final RelativeLayout btnRegister;

  @NonNull
  public final RelativeLayout btnReset;

  @NonNull
  public final LinearLayout btnSignUp;

  @NonNull
  public final AppCompatEditText etConfirmSignup;

  @NonNull
  public final AppCompatEditText etEmailForgetPass;

  @NonNull
  public final AppCompatEditText etEmailSignup;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etPasswordSignup;

  /**
   * Can be null if optional view is missing for your layout.
   */
  @Nullable
  public final AppCompatEditText etSubCode;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final ImageView ivVision;

  @NonNull
  public final ImageView ivVisionConfirmSignup;

  @NonNull
  public final ImageView ivVisionPassSignup;

  @NonNull
  public final LinearLayout llAppLogo;

  @NonNull
  public final LinearLayout llConfirmLeftSignup;

  @NonNull
  public final LinearLayout llConfirmRightSignup;

  @NonNull
  public final LinearLayout llForgetPassView;

  @NonNull
  public final LinearLayout llLoginView;

  @NonNull
  public final LinearLayout llMiddleView;

  @NonNull
  public final LinearLayout llMiddleViewSignup;

  @NonNull
  public final LinearLayout llPassLeft;

  @NonNull
  public final LinearLayout llPassLeftSignup;

  @NonNull
  public final LinearLayout llPassRight;

  @NonNull
  public final LinearLayout llPassRightSignup;

  @NonNull
  public final LinearLayout llSignUpView;

  @NonNull
  public final LinearLayout llUserLeft;

  @NonNull
  public final LinearLayout llUserLeftForget;

  @NonNull
  public final LinearLayout llUserLeftSignup;

  @NonNull
  public final ProgressBar progressBarForget;

  @NonNull
  public final ProgressBar progressBarLogin;

  @NonNull
  public final ProgressBar progressBarSignup;

  /**
   * Can be null if optional view is missing for your layout.
   */
  @Nullable
  public final CheckBox promotionalMailCB;

  @NonNull
  public final TextView tvForgotPass;

  @NonNull
  public final TextView tvGetSupport;

  @NonNull
  public final TextView tvGoBackForgetPass;

  @NonNull
  public final TextView tvGoBackSignup;

  @NonNull
  public final TextView tvLoginButton;

  @NonNull
  public final TextView tvResetPassButton;

  @NonNull
  public final TextView tvSignUpButton;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusSignup;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked every required view. The
   * constructor stores its arguments without any checks of its own, so the non-null contract on
   * the fields depends entirely on bind.
   */
  private ActivityTvLoginBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnLogin, @NonNull RelativeLayout btnRegister,
      @NonNull RelativeLayout btnReset, @NonNull LinearLayout btnSignUp,
      @NonNull AppCompatEditText etConfirmSignup, @NonNull AppCompatEditText etEmailForgetPass,
      @NonNull AppCompatEditText etEmailSignup, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etPasswordSignup, @Nullable AppCompatEditText etSubCode,
      @NonNull AppCompatEditText etUsername, @NonNull ImageView ivVision,
      @NonNull ImageView ivVisionConfirmSignup, @NonNull ImageView ivVisionPassSignup,
      @NonNull LinearLayout llAppLogo, @NonNull LinearLayout llConfirmLeftSignup,
      @NonNull LinearLayout llConfirmRightSignup, @NonNull LinearLayout llForgetPassView,
      @NonNull LinearLayout llLoginView, @NonNull LinearLayout llMiddleView,
      @NonNull LinearLayout llMiddleViewSignup, @NonNull LinearLayout llPassLeft,
      @NonNull LinearLayout llPassLeftSignup, @NonNull LinearLayout llPassRight,
      @NonNull LinearLayout llPassRightSignup, @NonNull LinearLayout llSignUpView,
      @NonNull LinearLayout llUserLeft, @NonNull LinearLayout llUserLeftForget,
      @NonNull LinearLayout llUserLeftSignup, @NonNull ProgressBar progressBarForget,
      @NonNull ProgressBar progressBarLogin, @NonNull ProgressBar progressBarSignup,
      @Nullable CheckBox promotionalMailCB, @NonNull TextView tvForgotPass,
      @NonNull TextView tvGetSupport, @NonNull TextView tvGoBackForgetPass,
      @NonNull TextView tvGoBackSignup, @NonNull TextView tvLoginButton,
      @NonNull TextView tvResetPassButton, @NonNull TextView tvSignUpButton,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusSignup, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnReset = btnReset;
    this.btnSignUp = btnSignUp;
    this.etConfirmSignup = etConfirmSignup;
    this.etEmailForgetPass = etEmailForgetPass;
    this.etEmailSignup = etEmailSignup;
    this.etPassword = etPassword;
    this.etPasswordSignup = etPasswordSignup;
    this.etSubCode = etSubCode;
    this.etUsername = etUsername;
    this.ivVision = ivVision;
    this.ivVisionConfirmSignup = ivVisionConfirmSignup;
    this.ivVisionPassSignup = ivVisionPassSignup;
    this.llAppLogo = llAppLogo;
    this.llConfirmLeftSignup = llConfirmLeftSignup;
    this.llConfirmRightSignup = llConfirmRightSignup;
    this.llForgetPassView = llForgetPassView;
    this.llLoginView = llLoginView;
    this.llMiddleView = llMiddleView;
    this.llMiddleViewSignup = llMiddleViewSignup;
    this.llPassLeft = llPassLeft;
    this.llPassLeftSignup = llPassLeftSignup;
    this.llPassRight = llPassRight;
    this.llPassRightSignup = llPassRightSignup;
    this.llSignUpView = llSignUpView;
    this.llUserLeft = llUserLeft;
    this.llUserLeftForget = llUserLeftForget;
    this.llUserLeftSignup = llUserLeftSignup;
    this.progressBarForget = progressBarForget;
    this.progressBarLogin = progressBarLogin;
    this.progressBarSignup = progressBarSignup;
    this.promotionalMailCB = promotionalMailCB;
    this.tvForgotPass = tvForgotPass;
    this.tvGetSupport = tvGetSupport;
    this.tvGoBackForgetPass = tvGoBackForgetPass;
    this.tvGoBackSignup = tvGoBackSignup;
    this.tvLoginButton = tvLoginButton;
    this.tvResetPassButton = tvResetPassButton;
    this.tvSignUpButton = tvSignUpButton;
    this.tvStatus = tvStatus;
    this.tvStatusSignup = tvStatusSignup;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same root view on every call. After inflate(inflater), that root has no parent
   * yet.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach. With a null parent, LayoutInflater does not build
   * layout parameters for the root's own layout attributes.
   */
  @NonNull
  public static ActivityTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater.inflate only so the root gets layout parameters suited to
   * it. Attaching is done separately with addView, because inflate's own attach flag would make it
   * return the parent instead of the inflated root that bind needs.
   */
  @NonNull
  public static ActivityTvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tv_login, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate. The caller must pass a LinearLayout
   * root containing every required id, or bind ends with an exception.
   */
  @NonNull
  public static ActivityTvLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // The labelled block lets each failed check jump straight past the return to the error path,
    // with id still holding the id just looked up. For example, if btn_login is found but
    // btn_register is not, id equals R.id.btn_register when the message is built.
    missingId: {
      // The lookups run in this fixed order, so when several required views are missing, the
      // exception names only the earliest one in this sequence, starting with btn_login.
      id = R.id.btn_login;
      // ViewBindings.findChildViewById returns null when no matching child is found. The result is
      // cast to the declared type, so a view of another class with the same id would fail with
      // ClassCastException rather than break out.
      RelativeLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      RelativeLayout btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      RelativeLayout btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      LinearLayout btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.etConfirmSignup;
      AppCompatEditText etConfirmSignup = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmSignup == null) {
        break missingId;
      }

      id = R.id.etEmailForgetPass;
      AppCompatEditText etEmailForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (etEmailForgetPass == null) {
        break missingId;
      }

      id = R.id.etEmailSignup;
      AppCompatEditText etEmailSignup = ViewBindings.findChildViewById(rootView, id);
      if (etEmailSignup == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordSignup;
      AppCompatEditText etPasswordSignup = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordSignup == null) {
        break missingId;
      }

      // No null check: this view is optional, so a missing view leaves etSubCode null and the
      // lookups go on. The next line reassigns id, so this id can never appear in the error
      // message.
      id = R.id.et_sub_code;
      AppCompatEditText etSubCode = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id before each lookup keeps the error message tied to the view that actually
      // failed.
      id = R.id.et_username;
      AppCompatEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_vision;
      ImageView ivVision = ViewBindings.findChildViewById(rootView, id);
      if (ivVision == null) {
        break missingId;
      }

      id = R.id.ivVisionConfirmSignup;
      ImageView ivVisionConfirmSignup = ViewBindings.findChildViewById(rootView, id);
      if (ivVisionConfirmSignup == null) {
        break missingId;
      }

      id = R.id.iv_vision_pass_signup;
      ImageView ivVisionPassSignup = ViewBindings.findChildViewById(rootView, id);
      if (ivVisionPassSignup == null) {
        break missingId;
      }

      id = R.id.llAppLogo;
      LinearLayout llAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (llAppLogo == null) {
        break missingId;
      }

      id = R.id.ll_confirm_left_signup;
      LinearLayout llConfirmLeftSignup = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmLeftSignup == null) {
        break missingId;
      }

      id = R.id.ll_confirm_right_signup;
      LinearLayout llConfirmRightSignup = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmRightSignup == null) {
        break missingId;
      }

      id = R.id.ll_forget_pass_view;
      LinearLayout llForgetPassView = ViewBindings.findChildViewById(rootView, id);
      if (llForgetPassView == null) {
        break missingId;
      }

      id = R.id.ll_login_view;
      LinearLayout llLoginView = ViewBindings.findChildViewById(rootView, id);
      if (llLoginView == null) {
        break missingId;
      }

      id = R.id.ll_middle_view;
      LinearLayout llMiddleView = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleView == null) {
        break missingId;
      }

      id = R.id.ll_middle_view_signup;
      LinearLayout llMiddleViewSignup = ViewBindings.findChildViewById(rootView, id);
      if (llMiddleViewSignup == null) {
        break missingId;
      }

      id = R.id.ll_pass_left;
      LinearLayout llPassLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPassLeft == null) {
        break missingId;
      }

      id = R.id.ll_pass_left_signup;
      LinearLayout llPassLeftSignup = ViewBindings.findChildViewById(rootView, id);
      if (llPassLeftSignup == null) {
        break missingId;
      }

      id = R.id.ll_pass_right;
      LinearLayout llPassRight = ViewBindings.findChildViewById(rootView, id);
      if (llPassRight == null) {
        break missingId;
      }

      id = R.id.ll_pass_right_signup;
      LinearLayout llPassRightSignup = ViewBindings.findChildViewById(rootView, id);
      if (llPassRightSignup == null) {
        break missingId;
      }

      id = R.id.ll_sign_up_view;
      LinearLayout llSignUpView = ViewBindings.findChildViewById(rootView, id);
      if (llSignUpView == null) {
        break missingId;
      }

      id = R.id.ll_user_left;
      LinearLayout llUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (llUserLeft == null) {
        break missingId;
      }

      id = R.id.ll_user_left_forget;
      LinearLayout llUserLeftForget = ViewBindings.findChildViewById(rootView, id);
      if (llUserLeftForget == null) {
        break missingId;
      }

      id = R.id.ll_user_left_signup;
      LinearLayout llUserLeftSignup = ViewBindings.findChildViewById(rootView, id);
      if (llUserLeftSignup == null) {
        break missingId;
      }

      id = R.id.progressBarForget;
      ProgressBar progressBarForget = ViewBindings.findChildViewById(rootView, id);
      if (progressBarForget == null) {
        break missingId;
      }

      id = R.id.progress_bar_login;
      ProgressBar progressBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLogin == null) {
        break missingId;
      }

      id = R.id.progressBarSignup;
      ProgressBar progressBarSignup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSignup == null) {
        break missingId;
      }

      // The second optional lookup: promotionalMailCB may be null, and as with etSubCode, id is
      // overwritten before the next check.
      id = R.id.promotionalMailCB;
      CheckBox promotionalMailCB = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_forgot_pass;
      TextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      id = R.id.tv_get_support;
      TextView tvGetSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvGetSupport == null) {
        break missingId;
      }

      id = R.id.tvGoBackForgetPass;
      TextView tvGoBackForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBackForgetPass == null) {
        break missingId;
      }

      id = R.id.tvGoBackSignup;
      TextView tvGoBackSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBackSignup == null) {
        break missingId;
      }

      id = R.id.tvLoginButton;
      TextView tvLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginButton == null) {
        break missingId;
      }

      id = R.id.tvResetPassButton;
      TextView tvResetPassButton = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassButton == null) {
        break missingId;
      }

      id = R.id.tvSignUpButton;
      TextView tvSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpButton == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusSignup;
      TextView tvStatusSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSignup == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      // Last required check. Passing it means every required view was found, so the constructor
      // below receives non-null values for every NonNull parameter.
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when no check broke out. The cast assumes the root is a LinearLayout and
      // throws ClassCastException otherwise; the arguments follow the constructor's parameter
      // order exactly.
      return new ActivityTvLoginBinding((LinearLayout) rootView, btnLogin, btnRegister, btnReset,
          btnSignUp, etConfirmSignup, etEmailForgetPass, etEmailSignup, etPassword,
          etPasswordSignup, etSubCode, etUsername, ivVision, ivVisionConfirmSignup,
          ivVisionPassSignup, llAppLogo, llConfirmLeftSignup, llConfirmRightSignup, llForgetPassView,
          llLoginView, llMiddleView, llMiddleViewSignup, llPassLeft, llPassLeftSignup, llPassRight,
          llPassRightSignup, llSignUpView, llUserLeft, llUserLeftForget, llUserLeftSignup,
          progressBarForget, progressBarLogin, progressBarSignup, promotionalMailCB, tvForgotPass,
          tvGetSupport, tvGoBackForgetPass, tvGoBackSignup, tvLoginButton, tvResetPassButton,
          tvSignUpButton, tvStatus, tvStatusSignup, tvVersion);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message, and itself throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
