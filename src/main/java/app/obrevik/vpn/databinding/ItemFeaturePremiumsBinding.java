/*
 * Holds references to the two children of the item_feature_premiums layout, whose root is a
 * RelativeLayout. inflate builds the root and passes it to bind. bind looks up imgMark and then
 * tv_title, and throws on the first that is absent. Otherwise it returns a binding whose getRoot
 * is the same RelativeLayout.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemFeaturePremiumsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final TextView tvTitle;

  private ItemFeaturePremiumsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMark,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgMark = imgMark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturePremiumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturePremiumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the returned view is the item root, not the
    // parent. Attaching, when requested, is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_premiums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturePremiumsBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first one missing.
    int id;
    missingId: {
      // imgMark is checked first, so if both children are missing, the error names imgMark.
      id = R.id.imgMark;
      ImageView imgMark = ViewBindings.findChildViewById(rootView, id);
      if (imgMark == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only after both
      // lookups succeed.
      return new ItemFeaturePremiumsBinding((RelativeLayout) rootView, imgMark, tvTitle);
    }
    // Runs only after a break, turning the failing ID into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
