/*
 * Gives typed access to the three text views of the item_package_info_layout layout, whose root is
 * a LinearLayout. inflate builds the tree and passes it to bind, which finds each child by id in a
 * fixed order and fails on the first absent one. The holder is built only once all three are
 * found.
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

public final class ItemPackageInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvFeatureFree;

  @NonNull
  public final TextView tvFeaturePremium;

  /**
   * Only bind calls this, after it has checked that every view exists.
   */
  private ItemPackageInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFeature,
      @NonNull TextView tvFeatureFree, @NonNull TextView tvFeaturePremium) {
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
  public static ItemPackageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's LinearLayout, which bind casts.
    // Attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_package_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is tv_feature, tv_feature_free, tv_feature_premium; when several are
      // missing, only the first in that order is reported.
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

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // but has all three children throws ClassCastException here.
      return new ItemPackageInfoLayoutBinding((LinearLayout) rootView, tvFeature, tvFeatureFree,
          tvFeaturePremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
