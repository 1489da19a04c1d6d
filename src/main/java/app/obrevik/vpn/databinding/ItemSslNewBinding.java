/*
 * Binds the item_ssl_new layout, a CardView root with four text views, to typed fields. The
 * inflate overloads produce the view tree and call bind. bind casts the root first and then
 * requires each text view in turn. The first absent one ends binding with a NullPointerException
 * naming it.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemSslNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills both from the single cast root.
   */
  @NonNull
  public final CardView rlRootLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvSaveOffer;

  private ItemSslNewBinding(@NonNull CardView rootView, @NonNull CardView rlRootLayout,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvPricePerMonth,
      @NonNull TextView tvSaveOffer) {
    this.rootView = rootView;
    this.rlRootLayout = rlRootLayout;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvSaveOffer = tvSaveOffer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSslNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSslNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.item_ssl_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSslNewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException even when text views are also absent.
      CardView rlRootLayout = (CardView) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_per_month;
      TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tv_save_offer;
      TextView tvSaveOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveOffer == null) {
        break missingId;
      }

      return new ItemSslNewBinding((CardView) rootView, rlRootLayout, tvName, tvPrice,
          tvPricePerMonth, tvSaveOffer);
    }
    // For example, if tv_name and tv_price resolve but tv_price_per_month does not, id still holds
    // R.id.tv_price_per_month here, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
