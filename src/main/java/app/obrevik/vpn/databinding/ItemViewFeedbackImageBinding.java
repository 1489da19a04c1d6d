/*
 * Binds the item_view_feedback_image layout, a ConstraintLayout root holding one ImageView, to
 * typed fields. The inflate overloads create the layout and call bind. bind requires the image
 * child and then exposes the root as both rootView and theRoot.
 */
package app.obrevik.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obrevik.vpn.R;

public final class ItemViewFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmoji;

  @NonNull
  public final ConstraintLayout theRoot;

  private ItemViewFeedbackImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEmoji, @NonNull ConstraintLayout theRoot) {
    this.rootView = rootView;
    this.imageEmoji = imageEmoji;
    this.theRoot = theRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView is a separate step and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFeedbackImageBinding bind(@NonNull View rootView) {
    // With a single required child, the lookup is checked inline, and the ID goes straight to
    // getResourceName with no label or id variable.
    ImageView imageEmoji = ViewBindings.findChildViewById(rootView, R.id.imageEmoji);
    if (imageEmoji == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imageEmoji);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after imageEmoji is found, so an absent image is reported before a wrong root
    // type could throw ClassCastException.
    ConstraintLayout theRoot = (ConstraintLayout) rootView;

    return new ItemViewFeedbackImageBinding((ConstraintLayout) rootView, imageEmoji, theRoot);
  }
}
