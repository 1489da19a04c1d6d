/*
 * Holds typed references to the views of the item_server layout, including a ProgressBar, under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which resolves every
 * required child by id in a fixed order and throws a NullPointerException naming the first one
 * missing. rootLayout is the root itself, so rootLayout and getRoot return the same object. Once
 * built, the holder's fields never change.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemServerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final RelativeLayout llRight;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * Not a child view: it refers to the root passed to bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvPing;

  /**
   * Private so that each instance comes from bind after all lookups have succeeded.
   */
  private ItemServerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFavourite,
      @NonNull ImageView ivFlag, @NonNull RelativeLayout llRight, @NonNull ProgressBar pbLoad,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvName, @NonNull TextView tvNote,
      @NonNull TextView tvPercentage, @NonNull TextView tvPing) {
    this.rootView = rootView;
    this.ivFavourite = ivFavourite;
    this.ivFlag = ivFlag;
    this.llRight = llRight;
    this.pbLoad = pbLoad;
    this.rootLayout = rootLayout;
    this.tvName = tvName;
    this.tvNote = tvNote;
    this.tvPercentage = tvPercentage;
    this.tvPing = tvPing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the item's RelativeLayout, not the parent. When
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is iv_favourite, iv_flag, ll_right, pb_load, then the text views. If both
      // iv_flag and tv_ping were missing, only iv_flag would be reported.
      id = R.id.iv_favourite;
      ImageView ivFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ll_right;
      RelativeLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // The cast follows the first four lookups, so a missing iv_favourite, iv_flag, ll_right or
      // pb_load is reported before a wrong root type would throw ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_ping;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, as rootView and as rootLayout.
      return new ItemServerBinding((RelativeLayout) rootView, ivFavourite, ivFlag, llRight, pbLoad,
          rootLayout, tvName, tvNote, tvPercentage, tvPing);
    }
    // id still holds the value set just before the failed lookup, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
