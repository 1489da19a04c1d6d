/*
 * Binds the activity_splash layout to typed fields: a RelativeLayout root holding a logo image, a
 * version holder and two text views. inflate creates the tree and passes the root to bind. bind
 * resolves four children by id and returns the binding, or throws naming the first child it finds
 * missing.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Five public fields, all non-null after bind; rootLV and the private rootView hold the same
 * object.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llVersionHolder;

  @NonNull
  public final RelativeLayout rootLV;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvstatus;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llVersionHolder, @NonNull RelativeLayout rootLV,
      @NonNull TextView tvVersion, @NonNull TextView tvstatus) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llVersionHolder = llVersionHolder;
    this.rootLV = rootLV;
    this.tvVersion = tvVersion;
    this.tvstatus = tvstatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and never attaches there. The next line
    // attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in the order iv_logo, ll_version_holder, tv_version, tvstatus. The first null
      // one ends the block, and later ones are never searched.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_version_holder;
      LinearLayout llVersionHolder = ViewBindings.findChildViewById(rootView, id);
      if (llVersionHolder == null) {
        break missingId;
      }

      // rootLV is the root itself, taken by cast rather than by id lookup, so it needs no null
      // check. A root that is not a RelativeLayout throws ClassCastException here, before
      // tv_version is looked up.
      RelativeLayout rootLV = (RelativeLayout) rootView;

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvstatus;
      TextView tvstatus = ViewBindings.findChildViewById(rootView, id);
      if (tvstatus == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, ivLogo, llVersionHolder, rootLV,
          tvVersion, tvstatus);
    }
    // Reached only through a break; getResourceName formats the id left by the failing lookup as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
