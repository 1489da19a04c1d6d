/*
 * Gives typed, final references to the 24 identified child views of the activity_about layout, so
 * callers read fields instead of repeating id lookups. Control runs one way: the one-argument
 * inflate delegates to the three-argument form, which inflates the layout, optionally adds it to a
 * parent and hands the root to bind. bind resolves every child by id in a fixed order and either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. No instance exists without all views present, and no state is shared between instances.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the value getRoot returns; bind casts whatever view it
   * receives to RelativeLayout, so a layout with another root type cannot be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and, once an instance exists, non-null, because bind creates
   * the binding only after every lookup has succeeded.
   */
  @NonNull
  public final AppCompatEditText etEmailSubscribe;

  @NonNull
  public final ImageView imgCheckUpdateIcon;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgLogoMore;

  /**
   * Typed as LinearLayout, not an image view, because that is the class bind requests for iv_back.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final LinearLayout llAppStore;

  @NonNull
  public final LinearLayout llAppSupport1;

  @NonNull
  public final LinearLayout llAppSupport2;

  @NonNull
  public final LinearLayout llFb;

  @NonNull
  public final LinearLayout llGoogle;

  @NonNull
  public final LinearLayout llInstagram;

  @NonNull
  public final LinearLayout llLinkedin;

  @NonNull
  public final LinearLayout llPlayStore;

  @NonNull
  public final LinearLayout llReddit;

  /**
   * A RelativeLayout despite sharing the ll prefix with the LinearLayout fields, matching the type
   * bind requests for ll_subscribe.
   */
  @NonNull
  public final RelativeLayout llSubscribe;

  @NonNull
  public final LinearLayout llTwitter;

  @NonNull
  public final LinearLayout llYoutube;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlCheckUpdate;

  @NonNull
  public final RelativeLayout rlMoreApp;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTerms;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument as given and
   * checks nothing, relying on bind having found every view.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etEmailSubscribe, @NonNull ImageView imgCheckUpdateIcon,
      @NonNull ImageView imgLogo, @NonNull ImageView imgLogoMore, @NonNull LinearLayout ivBack,
      @NonNull LinearLayout llAppStore, @NonNull LinearLayout llAppSupport1,
      @NonNull LinearLayout llAppSupport2, @NonNull LinearLayout llFb,
      @NonNull LinearLayout llGoogle, @NonNull LinearLayout llInstagram,
      @NonNull LinearLayout llLinkedin, @NonNull LinearLayout llPlayStore,
      @NonNull LinearLayout llReddit, @NonNull RelativeLayout llSubscribe,
      @NonNull LinearLayout llTwitter, @NonNull LinearLayout llYoutube,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlCheckUpdate,
      @NonNull RelativeLayout rlMoreApp, @NonNull TextView tvAppVersion, @NonNull TextView tvRefund,
      @NonNull TextView tvSubscribe, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.etEmailSubscribe = etEmailSubscribe;
    this.imgCheckUpdateIcon = imgCheckUpdateIcon;
    this.imgLogo = imgLogo;
    this.imgLogoMore = imgLogoMore;
    this.ivBack = ivBack;
    this.llAppStore = llAppStore;
    this.llAppSupport1 = llAppSupport1;
    this.llAppSupport2 = llAppSupport2;
    this.llFb = llFb;
    this.llGoogle = llGoogle;
    this.llInstagram = llInstagram;
    this.llLinkedin = llLinkedin;
    this.llPlayStore = llPlayStore;
    this.llReddit = llReddit;
    this.llSubscribe = llSubscribe;
    this.llTwitter = llTwitter;
    this.llYoutube = llYoutube;
    this.progressBar = progressBar;
    this.rlCheckUpdate = rlCheckUpdate;
    this.rlMoreApp = rlMoreApp;
    this.tvAppVersion = tvAppVersion;
    this.tvRefund = tvRefund;
    this.tvSubscribe = tvSubscribe;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true; a non-null parent still
    // lets it build layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attachment, so the returned binding wraps the root that is now in the
    // parent, if one was requested.
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported after the block.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed,
    // skipping every later lookup; only a run in which all lookups succeed reaches the return
    // inside.
    missingId: {
      // The order of these lookups decides which id is reported: if both etEmailSubscribe and
      // tv_terms are absent, only etEmailSubscribe is named.
      id = R.id.etEmailSubscribe;
      // findChildViewById searches the hierarchy under rootView and its result type comes from
      // this assignment, so a view with this id but another class fails here with
      // ClassCastException rather than the missing-view error.
      AppCompatEditText etEmailSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (etEmailSubscribe == null) {
        break missingId;
      }

      id = R.id.imgCheckUpdateIcon;
      ImageView imgCheckUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckUpdateIcon == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgLogoMore;
      ImageView imgLogoMore = ViewBindings.findChildViewById(rootView, id);
      if (imgLogoMore == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_app_store;
      LinearLayout llAppStore = ViewBindings.findChildViewById(rootView, id);
      if (llAppStore == null) {
        break missingId;
      }

      id = R.id.ll_app_support1;
      LinearLayout llAppSupport1 = ViewBindings.findChildViewById(rootView, id);
      if (llAppSupport1 == null) {
        break missingId;
      }

      id = R.id.ll_app_support2;
      LinearLayout llAppSupport2 = ViewBindings.findChildViewById(rootView, id);
      if (llAppSupport2 == null) {
        break missingId;
      }

      id = R.id.ll_fb;
      LinearLayout llFb = ViewBindings.findChildViewById(rootView, id);
      if (llFb == null) {
        break missingId;
      }

      id = R.id.ll_google;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.ll_instagram;
      LinearLayout llInstagram = ViewBindings.findChildViewById(rootView, id);
      if (llInstagram == null) {
        break missingId;
      }

      id = R.id.ll_linkedin;
      LinearLayout llLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (llLinkedin == null) {
        break missingId;
      }

      id = R.id.ll_play_store;
      LinearLayout llPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (llPlayStore == null) {
        break missingId;
      }

      id = R.id.ll_reddit;
      LinearLayout llReddit = ViewBindings.findChildViewById(rootView, id);
      if (llReddit == null) {
        break missingId;
      }

      id = R.id.ll_subscribe;
      // Requested as a RelativeLayout, so the view with this id in the layout must be one, even
      // though its field name starts with ll.
      RelativeLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_twitter;
      LinearLayout llTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llTwitter == null) {
        break missingId;
      }

      id = R.id.ll_youtube;
      LinearLayout llYoutube = ViewBindings.findChildViewById(rootView, id);
      if (llYoutube == null) {
        break missingId;
      }

      // A missing progress_bar is as fatal as any other view: every lookup in the block is
      // required.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_check_update;
      RelativeLayout rlCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckUpdate == null) {
        break missingId;
      }

      id = R.id.rl_more_app;
      RelativeLayout rlMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreApp == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      // Last lookup; getting past this check means all 24 children were found.
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // Casting rootView happens only after all children were found, so a root that is not a
      // RelativeLayout throws ClassCastException here, not a missing-view error.
      return new ActivityAboutBinding((RelativeLayout) rootView, etEmailSubscribe,
          imgCheckUpdateIcon, imgLogo, imgLogoMore, ivBack, llAppStore, llAppSupport1, llAppSupport2,
          llFb, llGoogle, llInstagram, llLinkedin, llPlayStore, llReddit, llSubscribe, llTwitter,
          llYoutube, progressBar, rlCheckUpdate, rlMoreApp, tvAppVersion, tvRefund, tvSubscribe,
          tvTerms);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is a hard failure, never a null binding. For example, a layout lacking
    // tv_terms fails with "Missing required view with ID: app.obrevik.vpn:id/tv_terms".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
