/*
 * Holds typed references to the views of the item_offers_update layout, so callers reach each
 * child without repeated lookups. The two inflate methods build the view tree and pass it to bind,
 * which can also be called on a tree inflated elsewhere. bind resolves every child by id in a
 * fixed order and builds the immutable holder through the private constructor only when all of
 * them are found. The root CardView also serves as cardOffers, so cardOffers and getRoot return
 * the same object.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemOffersUpdateBinding implements ViewBinding {
  /**
   * Same object as cardOffers; getRoot returns it so the holder meets the ViewBinding contract.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardOffers;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final RelativeLayout llContentDes;

  @NonNull
  public final RelativeLayout llContentTitle;

  @NonNull
  public final RelativeLayout llImg;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContentDescription;

  @NonNull
  public final TextView tvContentEnd;

  @NonNull
  public final TextView tvContentTitle;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found and is non-null.
   */
  private ItemOffersUpdateBinding(@NonNull CardView rootView, @NonNull CardView cardOffers,
      @NonNull ImageView imgContent, @NonNull ImageView imgNotification,
      @NonNull RelativeLayout llContentDes, @NonNull RelativeLayout llContentTitle,
      @NonNull RelativeLayout llImg, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvContentDescription, @NonNull TextView tvContentEnd,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.cardOffers = cardOffers;
    this.imgContent = imgContent;
    this.imgNotification = imgNotification;
    this.llContentDes = llContentDes;
    this.llContentTitle = llContentTitle;
    this.llImg = llImg;
    this.rlContent = rlContent;
    this.tvContentDescription = tvContentDescription;
    this.tvContentEnd = tvContentEnd;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOffersUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOffersUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards, so root stays
    // the layout's own CardView, which bind casts, rather than the parent. Passing parent still
    // lets the inflater build layout params for it. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_offers_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOffersUpdateBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing-id check runs.
      CardView cardOffers = (CardView) rootView;

      // Each lookup stores its id first, so a break leaves id naming the view that was not found.
      // For example, if img_content exists but imgNotification does not, the second check breaks
      // with id set to R.id.imgNotification and the later ids are never tried.
      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.ll_content_des;
      RelativeLayout llContentDes = ViewBindings.findChildViewById(rootView, id);
      if (llContentDes == null) {
        break missingId;
      }

      id = R.id.ll_content_title;
      RelativeLayout llContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (llContentTitle == null) {
        break missingId;
      }

      id = R.id.ll_img;
      RelativeLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvContentDescription;
      TextView tvContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDescription == null) {
        break missingId;
      }

      id = R.id.tvContentEnd;
      TextView tvContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvContentEnd == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new ItemOffersUpdateBinding((CardView) rootView, cardOffers, imgContent,
          imgNotification, llContentDes, llContentTitle, llImg, rlContent, tvContentDescription,
          tvContentEnd, tvContentTitle);
    }
    // Turns the numeric id into its resource name so the exception message shows which view the
    // layout lacks; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
