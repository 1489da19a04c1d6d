/*
 * Wraps the banner item layout, a LinearLayout root with a single ShapeableImageView, so that
 * callers get that image as a typed field. The inflate overloads build the layout and delegate to
 * bind, which returns an instance only if the image child is present.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemBannnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView dynamicAdViewIV;

  private ItemBannnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView dynamicAdViewIV) {
    this.rootView = rootView;
    this.dynamicAdViewIV = dynamicAdViewIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the explicit addView does the attaching,
    // and it throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_bannner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannnerLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.dynamicAdViewIV;
      ShapeableImageView dynamicAdViewIV = ViewBindings.findChildViewById(rootView, id);
      if (dynamicAdViewIV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBannnerLayoutBinding((LinearLayout) rootView, dynamicAdViewIV);
    }
    // Only one lookup exists, so when this branch runs the reported id is always dynamicAdViewIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
