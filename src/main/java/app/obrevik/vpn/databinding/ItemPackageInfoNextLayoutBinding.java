/*
 * Binds the three text views of the item_package_info_next_layout layout under a LinearLayout
 * root. It resolves the same three ids as the holder for item_package_info_layout but inflates a
 * different layout, so each holder must be paired with the layout it names. inflate creates the
 * tree and passes it to bind, which returns the holder only when all three views are found.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemPackageInfoNextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvFeatureFree;

  @NonNull
  public final TextView tvFeaturePremium;

  /**
   * Reached only through bind, so every field is non-null once the holder exists.
   */
  private ItemPackageInfoNextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeature, @NonNull TextView tvFeatureFree,
      @NonNull TextView tvFeaturePremium) {
    this.rootView = rootView;
    this.tvFeature = tvFeature;
    this.tvFeatureFree = tvFeatureFree;
    this.tvFeaturePremium = tvFeaturePremium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageInfoNextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the returned root carries no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageInfoNextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root remains the inflated LinearLayout. When
    // attachToParent is true the view is added manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_package_info_next_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageInfoNextLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it names the missing view. For
    // example, with tv_feature present and tv_feature_free absent, the message names
    // tv_feature_free and tv_feature_premium is never checked.
    missingId: {
      id = R.id.tv_feature;
      TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tv_feature_free;
      TextView tvFeatureFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureFree == null) {
        break missingId;
      }

      id = R.id.tv_feature_premium;
      TextView tvFeaturePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturePremium == null) {
        break missingId;
      }

      return new ItemPackageInfoNextLayoutBinding((LinearLayout) rootView, tvFeature,
          tvFeatureFree, tvFeaturePremium);
    }
    // Builds a readable name for the message, and only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
