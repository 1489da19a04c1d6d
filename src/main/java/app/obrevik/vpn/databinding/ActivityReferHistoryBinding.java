/*
 * Holds typed references to the four required child views of activity_refer_history and to its
 * RelativeLayout root. inflate builds the tree from that layout and hands the root to bind. bind
 * looks up each id in turn and either constructs the binding or throws, naming the first absent
 * view.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.obrevik.vpn.R;

public final class ActivityReferHistoryBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStatements;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores its arguments without checks; inflate and bind are the routes that verify each view
   * exists.
   */
  public ActivityReferHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvStatements, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.progressBar = progressBar;
    this.rvStatements = rvStatements;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root itself when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_refer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // There are no optional views here, so every lookup can end the block; for example, a layout
    // lacking rvStatements breaks with id set to R.id.rvStatements after ll_back and progress_bar
    // were found.
    missingId: {
      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvStatements;
      RecyclerView rvStatements = rootView.findViewById(id);
      if (rvStatements == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout, even when all four
      // children were found.
      return new ActivityReferHistoryBinding((RelativeLayout) rootView, llBack, progressBar,
          rvStatements, toolbar);
    }
    // Converts the failing id to its resource name only on this path, so the message shows the
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
