/*
 * Gives the purchase history screen typed, non-null references to the views in its layout. The
 * inflate overloads build the view tree from activity_purchase_history and hand its root to bind.
 * bind looks up each child by ID and either returns a filled instance or throws, naming the first
 * view it could not find. bind can also wrap a view tree that was inflated elsewhere.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmptyHistory;

  /**
   * Private, so every instance comes from bind, and only after all five views were found.
   */
  private ActivityPurchaseHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvHistory, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvEmptyHistory) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.progressBar = progressBar;
    this.rvHistory = rvHistory;
    this.toolbar = toolbar;
    this.tvEmptyHistory = tvEmptyHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than parent, and
    // bind receives the right view; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_purchase_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view: if
    // ll_back exists but progress_bar does not, the exception names progress_bar and the later
    // views are never searched.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty_history;
      TextView tvEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistory == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the root to be a
      // RelativeLayout, matching getRoot's return type.
      return new ActivityPurchaseHistoryBinding((RelativeLayout) rootView, llBack, progressBar,
          rvHistory, toolbar, tvEmptyHistory);
    }
    // Turns the numeric ID into its resource name so the exception message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
