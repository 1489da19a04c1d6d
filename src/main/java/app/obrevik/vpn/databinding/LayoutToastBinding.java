/*
 * Holds the toast layout's root and its single TextView. inflate inflates the layout and passes
 * the root to bind. bind looks the text view up by id and throws NullPointerException naming the
 * id when it is absent.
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

/**
 * Binds R.layout.layout_toast, the custom toast of ReferFriendsActivity with its one text. Written like the generated bindings beside it; the generated class is missing from the tree.
 */
public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtvw;

  private LayoutToastBinding(@NonNull LinearLayout rootView, @NonNull TextView txtvw) {
    this.rootView = rootView;
    this.txtvw = txtvw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so parent still supplies layout
    // params. Attaching is a separate step below.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block with id still holding the missing view's id,
    // which the message below uses.
    missingId: {
      id = R.id.txtvw;
      TextView txtvw = ViewBindings.findChildViewById(rootView, id);
      if (txtvw == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new LayoutToastBinding((LinearLayout) rootView, txtvw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
