/*
 * Binds the newer country-list layout, whose root is a ConstraintLayout, to typed fields; inflate
 * feeds the inflated tree into bind. Unlike a fully required binding, bind treats only ten views
 * as required. If any of those is absent, it throws a NullPointerException naming the first one.
 * Eight more views are looked up and stored even when the lookup returns null. The @Nullable
 * fields therefore need a null check before use, while the @NonNull ones are guaranteed once bind
 * returns.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityCountryListNewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the received view to ConstraintLayout, so any other root class
   * fails with a ClassCastException before the instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView elvCountry;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView imgBuyPremiumArrow;

  @NonNull
  public final ImageView ivBack;

  /**
   * Null when the inflated tree has no ll_all view. bind never stops for it, so code that touches
   * this field, or llFav, tvAll and tvFav, must check for null first.
   */
  @Nullable
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llBack;

  @Nullable
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llPremium;

  @NonNull
  public final RecyclerView rvFavourite;

  /**
   * The four RelativeLayout fields from here through toolbarView are optional in the same way.
   * Each keeps whatever findChildViewById returned, null included.
   */
  @Nullable
  public final RelativeLayout searchBar;

  @Nullable
  public final RelativeLayout searchView;

  @Nullable
  public final RelativeLayout toolBar;

  @Nullable
  public final RelativeLayout toolbarView;

  @Nullable
  public final TextView tvAll;

  @NonNull
  public final TextView tvBuyPremium;

  @Nullable
  public final TextView tvFav;

  @NonNull
  public final TextView tvNoServer;

  @NonNull
  public final TextView tvTopView;

  private ActivityCountryListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView elvCountry, @NonNull AppCompatEditText etSearch,
      @NonNull ImageView imgBuyPremiumArrow, @NonNull ImageView ivBack,
      @Nullable LinearLayout llAll, @NonNull LinearLayout llBack, @Nullable LinearLayout llFav,
      @NonNull LinearLayout llPremium, @NonNull RecyclerView rvFavourite,
      @Nullable RelativeLayout searchBar, @Nullable RelativeLayout searchView,
      @Nullable RelativeLayout toolBar, @Nullable RelativeLayout toolbarView,
      @Nullable TextView tvAll, @NonNull TextView tvBuyPremium, @Nullable TextView tvFav,
      @NonNull TextView tvNoServer, @NonNull TextView tvTopView) {
    this.rootView = rootView;
    this.elvCountry = elvCountry;
    this.etSearch = etSearch;
    this.imgBuyPremiumArrow = imgBuyPremiumArrow;
    this.ivBack = ivBack;
    this.llAll = llAll;
    this.llBack = llBack;
    this.llFav = llFav;
    this.llPremium = llPremium;
    this.rvFavourite = rvFavourite;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.toolBar = toolBar;
    this.toolbarView = toolbarView;
    this.tvAll = tvAll;
    this.tvBuyPremium = tvBuyPremium;
    this.tvFav = tvFav;
    this.tvNoServer = tvNoServer;
    this.tvTopView = tvTopView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false, so the returned view is the layout root rather
    // than the parent. The parent, when given, only shapes the root's layout params. Attaching
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_country_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryListNewBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one leaves the block with its id set.
    // Views present only in some layout variants may be null.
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

      id = R.id.imgBuyPremiumArrow;
      ImageView imgBuyPremiumArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBuyPremiumArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_all;
      // No null check here. A missing ll_all does not end the block; id moves on and the null
      // result goes into the binding.
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);

      // Each break directly follows an assignment to id for the same view, so an optional lookup
      // that just overwrote id never matters. When the block is left, id always names the required
      // view that failed.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_premium;
      LinearLayout llPremium = ViewBindings.findChildViewById(rootView, id);
      if (llPremium == null) {
        break missingId;
      }

      id = R.id.rv_favourite;
      RecyclerView rvFavourite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavourite == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.searchView;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tool_bar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbarView;
      RelativeLayout toolbarView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvBuyPremium;
      TextView tvBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremium == null) {
        break missingId;
      }

      id = R.id.tv_fav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_no_server;
      TextView tvNoServer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoServer == null) {
        break missingId;
      }

      id = R.id.tv_top_view;
      TextView tvTopView = ViewBindings.findChildViewById(rootView, id);
      if (tvTopView == null) {
        break missingId;
      }

      return new ActivityCountryListNewBinding((ConstraintLayout) rootView, elvCountry, etSearch,
          imgBuyPremiumArrow, ivBack, llAll, llBack, llFav, llPremium, rvFavourite, searchBar,
          searchView, toolBar, toolbarView, tvAll, tvBuyPremium, tvFav, tvNoServer, tvTopView);
    }
    // Reached only through a break. For example, if tvBuyPremium is missing while the earlier
    // required views exist, id equals R.id.tvBuyPremium. The message then ends with its resource
    // name, not the name of an optional view looked up before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
