/*
 * Binds the activity_split_tunnel layout to typed fields: a back control, a search box, a toolbar,
 * two RecyclerViews and two text views under a LinearLayout root. inflate turns the layout into a
 * view tree and hands the root to bind. bind resolves the seven children by id in a fixed order
 * and either builds the binding or throws. The binding keeps no state beyond these final
 * references.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Every field is final and non-null after construction, and no view here is optional, so callers
 * need no null checks.
 */
public final class ActivitySplitTunnelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView rvPackageDisallowedList;

  @NonNull
  public final RecyclerView rvPackageList;

  @NonNull
  public final EditText search;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoApps;

  @NonNull
  public final TextView tvNoAppsAll;

  private ActivitySplitTunnelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull RecyclerView rvPackageDisallowedList, @NonNull RecyclerView rvPackageList,
      @NonNull EditText search, @NonNull RelativeLayout toolbar, @NonNull TextView tvNoApps,
      @NonNull TextView tvNoAppsAll) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rvPackageDisallowedList = rvPackageDisallowedList;
    this.rvPackageList = rvPackageList;
    this.search = search;
    this.toolbar = toolbar;
    this.tvNoApps = tvNoApps;
    this.tvNoAppsAll = tvNoAppsAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitTunnelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach, so no parent supplies
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitTunnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. A true value adds the root to parent
    // afterwards and assumes parent is non-null.
    View root = inflater.inflate(R.layout.activity_split_tunnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitTunnelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error below.
    int id;
    // The first null lookup, in the order ll_back, rvPackageDisallowedList, rvPackageList, search,
    // toolbar, tvNoApps, tvNoAppsAll, breaks here. The rest are not searched, so the message names
    // only one id.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rvPackageDisallowedList;
      RecyclerView rvPackageDisallowedList = ViewBindings.findChildViewById(rootView, id);
      if (rvPackageDisallowedList == null) {
        break missingId;
      }

      id = R.id.rvPackageList;
      RecyclerView rvPackageList = ViewBindings.findChildViewById(rootView, id);
      if (rvPackageList == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById takes its return type from the target variable, so a toolbar of another
      // class in this layout throws ClassCastException here rather than the missing-view error.
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoApps;
      TextView tvNoApps = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApps == null) {
        break missingId;
      }

      id = R.id.tvNoAppsAll;
      TextView tvNoAppsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAppsAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all seven
      // lookups have succeeded.
      return new ActivitySplitTunnelBinding((LinearLayout) rootView, llBack,
          rvPackageDisallowedList, rvPackageList, search, toolbar, tvNoApps, tvNoAppsAll);
    }
    // id still holds the value set just before the failing check, which getResourceName renders as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
