/*
 * Wraps the inflated country-list layout in typed, non-null fields for its expandable list, search
 * box, favourites controls and status texts. Callers either use inflate, which inflates the layout
 * resource and passes the result to bind, or call bind directly on a view tree they already hold.
 * bind finds each child by id and builds the instance through the private constructor. Every field
 * is final and set once, so an instance stays tied to the one view tree it was built from.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityCountryListBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout. bind casts the view it receives to this type, so a root
   * of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvCountry;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFav;

  /**
   * Declared as a TextView even though its id starts with ll; bind looks it up under
   * R.id.ll_top_view.
   */
  @NonNull
  public final TextView llTopView;

  @NonNull
  public final RecyclerView rvFavourite;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvNoServer;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null.
   */
  private ActivityCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView elvCountry, @NonNull AppCompatEditText etSearch,
      @NonNull ImageView ivBack, @NonNull LinearLayout llAll, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llFav, @NonNull TextView llTopView,
      @NonNull RecyclerView rvFavourite, @NonNull TextView tvAll, @NonNull TextView tvFav,
      @NonNull TextView tvNoServer) {
    this.rootView = rootView;
    this.elvCountry = elvCountry;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llFav = llFav;
    this.llTopView = llTopView;
    this.rvFavourite = rvFavourite;
    this.tvAll = tvAll;
    this.tvFav = tvFav;
    this.tvNoServer = tvNoServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Attaching is
    // left to the branch below, so the returned view is the layout root itself. Passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_country_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.elv_country;
      ExpandableListView elvCountry = ViewBindings.findChildViewById(rootView, id);
      if (elvCountry == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      TextView llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.rv_favourite;
      RecyclerView rvFavourite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavourite == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_fav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_no_server;
      TextView tvNoServer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServer == null) {
        break missingId;
      }

      return new ActivityCountryListBinding((LinearLayout) rootView, elvCountry, etSearch, ivBack,
          llAll, llBack, llFav, llTopView, rvFavourite, tvAll, tvFav, tvNoServer);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, if
    // elv_country was found but et_search is absent, the message names id/et_search rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
