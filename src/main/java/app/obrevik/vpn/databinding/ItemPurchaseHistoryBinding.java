/*
 * Holds references to the views of the item_purchase_history layout, whose root is a
 * RelativeLayout. inflate creates the tree and forwards it to bind. bind walks the required ids in
 * a fixed order, throws on the first absent view, and otherwise builds the holder through the
 * private constructor. rlHistory is not looked up: it is the root itself, so rlHistory and getRoot
 * return the same object.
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

public final class ItemPurchaseHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored as rlHistory.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPurchaseType;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llTranCopy;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final RelativeLayout rlHistory;

  @NonNull
  public final RelativeLayout rlTransactions;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvTransID;

  /**
   * Private so instances come only from bind, after each view has been found.
   */
  private ItemPurchaseHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPurchaseType, @NonNull LinearLayout llImg, @NonNull LinearLayout llText,
      @NonNull LinearLayout llTranCopy, @NonNull RelativeLayout rlHistory,
      @NonNull RelativeLayout rlTransactions, @NonNull TextView tvAmount, @NonNull TextView tvDate,
      @NonNull TextView tvPackage, @NonNull TextView tvTransID) {
    this.rootView = rootView;
    this.imgPurchaseType = imgPurchaseType;
    this.llImg = llImg;
    this.llText = llText;
    this.llTranCopy = llTranCopy;
    this.rlHistory = rlHistory;
    this.rlTransactions = rlTransactions;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvPackage = tvPackage;
    this.tvTransID = tvTransID;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the RelativeLayout that bind casts, not the
    // parent. The manual addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order. If both imgPurchaseType and tvAmount were missing, only
      // imgPurchaseType would be reported, because the first break ends the block.
      id = R.id.imgPurchaseType;
      ImageView imgPurchaseType = ViewBindings.findChildViewById(rootView, id);
      if (imgPurchaseType == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.ll_tran_copy;
      LinearLayout llTranCopy = ViewBindings.findChildViewById(rootView, id);
      if (llTranCopy == null) {
        break missingId;
      }

      // Cast rather than looked up, because this view is the root. The cast sits between lookups,
      // so a missing imgPurchaseType, ll_img, ll_text or ll_tran_copy is reported before a wrong
      // root type would raise ClassCastException.
      RelativeLayout rlHistory = (RelativeLayout) rootView;

      id = R.id.rl_transactions;
      RelativeLayout rlTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rlTransactions == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPackage;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tvTransID;
      TextView tvTransID = ViewBindings.findChildViewById(rootView, id);
      if (tvTransID == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field; both casts yield the same object as
      // rlHistory.
      return new ItemPurchaseHistoryBinding((RelativeLayout) rootView, imgPurchaseType, llImg,
          llText, llTranCopy, rlHistory, rlTransactions, tvAmount, tvDate, tvPackage, tvTransID);
    }
    // Reached only through a break; id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
