/*
 * Binds the item_splite_tunnel layout to typed fields: two images, a LinearLayout, a title text
 * view, and the RelativeLayout root exposed again as rlSplitTunnel. The inflate overloads create
 * the view tree and call bind. bind resolves each child in field order, stops at the first absent
 * one and reports its resource name in a NullPointerException. A successful bind leaves every
 * field non-null.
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

public final class ItemSpliteTunnelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIsActive;

  @NonNull
  public final ImageView imgPackage;

  @NonNull
  public final LinearLayout llImgIsActive;

  @NonNull
  public final RelativeLayout rlSplitTunnel;

  @NonNull
  public final TextView tvTitlePackage;

  /**
   * Only bind calls this; rootView and rlSplitTunnel are the same RelativeLayout instance.
   */
  private ItemSpliteTunnelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIsActive,
      @NonNull ImageView imgPackage, @NonNull LinearLayout llImgIsActive,
      @NonNull RelativeLayout rlSplitTunnel, @NonNull TextView tvTitlePackage) {
    this.rootView = rootView;
    this.imgIsActive = imgIsActive;
    this.imgPackage = imgPackage;
    this.llImgIsActive = llImgIsActive;
    this.rlSplitTunnel = rlSplitTunnel;
    this.tvTitlePackage = tvTitlePackage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpliteTunnelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root is created detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpliteTunnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_splite_tunnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpliteTunnelBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookup order decides which ID is reported. If imgPackage and tvTitlePackage are both absent,
    // the break happens at imgPackage and tvTitlePackage is never checked.
    missingId: {
      id = R.id.imgIsActive;
      ImageView imgIsActive = ViewBindings.findChildViewById(rootView, id);
      if (imgIsActive == null) {
        break missingId;
      }

      id = R.id.imgPackage;
      ImageView imgPackage = ViewBindings.findChildViewById(rootView, id);
      if (imgPackage == null) {
        break missingId;
      }

      id = R.id.llImgIsActive;
      LinearLayout llImgIsActive = ViewBindings.findChildViewById(rootView, id);
      if (llImgIsActive == null) {
        break missingId;
      }

      // Cast after llImgIsActive is found. A root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rlSplitTunnel = (RelativeLayout) rootView;

      id = R.id.tvTitlePackage;
      TextView tvTitlePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePackage == null) {
        break missingId;
      }

      return new ItemSpliteTunnelBinding((RelativeLayout) rootView, imgIsActive, imgPackage,
          llImgIsActive, rlSplitTunnel, tvTitlePackage);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
