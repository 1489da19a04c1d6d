/*
 * Binds the views of the activity_melmeza_more layout to typed fields. inflate builds the view
 * tree and hands its root to bind. bind looks up each child by id and either returns a binding
 * over them or throws at the first one that is absent. getRoot returns the same root that bind
 * received.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

/**
 * Holds the melmeza more layout's views under a ConstraintLayout root. All four children are
 * required and non-null once bind returns.
 */
public final class ActivityMelmezaMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final RecyclerView rvMelmezaMore;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityMelmezaMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ivBack, @NonNull NestedScrollView nested,
      @NonNull RecyclerView rvMelmezaMore, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.nested = nested;
    this.rvMelmezaMore = rvMelmezaMore;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMelmezaMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false, so the root gets no layout params from a parent and
    // the addView branch below is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelmezaMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater give the root the parent's layout
    // params. Attaching is done by hand on the next line, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_melmeza_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelmezaMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error below.
    int id;
    // Each lookup sets id just before its null check, so the error names the first absent view in
    // the order iv_back, nested, rvMelmezaMore, toolbar. Views after it are never searched.
    missingId: {
      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.rvMelmezaMore;
      RecyclerView rvMelmezaMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMelmezaMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      return new ActivityMelmezaMoreBinding((ConstraintLayout) rootView, ivBack, nested,
          rvMelmezaMore, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
