/*
 * Wraps the login screen's view tree in an object whose sixteen public final fields hold its named
 * child views, so callers don't repeat id lookups. Both inflate overloads build the tree from
 * R.layout.activity_login and pass its root to bind. bind looks up each required child by id and
 * calls the private constructor only when every lookup succeeds. A caller that already holds the
 * inflated tree can call bind directly, and getRoot returns the top RelativeLayout.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to RelativeLayout, so getRoot can return the
   * concrete layout type without another lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  /**
   * Although named as a button, the sign-up control is typed as a LinearLayout, so only View and
   * LinearLayout methods are available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnSignUp;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etUsername;

  @NonNull
  public final ImageView ivVision;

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
  public final TextView tvForgotPass;

  @NonNull
  public final TextView tvGetSupport;

  @NonNull
  public final TextView tvSignUpNow;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every lookup has returned non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull LinearLayout btnSignUp, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatEditText etUsername, @NonNull ImageView ivVision,
      @NonNull LinearLayout llMiddleView, @NonNull LinearLayout llPassLeft,
      @NonNull LinearLayout llPassRight, @NonNull LinearLayout llUserLeft,
      @NonNull LinearLayout llVersionHolder, @NonNull ProgressBar progressBar,
      @NonNull TextView tvForgotPass, @NonNull TextView tvGetSupport, @NonNull TextView tvSignUpNow,
      @NonNull TextView tvStatus, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivVision = ivVision;
    this.llMiddleView = llMiddleView;
    this.llPassLeft = llPassLeft;
    this.llPassRight = llPassRight;
    this.llUserLeft = llUserLeft;
    this.llVersionHolder = llVersionHolder;
    this.progressBar = progressBar;
    this.tvForgotPass = tvForgotPass;
    this.tvGetSupport = tvGetSupport;
    this.tvSignUpNow = tvSignUpNow;
    this.tvStatus = tvStatus;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root still gets layout parameters suited to
    // that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception is thrown after the
    // root has already been attached to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout; any other type passes every lookup and then fails
   * with ClassCastException at the constructor call.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so if both et_password and
      // tv_version are absent the message names et_password.
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      LinearLayout btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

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

      // This resource id is camel case, unlike its neighbours, so a layout edit must keep the name
      // tvSignUpNow for the lookup to succeed.
      id = R.id.tvSignUpNow;
      TextView tvSignUpNow = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpNow == null) {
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

      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, btnSignUp, etPassword,
          etUsername, ivVision, llMiddleView, llPassLeft, llPassRight, llUserLeft, llVersionHolder,
          progressBar, tvForgotPass, tvGetSupport, tvSignUpNow, tvStatus, tvVersion);
    }
    // Turns the numeric id into the readable "package:type/entry" form so the error names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
