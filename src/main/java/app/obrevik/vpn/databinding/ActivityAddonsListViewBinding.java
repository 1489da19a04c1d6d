/*
 * Binds the four child views of the add-ons list screen, held under a ConstraintLayout root, into
 * public final fields. Both inflate overloads end in bind, which looks up each view by ID and
 * throws a NullPointerException naming the first one missing; all four are required, so each field
 * is non-null on any returned instance.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ActivityAddonsListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Typed as plain View, so the view carrying ll_root binds whatever its class.
   */
  @NonNull
  public final View llRoot;

  @NonNull
  public final RecyclerView rvAddonsList;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityAddonsListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBack, @NonNull View llRoot, @NonNull RecyclerView rvAddonsList,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llRoot = llRoot;
    this.rvAddonsList = rvAddonsList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddonsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddonsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_addons_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ll_back, ll_root, rvAddonsList and toolbar in that order; id keeps the last ID tried,
   * so if ll_back is found but ll_root is not, the error names ll_root.
   */
  @NonNull
  public static ActivityAddonsListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_root;
      View llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rvAddonsList;
      RecyclerView rvAddonsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAddonsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityAddonsListViewBinding((ConstraintLayout) rootView, llBack, llRoot,
          rvAddonsList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
