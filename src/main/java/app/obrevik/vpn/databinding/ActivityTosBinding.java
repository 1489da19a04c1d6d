/*
 * Turns the activity_tos layout into typed view references. `inflate` builds the view tree, and
 * `bind` looks up the toolbar, the tos button, the version text and the WebView, then stores them
 * with the RelativeLayout root. `getRoot` returns that root. `bind` throws a NullPointerException
 * naming the first of the four ids it cannot find.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityTosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout here, so the toolbar element in activity_tos must be a LinearLayout,
   * while the tools layout needs a RelativeLayout under the same id.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AppCompatButton tos;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final WebView webView;

  private ActivityTosBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout toolbar,
      @NonNull AppCompatButton tos, @NonNull TextView tvVersion, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tos = tos;
    this.tvVersion = tvVersion;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, the root is added afterwards with
    // `addView`, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in the order toolbar, tos, tv_version, web_view. If tos is missing, `id` holds
    // `R.id.tos` at the break and the WebView is never looked up.
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tos;
      AppCompatButton tos = ViewBindings.findChildViewById(rootView, id);
      if (tos == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root element of activity_tos to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ActivityTosBinding((RelativeLayout) rootView, toolbar, tos, tvVersion, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
