/*
 * Binds the offers layout's four named child views, including a RecyclerView, to public final
 * fields under a RelativeLayout root. The inflate overloads build the tree from
 * R.layout.activity_notifications_offers and pass its root to bind. bind resolves each view by id
 * and returns a binding only when all four are found, otherwise it throws naming the first one
 * missing.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityNotificationsOffersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoOffer;

  /**
   * Private, so each instance comes from bind with all four views non-null.
   */
  private ActivityNotificationsOffersBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBack, @NonNull RecyclerView rvOffers,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvNoOffer) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rvOffers = rvOffers;
    this.toolbar = toolbar;
    this.tvNoOffer = tvNoOffer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsOffersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-based layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true; the explicit addView below does that,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsOffersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Search order is ll_back, rvOffers, toolbar, tv_no_offer; if rvOffers and toolbar are both
    // missing, rvOffers is reported.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_offer;
      TextView tvNoOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOffer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after every lookup
      // has passed.
      return new ActivityNotificationsOffersBinding((RelativeLayout) rootView, llBack, rvOffers,
          toolbar, tvNoOffer);
    }
    // The readable resource name goes into the message instead of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
