/*
 * Wraps the activity_refer_friends layout so its twelve required views can be used as typed
 * fields. A caller either inflates through one of the inflate overloads or passes an existing root
 * to bind. Both paths end in bind, which checks every view by ID before any instance exists. After
 * that the fields are fixed for the life of the object, and getRoot returns the ConstraintLayout
 * root.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityReferFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCopyBtn;

  @NonNull
  public final LinearLayout llShareBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as AppCompatTextView, so the view with ID redeemReferBtn must be that class or a
   * subclass, or bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final AppCompatTextView redeemReferBtn;

  @NonNull
  public final TextView referCodeLabel;

  @NonNull
  public final TextView referCodeTv;

  @NonNull
  public final LinearLayout referField;

  @NonNull
  public final ImageView referLogoView;

  @NonNull
  public final TextView referMsg;

  @NonNull
  public final TextView referTitle;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Takes twelve views that bind has already checked are non-null; this constructor can be reached
   * only through bind.
   */
  private ActivityReferFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCopyBtn,
      @NonNull LinearLayout llShareBtn, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView redeemReferBtn, @NonNull TextView referCodeLabel,
      @NonNull TextView referCodeTv, @NonNull LinearLayout referField,
      @NonNull ImageView referLogoView, @NonNull TextView referMsg, @NonNull TextView referTitle,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llCopyBtn = llCopyBtn;
    this.llShareBtn = llShareBtn;
    this.progressBar = progressBar;
    this.redeemReferBtn = redeemReferBtn;
    this.referCodeLabel = referCodeLabel;
    this.referCodeTv = referCodeTv;
    this.referField = referField;
    this.referLogoView = referLogoView;
    this.referMsg = referMsg;
    this.referTitle = referTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout_ attributes on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root; when attaching is
    // requested, the root is added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_refer_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferFriendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and the first null result jumps past the
    // return to the error path with id still naming that view. If eleven views are present and
    // only toolbar is absent, every earlier lookup succeeds and the message names toolbar.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_copy_btn;
      LinearLayout llCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (llCopyBtn == null) {
        break missingId;
      }

      id = R.id.ll_share_btn;
      LinearLayout llShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (llShareBtn == null) {
        break missingId;
      }

      // The progress_bar and ll_back IDs recur in other layouts, but each search stays inside
      // rootView, so the match comes from this layout.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redeemReferBtn;
      AppCompatTextView redeemReferBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemReferBtn == null) {
        break missingId;
      }

      id = R.id.refer_code_label;
      TextView referCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (referCodeLabel == null) {
        break missingId;
      }

      id = R.id.refer_code_tv;
      TextView referCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (referCodeTv == null) {
        break missingId;
      }

      id = R.id.refer_field;
      LinearLayout referField = ViewBindings.findChildViewById(rootView, id);
      if (referField == null) {
        break missingId;
      }

      id = R.id.referLogoView;
      ImageView referLogoView = ViewBindings.findChildViewById(rootView, id);
      if (referLogoView == null) {
        break missingId;
      }

      id = R.id.refer_msg;
      TextView referMsg = ViewBindings.findChildViewById(rootView, id);
      if (referMsg == null) {
        break missingId;
      }

      id = R.id.refer_title;
      TextView referTitle = ViewBindings.findChildViewById(rootView, id);
      if (referTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityReferFriendsBinding((ConstraintLayout) rootView, llBack, llCopyBtn,
          llShareBtn, progressBar, redeemReferBtn, referCodeLabel, referCodeTv, referField,
          referLogoView, referMsg, referTitle, toolbar);
    }
    // getResourceName yields the full package:type/name form, so the message names the ID as it is
    // declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
