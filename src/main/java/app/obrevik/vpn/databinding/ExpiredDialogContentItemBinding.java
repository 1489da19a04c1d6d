/*
 * Ties the expired_dialog_content_item layout, a LinearLayout root with one listTitle text view,
 * to a typed binding. inflate builds the views and passes the root to bind. bind throws if the
 * text view is missing and otherwise wraps it with the root.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ExpiredDialogContentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listTitle;

  /**
   * Called only from bind, after listTitle has been checked for null.
   */
  private ExpiredDialogContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpiredDialogContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpiredDialogContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.expired_dialog_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpiredDialogContentItemBinding bind(@NonNull View rootView) {
    // With only one required child there is no labeled block; the id is written directly in the
    // lookup and again in the error path.
    TextView listTitle = ViewBindings.findChildViewById(rootView, R.id.listTitle);
    if (listTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.listTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires a LinearLayout root; another root type throws ClassCastException.
    return new ExpiredDialogContentItemBinding((LinearLayout) rootView, listTitle);
  }
}
