/*
 * Gives typed access to the views of the item_refer_statements layout under a RelativeLayout root.
 * inflate produces the tree and hands it to bind, which looks up each required child by id in a
 * fixed order and throws on the first one that is absent. When every lookup succeeds, the private
 * constructor stores them all. rlStatement is the root itself rather than a looked-up child, so it
 * and getRoot refer to one object.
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

public final class ItemReferStatementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCashType;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llText;

  /**
   * Alias of the root view, filled by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlStatement;

  @NonNull
  public final RelativeLayout rlTransactions;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvReferStatus;

  @NonNull
  public final TextView tvTransID;

  /**
   * Only bind creates instances, so all fields are known to be non-null.
   */
  private ItemReferStatementsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCashType, @NonNull LinearLayout llImg, @NonNull LinearLayout llText,
      @NonNull RelativeLayout rlStatement, @NonNull RelativeLayout rlTransactions,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvReferStatus,
      @NonNull TextView tvTransID) {
    this.rootView = rootView;
    this.imgCashType = imgCashType;
    this.llImg = llImg;
    this.llText = llText;
    this.rlStatement = rlStatement;
    this.rlTransactions = rlTransactions;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvReferStatus = tvReferStatus;
    this.tvTransID = tvTransID;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's RelativeLayout for bind. Attaching
    // afterwards needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_refer_statements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferStatementsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves it naming the missing view. For
      // example, with imgCashType, ll_img and ll_text present but rl_transactions absent, the
      // message names rl_transactions.
      id = R.id.imgCashType;
      ImageView imgCashType = ViewBindings.findChildViewById(rootView, id);
      if (imgCashType == null) {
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

      // The root cast comes after the first three lookups. A missing imgCashType, ll_img or
      // ll_text is therefore reported before a root of the wrong type would throw
      // ClassCastException.
      RelativeLayout rlStatement = (RelativeLayout) rootView;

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

      id = R.id.tvReferStatus;
      TextView tvReferStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReferStatus == null) {
        break missingId;
      }

      id = R.id.tvTransID;
      TextView tvTransID = ViewBindings.findChildViewById(rootView, id);
      if (tvTransID == null) {
        break missingId;
      }

      // rootView and rlStatement are the same RelativeLayout, cast twice.
      return new ItemReferStatementsBinding((RelativeLayout) rootView, imgCashType, llImg, llText,
          rlStatement, rlTransactions, tvAmount, tvDate, tvReferStatus, tvTransID);
    }
    // Runs only on the failure path and converts the numeric id to a name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
