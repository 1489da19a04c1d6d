/*
 * Binds the activity_dark_web layout, rooted at a ConstraintLayout, to typed fields. These cover
 * an e-mail input with its label and container, a progress bar, a status text and a verify button.
 * inflate produces the view tree and passes it to bind. bind looks up all eight children by id and
 * either builds the binding or throws a NullPointerException naming the first one that is absent.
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

public final class ActivityDarkWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etUserMail;

  @NonNull
  public final TextView inputLabel;

  /**
   * Typed as a LinearLayout, not an ImageView, because bind reads the view with id iv_back as that
   * class. A different class in the layout would surface as a ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final RelativeLayout mailInputTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final AppCompatButton verifyBtn;

  /**
   * Private, so the only way in is bind, after each of the eight views has been found.
   */
  private ActivityDarkWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etUserMail, @NonNull TextView inputLabel,
      @NonNull LinearLayout ivBack, @NonNull RelativeLayout mailInputTv,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvStatus, @NonNull AppCompatButton verifyBtn) {
    this.rootView = rootView;
    this.etUserMail = etUserMail;
    this.inputLabel = inputLabel;
    this.ivBack = ivBack;
    this.mailInputTv = mailInputTv;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so it returns the inflated root. The branch
    // below attaches when asked and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_dark_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // Reaching the return at the end of this block means every lookup succeeded. Any break jumps
    // straight to the throw after the block.
    missingId: {
      id = R.id.et_user_mail;
      AppCompatEditText etUserMail = ViewBindings.findChildViewById(rootView, id);
      if (etUserMail == null) {
        break missingId;
      }

      id = R.id.input_label;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mail_input_tv;
      RelativeLayout mailInputTv = ViewBindings.findChildViewById(rootView, id);
      if (mailInputTv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      AppCompatButton verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      return new ActivityDarkWebBinding((ConstraintLayout) rootView, etUserMail, inputLabel, ivBack,
          mailInputTv, progressBar, toolbar, tvStatus, verifyBtn);
    }
    // Example: if progress_bar is absent, the four earlier lookups pass and id is
    // R.id.progress_bar. The exception message then ends with that view's package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
